/*
 * Carries message, nowtime and state strings plus a nested DataBean holding a single int,
 * starCount. starCount reads 0 until it is set, and getData returns null until setData is called.
 */
package com.veltavel.chinlab.bean;

public class SubmitBean {
	private DataBean data;
	private String message;
	private String nowtime;
	private String state;

	public DataBean getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public String getNowtime() {
		return nowtime;
	}

	public String getState() {
		return state;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNowtime(String nowtime) {
		this.nowtime = nowtime;
	}

	public void setState(String state) {
		this.state = state;
	}

	public static class DataBean {

		private int starCount;

		public int getStarCount() {
			return starCount;
		}

		public void setStarCount(int starCount) {
			this.starCount = starCount;
		}
	}
}
