/*
 * Carries an update check result: a download address, a version string and a forced-update flag
 * that reads false unless set.
 */
package com.veltavel.chinlab.bean;

/**
 * 升级版本
 */
public class VersionBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	//更新地址
	private String AppURL;
	//当前版本号
	private String Version;
	//true 强制更新 false不强制更新
	private boolean Must;
	
	public String getAppURL() {
		return AppURL;
	}
	public String getVersion() {
		return Version;
	}
	public boolean isMust() {
		return Must;
	}
	/**
	 * The parameters differ from the capitalized fields only in case, so the plain assignment
	 * reaches the field without this.
	 */
	public void setAppURL(String appURL) {
		AppURL = appURL;
	}
	public void setMust(boolean must) {
		Must = must;
	}
	public void setVersion(String version) {
		Version = version;
	}
}
