package com.veltavel.chinlab.bean;

/**
 * T1 and T2 let the tone and words payloads take any type, and nothing here constrains them.
 * Erasure leaves no record of them on an instance, so a reflective mapper needs the full generic
 * type supplied.
 */
public class UpZyBean<T1, T2> {

	private String update_time;
	/**
	 * rate, finish and unfinish are strings, so any count or ratio must be parsed before use. All
	 * are null until set.
	 */
	private String rate;
	private String finish;
	private String unfinish;
	private T1 tone;
	private T2 words;

	/**
	 * @return the finish
	 */
	public String getFinish() {
		return finish;
	}

	/**
	 * @return the rate
	 */
	public String getRate() {
		return rate;
	}

	/**
	 * @return the tone
	 */
	public T1 getTone() {
		return tone;
	}

	/**
	 * @return the unfinish
	 */
	public String getUnfinish() {
		return unfinish;
	}

	/**
	 * @return the update_time
	 */
	public String getUpdate_time() {
		return update_time;
	}

	/**
	 * @return the words
	 */
	public T2 getWords() {
		return words;
	}

	/**
	 * @param finish the finish to set
	 */
	public void setFinish(String finish) {
		this.finish = finish;
	}

	/**
	 * @param rate the rate to set
	 */
	public void setRate(String rate) {
		this.rate = rate;
	}

	/**
	 * @param tone the tone to set
	 */
	public void setTone(T1 tone) {
		this.tone = tone;
	}

	/**
	 * @param unfinish the unfinish to set
	 */
	public void setUnfinish(String unfinish) {
		this.unfinish = unfinish;
	}

	/**
	 * @param update_time the update_time to set
	 */
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	/**
	 * @param words the words to set
	 */
	public void setWords(T2 words) {
		this.words = words;
	}

	/*
	 * 错字多音字集合
	 */
	public static class Words {

		/**
		 * This has the same shape as UpZyWrongWordBean but is a distinct type, and neither is
		 * assignable to the other. Only the two-argument constructor exists.
		 */
		private String word_error;
		private String word_success;

		public Words(String word_error, String word_success) {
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

}
