/*
 * Holds one study stage as plain strings: count, plan name, rate, a stage lock value, stage id,
 * stage number and an object id. The getters and setters pass values through unchanged. It is
 * Serializable with a fixed serialVersionUID.
 */
package com.veltavel.chinlab.bean;

import java.io.Serializable;

public class StudyStageBean implements Serializable {

	private static final long serialVersionUID = 7267921777284123494L;

	private String count;
	private String plan_name;
	private String rate;
	private String stage_lock;
	private String stage_id;
	private String stage_no;
	private String _objectid;

	public String getCount() {
		return count;
	}

	public String getPlan_name() {
		return plan_name;
	}

	public String getRate() {
		return rate;
	}

	public String getStage_id() {
		return stage_id;
	}
	
	public String getStage_no() {
		return stage_no;
	}

	/**
	 * The stage_lock field is reached through getStagelock and setStagelock, which drop the
	 * underscore that the other accessor names keep.
	 */
	public String getStagelock() {
		return stage_lock;
	}

	public String get_objectid() {
		return _objectid;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setPlan_name(String plan_name) {
		this.plan_name = plan_name;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setStage_id(String stage_id) {
		this.stage_id = stage_id;
	}
	
	public void setStage_no(String stage_no) {
		this.stage_no = stage_no;
	}
	
	public void setStagelock(String stage_lock) {
		this.stage_lock = stage_lock;
	}

	public void set_objectid(String _objectid) {
		this._objectid = _objectid;
	}

}
