/*
 * Holds a user's profile and account values as strings: uid, names, email fields, images, role,
 * balance, end date and end time. It also holds two booleans, sign status and anonymity.
 */
package com.veltavel.chinlab.bean;

public class UserInfo {
	/**
	 * Field names start with a capital letter while the setter parameters are lower case. The
	 * setters therefore assign without this., which works only because the two names differ in
	 * case.
	 */
	private String Uid;
	private String Nickname;
	private String Name;
	private String Image;
	private String Email;
	private String Nemail;
	private String Avatars;
	private String Picture;
	private String Role;
	/**
	 * Balance, EndDate and EndTime are strings, so comparing or calculating with them requires
	 * parsing first.
	 */
	private String Balance;
	private String EndDate;
	private String EndTime;
	private boolean signStatus;
	/**
	 * isAnonymity starts false. Its accessors are getAnonymity and setAnonymity, so its getter
	 * uses get, unlike isSignStatus.
	 */
	private boolean isAnonymity=false;
	public boolean getAnonymity() {
		return isAnonymity;
	}
	public String getAvatars() {
		return Avatars;
	}
	public String getBalance() {
		return Balance;
	}
	public String getEmail() {
		return Email;
	}
	public String getEndDate() {
		return EndDate;
	}
	public String getEndTime() {
		return EndTime;
	}
	public String getImage() {
		return Image;
	}
	public String getName() {
		return Name;
	}
	public String getNemail() {
		return Nemail;
	}
	public String getNickname() {
		return Nickname;
	}
	public String getPicture() {
		return Picture;
	}
	public String getRole() {
		return Role;
	}
	public String getUid() {
		return Uid;
	}
	public boolean isSignStatus() {
		return signStatus;
	}
	public void setAnonymity(boolean isAnonymity) {
		this.isAnonymity = isAnonymity;
	}
	public void setAvatars(String avatars) {
		Avatars = avatars;
	}
	public void setBalance(String balance) {
		Balance = balance;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public void setImage(String image) {
		Image = image;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setNemail(String nemail) {
		Nemail = nemail;
	}
	public void setNickname(String nickname) {
		Nickname = nickname;
	}
	public void setPicture(String picture) {
		Picture = picture;
	}
	public void setRole(String role) {
		Role = role;
	}
	public void setSignStatus(boolean signStatus) {
		this.signStatus = signStatus;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
}
