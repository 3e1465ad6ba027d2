/* Stand-in for BarLineChartBase (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * A chart on an x/y grid: the data is plotted against the left axis, the labels of the x axis
 * sit under (or over) the plot, one centred in each of labelCount equal slots, and those of the
 * left and right axes beside it.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private float visibleYRangeMaxLeft = Float.NaN;
    private float visibleYRangeMaxRight = Float.NaN;
    private boolean drawBorders;
    private boolean pinchZoom;
    /** The plot area and the value ranges of the current draw. */
    private float contentLeft;
    private float contentTop;
    private float contentRight;
    private float contentBottom;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The largest span of values shown at once on the axis of that side; a larger span of data
     * is cut at the top.
     */
    public void setVisibleYRangeMaximum(float maxYRange, YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            visibleYRangeMaxLeft = maxYRange;
        } else {
            visibleYRangeMaxRight = maxYRange;
        }
    }

    /**
     * Whether a frame is drawn around the plot area.
     */
    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    /**
     * Whether a pinch zooms both axes together. The chart has no touch gestures, so it does not
     * zoom either way.
     */
    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    /**
     * How far the data reaches beyond its first and last x value, e.g. half a bar.
     */
    protected float xSpace() {
        return 0;
    }

    /**
     * Draws the data sets in the plot area.
     */
    protected abstract void drawData(Canvas canvas);

    protected float toPixelX(float x) {
        return contentLeft + (x - xMin) / (xMax - xMin) * (contentRight - contentLeft);
    }

    protected float toPixelY(float y) {
        return contentBottom - (y - yMin) / (yMax - yMin) * (contentBottom - contentTop);
    }

    /**
     * The value at the bottom of the plot.
     */
    protected float getYMin() {
        return yMin;
    }

    private float[] yRange(YAxis axis, float visibleMax) {
        float min = axis.resolveMinimum(Math.min(0f, data.getYMin()));
        float max = axis.resolveMaximum(data.getYMax());
        if (!Float.isNaN(visibleMax) && max - min > visibleMax) {
            max = min + visibleMax;
        }
        if (max <= min) {
            max = min + 1;
        }
        return new float[]{min, max};
    }

    private float maxLabelWidth(YAxis axis, List<Float> values) {
        useText(axis.getTextSize(), axis.getTextColor());
        float width = 0;
        for (float value : values) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getMaxEntryCount() == 0) {
            return;
        }
        XAxis xAxis = getXAxis();
        float gap = 4 * density;
        float[] left = yRange(axisLeft, visibleYRangeMaxLeft);
        float[] right = yRange(axisRight, visibleYRangeMaxRight);
        List<Float> leftLabels = axisLeft.computeLabelValues(left[0], left[1]);
        List<Float> rightLabels = axisRight.computeLabelValues(right[0], right[1]);
        yMin = left[0];
        yMax = left[1];
        xMin = xAxis.resolveMinimum(data.getXMin() - xSpace());
        xMax = xAxis.resolveMaximum(data.getXMax() + xSpace());
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }

        useText(xAxis.getTextSize(), xAxis.getTextColor());
        float xLabelHeight = xAxis.isEnabled() ? textHeight() + gap : 0;
        contentLeft = getPaddingLeft() + gap
                + (axisLeft.isEnabled() ? maxLabelWidth(axisLeft, leftLabels) + gap : 0);
        contentRight = getWidth() - getPaddingRight() - gap
                - (axisRight.isEnabled() ? maxLabelWidth(axisRight, rightLabels) + gap : 0);
        contentTop = getPaddingTop() + gap
                + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabelHeight : 0);
        contentBottom = getHeight() - getPaddingBottom() - gap - legendHeight()
                - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabelHeight : 0);
        if (contentRight <= contentLeft || contentBottom <= contentTop) {
            return;
        }

        drawYAxis(canvas, axisLeft, leftLabels, left, contentLeft - gap, Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, rightLabels, right, contentRight + gap, Paint.Align.LEFT);
        drawXAxis(canvas, xAxis, gap);
        if (drawBorders) {
            linePaint.setColor(axisLeft.getAxisLineColor());
            linePaint.setStrokeWidth(density);
            canvas.drawRect(contentLeft, contentTop, contentRight, contentBottom, linePaint);
        }
        canvas.save();
        canvas.clipRect(contentLeft, contentTop - gap, contentRight, contentBottom);
        drawData(canvas);
        canvas.restore();
        drawLegend(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, List<Float> labels, float[] range,
                           float labelX, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        float lineX = align == Paint.Align.RIGHT ? contentLeft : contentRight;
        linePaint.setStrokeWidth(density);
        useText(axis.getTextSize(), axis.getTextColor());
        textPaint.setTextAlign(align);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (float value : labels) {
            float y = contentBottom - (value - range[0]) / (range[1] - range[0]) * (contentBottom - contentTop);
            if (axis.isDrawGridLinesEnabled()) {
                linePaint.setColor(axis.getGridColor());
                canvas.drawLine(contentLeft, y, contentRight, y, linePaint);
            }
            canvas.drawText(axis.getFormattedLabel(value), labelX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
        linePaint.setColor(axis.getAxisLineColor());
        canvas.drawLine(lineX, contentTop, lineX, contentBottom, linePaint);
    }

    private void drawXAxis(Canvas canvas, XAxis axis, float gap) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean bottom = axis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? contentBottom : contentTop;
        linePaint.setStrokeWidth(density);
        useText(axis.getTextSize(), axis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = bottom ? contentBottom + gap - fm.ascent : contentTop - gap - fm.descent;
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float value = xMin + (i + 0.5f) * (xMax - xMin) / count;
            float x = toPixelX(value);
            if (axis.isDrawGridLinesEnabled()) {
                linePaint.setColor(axis.getGridColor());
                canvas.drawLine(x, contentTop, x, contentBottom, linePaint);
            }
            canvas.drawText(axis.getFormattedLabel(value), x, baseline, textPaint);
        }
        linePaint.setColor(axis.getAxisLineColor());
        canvas.drawLine(contentLeft, lineY, contentRight, lineY, linePaint);
    }
}
