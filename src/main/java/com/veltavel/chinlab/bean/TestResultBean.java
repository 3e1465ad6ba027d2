/*
 * Records answer results for one tone: counts of right answers, wrong answers and wrong tones,
 * plus a type and a weight.
 */
package com.veltavel.chinlab.bean;

public class TestResultBean extends BaseBean {

	private static final long serialVersionUID = 4320999916262855621L;
	
	/**
	 * The default is the four-letter text "null", not a null reference, so an unset tone passes a
	 * null check.
	 */
	private String	tone = "null";
	private int rightTimes = 0;
	private int wrongTimes = 0;
	private int wrongTones = 0;
	
	/**
	 * type and weight start at -1. This marks an unset value only as long as callers never store
	 * -1 themselves.
	 */
	private int	type = -1;
	private int weight = -1;

	public int getRightTimes() {
		return rightTimes;
	}

	public String getTone() {
		return tone;
	}

	public int getType() {
		return type;
	}

	public int getWeight() {
		return weight;
	}

	public int getWrongTimes() {
		return wrongTimes;
	}

	public int getWrongTones() {
		return wrongTones;
	}

	public void setRightTimes(int rightTimes) {
		this.rightTimes = rightTimes;
	}

	public void setTone(String tone) {
		this.tone = tone;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void setWrongTimes(int wrongTimes) {
		this.wrongTimes = wrongTimes;
	}

	public void setWrongTones(int wrongTones) {
		this.wrongTones = wrongTones;
	}
	
	@Override
	public String toString()
	{
		// Only tone, rightTimes and wrongTimes are printed. For example, tone "2" with 3 right and
		// 1 wrong gives "Tone: 2  rt: 3 wt: 1", with two spaces before rt.
		return "Tone: " + this.tone + "  rt: " + this.rightTimes + " wt: " + this.wrongTimes;
	}

}
