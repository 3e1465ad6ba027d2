/*
 * Classifies the active connection for logging and provides a helper that hides the soft keyboard.
 * logNetworkType returns true for Wi-Fi, true when no network is connected, and true for a
 * connected type that is neither Wi-Fi nor mobile. It returns false for every mobile connection,
 * whatever its generation, and each path writes one log line under the "logger" tag.
 */
package com.veltavel.chinlab.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class AppUtils {

	/*************************************检测网络状态，并添加日志***************************************/

	public static Boolean logNetworkType(Context context){
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo may return null when no network is active; the check below sends
		// that case, and a network that is not yet connected, to the final return true.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				Log.d("logger", "Network Type : " + "WIFI");
				return true;
			} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				String subtypeName = netInfo.getSubtypeName();
				Log.e("logger", "Network getSubtypeName : " + subtypeName);
				int subtype = netInfo.getSubtype();

				// Every subtype, listed or not, returns false; the cases differ only in what they
				// log, with the 2G group logging a label and the others logging the raw subtype
				// number.
				switch (subtype) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN: // api<8 : replace by 11
						Log.e("logger", "Network Type : " + "2G");
						return false;

					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B: // api<9 : replace by 12
					case TelephonyManager.NETWORK_TYPE_EHRPD: // api<11 : replace by 14
					case TelephonyManager.NETWORK_TYPE_HSPAP: // api<13 : replace by 15
						Log.e("logger", "Network getSubtype : " + Integer.valueOf(subtype).toString());
						return false;
					case TelephonyManager.NETWORK_TYPE_LTE: // api<11 : replace by 13
						Log.e("logger", "Network getSubtype : " + Integer.valueOf(subtype).toString());
						return false;
				}
				// 其余子类型同样按 subtype 记录
				Log.e("logger", "Network getSubtype : " + Integer.valueOf(subtype).toString());
				return false;
			}
		}
		// Reached with no connected network or with a connected type other than Wi-Fi and mobile,
		// and both cases yield true.
		Log.e("logger", "Network Type : " + "");
		return true;

	}

	/**
	 * HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly; et must be attached
	 * to a window for its token to be valid.
	 */
	public static void hideKeyboard(EditText et) {
		InputMethodManager inputMethodManager = (InputMethodManager)
				et.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
