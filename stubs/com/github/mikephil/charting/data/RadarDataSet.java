/* Stand-in for RadarDataSet (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/**
 * The entries of one polygon on a radar chart, one corner per entry.
 */
public class RadarDataSet extends LineRadarDataSet<RadarEntry> implements IRadarDataSet {
    private boolean drawHighlightIndicators = true;
    private boolean drawHighlightCircleEnabled;
    private float highlightCircleStrokeWidth = 2f;

    public RadarDataSet(List<RadarEntry> values, String label) {
        super(values, label, 2.5f);
    }

    /**
     * Whether lines mark a highlighted entry. These charts take no touches, so nothing is ever
     * highlighted.
     */
    public void setDrawHighlightIndicators(boolean enabled) {
        this.drawHighlightIndicators = enabled;
    }

    /**
     * Whether a circle marks a highlighted entry.
     */
    public void setDrawHighlightCircleEnabled(boolean enabled) {
        this.drawHighlightCircleEnabled = enabled;
    }

    /**
     * Stroke width of that circle, in dp.
     */
    public void setHighlightCircleStrokeWidth(float width) {
        this.highlightCircleStrokeWidth = width;
    }
}
