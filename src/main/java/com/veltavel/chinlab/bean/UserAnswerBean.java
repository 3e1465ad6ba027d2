/*
 * Holds a group id, two flags kept as strings and a list of MaterialAnswer items. The list
 * reference is stored and returned as given, so changes the caller later makes to it show through.
 */
package com.veltavel.chinlab.bean;

import java.util.List;

public class UserAnswerBean {

	private String group_id;
	/**
	 * Both flags are Strings, so what they mean depends on the exact text the producer writes.
	 */
	private String is_lastStage;
	private String is_lastMtGroup;
	private List<MaterialAnswer> material_answer;
	public String getGroup_id() {
		return group_id;
	}
	
	public String getIs_lastMtGroup() {
		return is_lastMtGroup;
	}
	
	public String getIs_lastStage() {
		return is_lastStage;
	}
	
	public List<MaterialAnswer> getMaterial_answer() {
		return material_answer;
	}
	
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	
	public void setIs_lastMtGroup(String is_lastMtGroup) {
		this.is_lastMtGroup = is_lastMtGroup;
	}
	
	public void setIs_lastStage(String is_lastStage) {
		this.is_lastStage = is_lastStage;
	}
	
	public void setMaterial_answer(List<MaterialAnswer> material_answer) {
		this.material_answer = material_answer;
	}
}
