/*
 * Tracks a user's position in a study plan: plan, stage and group ids, stage number, total time,
 * the last-stage and last-group flags, and the finished and hasTest booleans. getUserLearnStep and
 * putUserLearnStep read and write one stored copy through SharedPrefsUtil, under the name
 * userLearnStep. Both calls obtain their context from MyApplication.getInstance().
 */
package com.veltavel.chinlab.bean;

import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.studychinese.util.SharedPrefsUtil;

import java.io.Serializable;

/**
 * 用户学习状态类
 */
public class UserLearnStep implements Serializable {

	/**
	 * Steps are stored in serialized form through putSerialized. Keeping this value fixed lets
	 * steps stored earlier still be read after compatible field changes.
	 */
	private static final long serialVersionUID = -5004498560744482666L;
	private boolean finished;
	private String is_lastStage;
	private String is_lastMtGroup;
	private String stage_no;
	private String plan_id;
	private String total_time;
	private String group_id;
	private String stage_id;
	private boolean hasTest;

	/**
	 * Reads the entry written by putUserLearnStep, using the same two names and passing the class
	 * so the object can be rebuilt.
	 */
	public static UserLearnStep getUserLearnStep() {
		return SharedPrefsUtil.getObject(MyApplication.getInstance(), "userLearnStep", "userLearnStep",
				UserLearnStep.class);
	}

	public static void putUserLearnStep(UserLearnStep step) {
		// A null step clears everything stored under userLearnStep instead of writing null, so
		// passing null acts as a reset.
		if (step != null) {
			SharedPrefsUtil.putSerialized(MyApplication.getInstance(), "userLearnStep", "userLearnStep", step);
		} else {
			SharedPrefsUtil.clearAll(MyApplication.getInstance(), "userLearnStep");
		}
	}

	public String getGroup_id() {
		return group_id;
	}

	public String getIs_lastMtGroup() {
		return is_lastMtGroup;
	}

	public String getIs_lastStage() {
		return is_lastStage;
	}

	public String getPlan_id() {
		return plan_id;
	}

	public String getStage_id() {
		return stage_id;
	}

	/**
	 * @return the stage_no
	 */
	public String getStage_no() {
		return stage_no;
	}

	public String getTotal_time() {
		return total_time;
	}

	/**
	 * @return the hasTest
	 */
	public boolean isHasTest() {
		return hasTest;
	}

	/**
	 * @return the finished
	 */
	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	/**
	 * @param hasTest
	 *            the hasTest to set
	 */
	public void setHasTest(boolean hasTest) {
		this.hasTest = hasTest;
	}

	public void setIs_lastMtGroup(String is_lastMtGroup) {
		this.is_lastMtGroup = is_lastMtGroup;
	}

	public void setIs_lastStage(String is_lastStage) {
		this.is_lastStage = is_lastStage;
	}

	public void setPlan_id(String plan_id) {
		this.plan_id = plan_id;
	}

	public void setStage_id(String stage_id) {
		this.stage_id = stage_id;
	}

	/**
	 * @param stage_no
	 *            the stage_no to set
	 */
	public void setStage_no(String stage_no) {
		this.stage_no = stage_no;
	}

	public void setTotal_time(String total_time) {
		this.total_time = total_time;
	}
}
