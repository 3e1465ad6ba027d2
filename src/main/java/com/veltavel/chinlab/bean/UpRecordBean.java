package com.veltavel.chinlab.bean;

public class UpRecordBean {

	private String record_name;
	private String user_id;
	private String record_path;
	/**
	 * @return the record_name
	 */
	public String getRecord_name() {
		return record_name;
	}
	/**
	 * @return the record_path
	 */
	public String getRecord_path() {
		return record_path;
	}
	/**
	 * @return the user_id
	 */
	public String getUser_id() {
		return user_id;
	}
	/**
	 * @param record_name the record_name to set
	 */
	public void setRecord_name(String record_name) {
		this.record_name = record_name;
	}
	/**
	 * @param record_path the record_path to set
	 */
	public void setRecord_path(String record_path) {
		this.record_path = record_path;
	}
	/**
	 * @param user_id the user_id to set
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * This form leaves user_id, record_name and record_path all null until their setters are
	 * called.
	 */
	public UpRecordBean() {
		super();
	}
	/**
	 * The parameter order is user, name, path, not the fields' declaration order. All three are
	 * String, so swapped arguments still compile.
	 */
	public UpRecordBean(String user_id, String record_name, String record_path) {
		super();
		this.user_id = user_id;
		this.record_name = record_name;
		this.record_path = record_path;
	}


}
