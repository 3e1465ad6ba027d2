/* Stand-in for AxisBase (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The settings shared by the axes: range, labels, grid lines and the axis line.
 */
public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private int gridColor = Color.GRAY;
    private int axisLineColor = Color.GRAY;
    private int labelCount = 6;
    private float granularity;
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /**
     * Number of labels, kept between 2 and 25.
     */
    public void setLabelCount(int count) {
        this.labelCount = Math.max(2, Math.min(count, 25));
    }

    public int getLabelCount() {
        return labelCount;
    }

    /**
     * Smallest step between two labels; the step is rounded up to a multiple of it. 0 leaves the
     * step as the label count gives it.
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /**
     * Fixes the start of the axis instead of taking it from the data.
     */
    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    /**
     * Fixes the end of the axis instead of taking it from the data.
     */
    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    /**
     * The start of the axis: the fixed one, or else dataMin.
     */
    public float resolveMinimum(float dataMin) {
        return Float.isNaN(axisMinimum) ? dataMin : axisMinimum;
    }

    /**
     * The end of the axis: the fixed one, or else dataMax.
     */
    public float resolveMaximum(float dataMax) {
        return Float.isNaN(axisMaximum) ? dataMax : axisMaximum;
    }

    /**
     * Label values from min up to max: labelCount values evenly spread, or fewer when the
     * granularity widens the step.
     */
    public List<Float> computeLabelValues(float min, float max) {
        List<Float> values = new ArrayList<Float>();
        float step = (max - min) / (labelCount - 1);
        if (granularity > 0) {
            step = (float) Math.ceil(step / granularity) * granularity;
        }
        if (step <= 0) {
            values.add(min);
            return values;
        }
        for (int i = 0; i < labelCount; i++) {
            float value = min + i * step;
            if (value > max + step / 1000f) {
                break;
            }
            values.add(value);
        }
        return values;
    }

    /**
     * The label text for value: the formatter's, or else the number (whole numbers without a
     * decimal point).
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return formatNumber(value);
    }

    /**
     * A whole number without decimals, any other with one.
     */
    public static String formatNumber(float value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.1f", value);
    }
}
