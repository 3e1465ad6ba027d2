/*
 * Counts how many times one character has been learned, together with its learn type, timestamp
 * and record id.
 */
package com.veltavel.chinlab.bean;

/**
 * Learn record bean class
 */
public class LearnRecordBean {

	/** Chinese char */
	private String chinese;
	/** learn times */
	private int learnedTimes = 0;
	/** name of type of learn char */
	private String learnType;
	/** timestamp */
	private String timestamp;
	/** record id */
	private String recordID;
	
	public String getChinese() {
		return chinese;
	}
	public String getLearnType() {
		return learnType;
	}
	public int getLearnedTimes() {
		return learnedTimes;
	}
	public String getRecordID() {
		return recordID;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setChinese(String chinese) {
		this.chinese = chinese;
	}
	public void setLearnType(String learnType) {
		this.learnType = learnType;
	}
	/**
	 * Takes any int, and there is no increment method, so callers read the count, add to it and
	 * store it back.
	 */
	public void setLearnedTimes(int learnedTimes) {
		this.learnedTimes = learnedTimes;
	}
	public void setRecordID(String recordID) {
		this.recordID = recordID;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	@Override
	public String toString() {
		// Prints only the character and the count. For example, "好" learned 3 times gives "好 --
		// 3", and a fresh instance prints "null -- 0".
		return chinese + " -- " + learnedTimes;
	}
}
