/*
 * Converts a dp length to whole pixels using the screen density of the given context.
 */
package com.veltavel.chinlab.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 根据手机分辨率从dp转成px
 */
public class DensityUtil {

    /**
     * dp转成px
     *
     * @param context
     * @return
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The float result is truncated, e.g. 15 dp at density 1.5 gives 22.5, which is returned
        // as 22.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

}
