/*
 * Returns the default display's height in pixels, read from the WindowManager display metrics.
 */
package com.veltavel.chinlab.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {
    // get screen height
    public static int getScreenHeight(Context context) {

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();

        // getMetrics fills dm in place.
        wm.getDefaultDisplay().getMetrics(dm);

        int screenHeight = dm.heightPixels;

        return screenHeight;
    }
}
