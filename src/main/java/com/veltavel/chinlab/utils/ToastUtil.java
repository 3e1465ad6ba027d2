/*
 * Shows text through one shared Toast. The Toast is created on the first call with the application
 * context, and later calls only give it new text and show it again.
 */
package com.veltavel.chinlab.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

/**
 * @Description: Toast 复用同一个实例，避免反复创建
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ToastUtil {

	public static Toast toast;

	/**
	 * 文字的吐丝定制
	 * @param context
	 * @param msg
	 * @param len
	 */
	public static void showToast(Context context, String msg, int len) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), msg, len);
		}else {
			// Later calls keep the first call's duration; their len is not used.
			toast.setText(msg);
		}
		toast.show();
	}

}
