/* Stand-in for SwitchLayout (com.tandong.switchlayout), which no registry serves: only the calls this app makes, written from its callers. */
package com.tandong.switchlayout;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Whole-screen switch animations of an activity's content.
 */
public class SwitchLayout {

    /** Duration of the screen animations, in milliseconds. */
    public static int animDuration = 500;
    /** Duration of the slower screen animations, in milliseconds. */
    public static int longAnimDuration = 1000;

    /**
     * Shrinks the activity's content to nothing about its centre over {@link #animDuration}; with
     * isEnd the activity then finishes. A null interpolator accelerates.
     */
    public static void ScaleSmall(final Activity activity, final boolean isEnd, Interpolator interpolator) {
        View content = activity.findViewById(android.R.id.content);
        content.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(animDuration)
                .setInterpolator(interpolator != null ? interpolator : new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (isEnd) {
                            activity.finish();
                        }
                    }
                })
                .start();
    }
}
