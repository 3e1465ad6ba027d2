/* Stand-in for IDataSet (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * What a chart reads from a data set to draw it.
 */
public interface IDataSet<T extends Entry> {
    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    /**
     * The first colour of the set.
     */
    int getColor();

    /**
     * The colour of the entry at index; the colours repeat when there are fewer than entries.
     */
    int getColor(int index);

    int getValueTextColor();

    /**
     * Value text size in dp.
     */
    float getValueTextSize();

    void setValueTextSize(float size);

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
