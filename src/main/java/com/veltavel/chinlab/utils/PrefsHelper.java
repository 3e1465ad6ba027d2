/*
 * Wraps one private preferences file, "EL_SharePrefence", as a process-wide singleton; every write
 * goes through one shared editor and is committed at once.
 */
package com.veltavel.chinlab.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	
	private static PrefsHelper instance = null;
	// 轻型数据存贮
	private SharedPreferences prefs = null;
	/**
	 * Created once and reused for all writes; each commit applies that write's pending changes.
	 */
	private SharedPreferences.Editor editor = null;

	private PrefsHelper(Context context) {
		prefs = context
				.getSharedPreferences("EL_SharePrefence",
						Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	public static PrefsHelper getInstance(Context context) {
		if(null == instance) {
			instance = new PrefsHelper(context);
		}
		
		return instance;
	}
	
	public String getString(String key) {
		// Missing keys read as "".
		return prefs.getString(key, "");
	}
	
	/**
	 * Removes every key in this file, not just the ones this class wrote.
	 */
	public void clear() {
		editor.clear();
		editor.commit();
	}
	
	public void putString(String key, String data) {
		editor.putString(key, data);
		editor.commit();
	}
	
	public void putBoolean(final String key, final boolean data) {
		editor.putBoolean(key, data);
		editor.commit();	
	}
	
	public boolean getBoolean(final String key, final boolean defaultValue) {

		return prefs.getBoolean(key, defaultValue);
	}
	
}
