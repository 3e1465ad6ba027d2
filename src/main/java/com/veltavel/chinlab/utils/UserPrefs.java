/*
 * Stores user profile fields, a login flag, and loose int and boolean values in the private
 * preferences file "sp_basic", through a synchronized singleton. saveUserInfo and getUserInfo use
 * the same eleven keys, so a saved UserInfo reads back field for field, with "" or false for
 * anything never written. Each write opens its own editor and commits synchronously before
 * returning.
 */
package com.veltavel.chinlab.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltavel.chinlab.bean.UserInfo;

public class UserPrefs {

	private static UserPrefs instance = null;
	/**
	 * Static and set by the constructor; since the constructor runs once, it holds the preferences
	 * from the first caller's context.
	 */
	private static SharedPreferences prefs = null;

	// 用户信息存储
	private UserPrefs(Context context) {
		prefs = context.getSharedPreferences("sp_basic", Context.MODE_PRIVATE);
	}

	public static UserPrefs getInstance(Context context) {
		// Locks on the class so that parallel first calls build only one instance.
		synchronized (UserPrefs.class) {
			if (null == instance) {
				instance = new UserPrefs(context);
			}
			return instance;
		}

	}

	public int getInt(String key) {
		// Missing keys read as 0.
		return prefs.getInt(key, 0);
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	/**
	 * 保存用户信息
	 * 
	 */
	public void saveUserInfo(UserInfo userInfo) {
		// All eleven fields go into one commit, so they are stored together. A null string value
		// is stored as a removal, which getUserInfo reads back as "".
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Email", userInfo.getEmail());
		editor.putString("Balance", userInfo.getBalance());
		editor.putString("Uid", userInfo.getUid());
		editor.putString("Nickname", userInfo.getNickname());
		editor.putString("Role", userInfo.getRole());
		editor.putString("EndTime", userInfo.getEndTime());
		editor.putString("Name", userInfo.getName());
		editor.putString("EndDate", userInfo.getEndDate());
		editor.putString("Avatars", userInfo.getAvatars());
		editor.putBoolean("Anonymity", userInfo.getAnonymity());
		editor.putString("Nemail", userInfo.getNemail());
		editor.commit();
	}

	public void putInt(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Uses the same key that isLogined reads, which defaults to false when never set.
	 */
	public void setLogined(boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("is_logined", value);
		editor.commit();
	}

	public boolean isLogined() {
		return prefs.getBoolean("is_logined", false);
	}

	/**
	 * 获取用户信息
	 * 
	 */
	public UserInfo getUserInfo() {
		UserInfo userInfo = new UserInfo();
		userInfo.setEmail(prefs.getString("Email", ""));
		userInfo.setBalance(prefs.getString("Balance", ""));
		userInfo.setUid(prefs.getString("Uid", ""));
		userInfo.setNickname(prefs.getString("Nickname", ""));
		userInfo.setRole(prefs.getString("Role", ""));
		userInfo.setEndTime(prefs.getString("EndTime", ""));
		userInfo.setName(prefs.getString("Name", ""));
		userInfo.setEndDate(prefs.getString("EndDate", ""));

		userInfo.setAvatars(prefs.getString("Avatars", ""));
		// Anonymity is the only boolean field; if it is missing it reads as false.
		userInfo.setAnonymity(prefs.getBoolean("Anonymity", false));
		userInfo.setNemail(prefs.getString("Nemail", ""));
		return userInfo;
	}

	public boolean getBoolean(String key) {

		return prefs.getBoolean(key, false);
	}
}
