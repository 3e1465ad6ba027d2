/* Stand-in for ConvertUtils (cn.qqtheme.framework.util, AndroidPicker 1.5.6), which no registry serves: only the calls this app makes, written from its callers. */
package cn.qqtheme.framework.util;

import android.content.Context;

/**
 * Unit conversion for the pickers.
 */
public class ConvertUtils {

    /**
     * Converts a length in dp to whole pixels on the context's display, rounded to the nearest
     * pixel.
     */
    public static int toPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
