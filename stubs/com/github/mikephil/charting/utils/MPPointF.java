/* Stand-in for MPPointF (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.utils;

/**
 * A point in pixels.
 */
public class MPPointF {
    public float x;
    public float y;

    /**
     * The point (0, 0).
     */
    public MPPointF() {
    }
}
