/*
 * Records one answer to a character drill: the character, the user's input, the right and wrong
 * tone, a result string, running right and wrong counts, a timestamp and a record id. All state
 * comes in through setters, and toString prints only the character and the two counts.
 */
package com.veltavel.chinlab.bean;

public class AnswerRecordBean {
	/** Chinese char */
	private String chinese;
	/** user input */
	private String userAnswer;
	/** right tone */
	private String rightTone;
	/** wrong tone */
	private String wrongTone;
	/** result of answer */
	private String result;
	/** right times */
	private int rightTimes = 0;
	/** wrong times */
	private int wrongTimes = 0;
	/** timestamp */
	private String timestamp;
	/** record id */
	private String recordID;
	
	
	/**
	 * Leaves every string null and both counters at 0.
	 */
	public AnswerRecordBean() {
		
	}
	
	
	public String getChinese() {
		return chinese;
	}

	public String getRecordID() {
		return recordID;
	}

	public String getResult() {
		return result;
	}

	public int getRightTimes() {
		return rightTimes;
	}

	public String getRightTone() {
		return rightTone;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getUserAnswer() {
		return userAnswer;
	}

	public int getWrongTimes() {
		return wrongTimes;
	}

	public String getWrongTone() {
		return wrongTone;
	}

	public void setChinese(String chinese) {
		this.chinese = chinese;
	}

	public void setRecordID(String recordID) {
		this.recordID = recordID;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Accepts any int, including negatives. There is no increment method, so callers read the
	 * count, add to it and set it back.
	 */
	public void setRightTimes(int rightTimes) {
		this.rightTimes = rightTimes;
	}

	public void setRightTone(String rightTone) {
		this.rightTone = rightTone;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setUserAnswer(String userAnswer) {
		this.userAnswer = userAnswer;
	}

	/**
	 * Same as setRightTimes: no bounds check, and updates are read-add-set by the caller.
	 */
	public void setWrongTimes(int wrongTimes) {
		this.wrongTimes = wrongTimes;
	}

	public void setWrongTone(String wrongTone) {
		this.wrongTone = wrongTone;
	}

	@Override
	public String toString() {
		// Prints only three fields, separated by two spaces. For example, chinese "妈" with 2 right
		// and 1 wrong gives "chinese: 妈  rightTimes: 2  wrongTimes: 1", and an unset character
		// prints as "chinese: null".
		return "chinese: " + chinese + "  rightTimes: " + rightTimes + "  wrongTimes: " + wrongTimes;
	}
}
