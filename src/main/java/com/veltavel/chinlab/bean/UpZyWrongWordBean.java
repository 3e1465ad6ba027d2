package com.veltavel.chinlab.bean;

/*
 * 错字多音字集合
 */
public class UpZyWrongWordBean {

	private String word_error;
	private String word_success;

	/**
	 * The only constructor takes the error string first and the success string second. Both are
	 * String, so swapped arguments still compile.
	 */
	public UpZyWrongWordBean(String word_error, String word_success) {
		super();
		this.word_error = word_error;
		this.word_success = word_success;
	}

	/**
	 * @return the word_error
	 */
	public String getWord_error() {
		return word_error;
	}

	/**
	 * @return the word_success
	 */
	public String getWord_success() {
		return word_success;
	}

	/**
	 * @param word_error the word_error to set
	 */
	public void setWord_error(String word_error) {
		this.word_error = word_error;
	}

	/**
	 * @param word_success the word_success to set
	 */
	public void setWord_success(String word_success) {
		this.word_success = word_success;
	}
}
