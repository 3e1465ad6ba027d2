/* Stand-in for ILineRadarDataSet (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * A data set drawn as a line that may be filled: under a line chart's line, inside a radar
 * chart's polygon.
 */
public interface ILineRadarDataSet<T extends Entry> extends IDataSet<T> {
    boolean isDrawFilledEnabled();

    int getFillColor();

    /**
     * Opacity of the fill, 0 to 255.
     */
    int getFillAlpha();

    /**
     * Line width in dp.
     */
    float getLineWidth();
}
