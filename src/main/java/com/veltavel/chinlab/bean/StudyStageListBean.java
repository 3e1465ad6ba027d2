/*
 * Wraps a list of StudyStageBean entries with message, nowtime and state strings, each stored and
 * returned as set with no checks. getData returns null until setData is called.
 */
package com.veltavel.chinlab.bean;

import java.util.List;

public class StudyStageListBean {
	private List<StudyStageBean> data;
	private String message;
	private String nowtime;
	private String state;

	public List<StudyStageBean> getData() {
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

	public void setData(List<StudyStageBean> data) {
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

}
