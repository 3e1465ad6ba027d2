/* Stand-in for LineRadarDataSet (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * The line width and fill settings shared by line and radar data sets.
 */
public abstract class LineRadarDataSet<T extends Entry> extends DataSet<T> {
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private float lineWidth;

    protected LineRadarDataSet(List<T> values, String label, float lineWidth) {
        super(values, label);
        this.lineWidth = lineWidth;
    }

    /**
     * Whether the area under the line (or inside the polygon) is filled with the fill colour.
     */
    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getFillAlpha() {
        return 85;
    }

    /**
     * Line width in dp.
     */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
