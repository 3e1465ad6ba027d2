/*
 * Wraps message, nowtime and state strings around a nested DataBean carrying five version strings:
 * name, design, url, force and device. Values are stored and returned exactly as set.
 */
package com.veltavel.chinlab.bean;

public class UpdateBean {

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

	/**
	 * All five fields default to null, and getData also returns null until setData runs. Readers
	 * should check both levels before using a value.
	 */
	public static class DataBean {

		private String version_name;
		private String version_design;
		private String version_url;
		/**
		 * version_force is a String, not a boolean. Any decision based on it has to compare or
		 * parse the text itself and must also handle null.
		 */
		private String version_force;
		private String version_device;

		public String getVersion_name() {
			return version_name;
		}

		public String getVersion_design() {
			return version_design;
		}

		public String getVersion_url() {
			return version_url;
		}

		public String getVersion_force() {
			return version_force;
		}

		public String getVersion_device() {
			return version_device;
		}

		public void setVersion_name(String version_name) {
			this.version_name = version_name;
		}

		public void setVersion_design(String version_design) {
			this.version_design = version_design;
		}

		public void setVersion_url(String version_url) {
			this.version_url = version_url;
		}

		public void setVersion_force(String version_force) {
			this.version_force = version_force;
		}

		public void setVersion_device(String version_device) {
			this.version_device = version_device;
		}
	}
}
