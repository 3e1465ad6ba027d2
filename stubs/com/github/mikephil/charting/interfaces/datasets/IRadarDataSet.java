/* Stand-in for IRadarDataSet (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

/**
 * A data set drawn as a polygon on a radar chart, one corner per entry.
 */
public interface IRadarDataSet extends ILineRadarDataSet<RadarEntry> {
}
