/*
 * Wraps message, nowtime and state strings around a nested DataBean that holds one string value.
 */
package com.veltavel.chinlab.bean;

public class Token7Bean {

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

		private String downloadurl;

		/**
		 * getUptoken and setUptoken read and write the downloadurl field. The property names and
		 * the field name do not match, so callers must use the Uptoken accessors.
		 */
		public String getUptoken() {
			return downloadurl;
		}

		public void setUptoken(String downloadurl) {
			this.downloadurl = downloadurl;
		}
	}
}
