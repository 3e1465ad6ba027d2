/*
 * Sends each message to the Android error log under the tag "Pronunciation".
 */
package com.veltavel.chinlab.utils;

import android.util.Log;

public class PronunciationLog {

	private static boolean enabled = false;
	
	
	public static void logError(String text) {
		Log.e("Pronunciation", text);
	}
}
