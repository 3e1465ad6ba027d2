/* Stand-in for ILineDataSet (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * A data set drawn as a line with a circle at each entry.
 */
public interface ILineDataSet extends ILineRadarDataSet<Entry> {
    /**
     * Circle radius in dp.
     */
    float getCircleRadius();

    /**
     * The colour of the circle at index; the colours repeat when there are fewer than entries.
     */
    int getCircleColor(int index);
}
