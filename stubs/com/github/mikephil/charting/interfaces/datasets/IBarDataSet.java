/* Stand-in for IBarDataSet (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * A data set drawn as one bar per entry.
 */
public interface IBarDataSet extends IDataSet<BarEntry> {
}
