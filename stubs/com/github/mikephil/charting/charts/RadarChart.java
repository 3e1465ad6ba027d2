/* Stand-in for RadarChart (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

/**
 * A web of spokes, one per entry, the first pointing up and the rest going round clockwise, with
 * a ring at each label value of the y axis. Each data set is drawn as a polygon whose corner on a
 * spoke lies as far out as its value. The x axis labels the spoke ends with the entry index.
 */
public class RadarChart extends Chart<RadarData> {
    private final YAxis yAxis = new YAxis(YAxis.AxisDependency.LEFT);
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;

    /**
     * This stub cannot be turned by touch; MPAndroidChart's RadarChart rotates with a drag unless
     * rotation is turned off.
     */
    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    /**
     * Width of the spokes, in dp.
     */
    public void setWebLineWidth(float width) {
        this.webLineWidth = width;
    }

    /**
     * Width of the rings, in dp.
     */
    public void setWebLineWidthInner(float width) {
        this.webLineWidthInner = width;
    }

    /**
     * Opacity of the web, 0 to 255.
     */
    public void setWebAlpha(int alpha) {
        this.webAlpha = alpha;
    }

    /**
     * Colour of the rings.
     */
    public void setWebColorInner(int color) {
        this.webColorInner = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data or no entries, this stub draws nothing at all; MPAndroidChart's charts
        // instead show their no-data text when no data is set.
        if (data == null || data.getMaxEntryCount() == 0) {
            return;
        }
        int corners = data.getMaxEntryCount();
        XAxis xAxis = getXAxis();
        useText(xAxis.getTextSize(), xAxis.getTextColor());
        float labelSpace = xAxis.isEnabled() ? textHeight() * 1.5f : 0;
        float contentLeft = getPaddingLeft();
        float contentTop = getPaddingTop();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom() - legendHeight();
        float centerX = contentLeft + contentWidth / 2;
        float centerY = contentTop + contentHeight / 2;
        float radius = Math.min(contentWidth, contentHeight) / 2 - labelSpace;
        if (radius <= 0) {
            return;
        }
        float min = yAxis.resolveMinimum(Math.min(0f, data.getYMin()));
        float max = yAxis.resolveMaximum(data.getYMax());
        if (max <= min) {
            max = min + 1;
        }
        List<Float> rings = yAxis.computeLabelValues(min, max);

        // Spokes.
        linePaint.setColor(webColor);
        linePaint.setAlpha(webAlpha);
        linePaint.setStrokeWidth(webLineWidth * density);
        for (int i = 0; i < corners; i++) {
            canvas.drawLine(centerX, centerY, cornerX(centerX, radius, i, corners),
                    cornerY(centerY, radius, i, corners), linePaint);
        }
        // Rings.
        linePaint.setColor(webColorInner);
        linePaint.setAlpha(webAlpha * Color.alpha(webColorInner) / 255);
        linePaint.setStrokeWidth(webLineWidthInner * density);
        for (float value : rings) {
            if (value <= min) {
                continue;
            }
            float r = (value - min) / (max - min) * radius;
            canvas.drawPath(polygon(centerX, centerY, r, corners), linePaint);
        }

        for (IRadarDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                RadarEntry entry = set.getEntryForIndex(i);
                float r = Math.max(0f, (entry.getY() * phaseY - min) / (max - min) * radius);
                float x = cornerX(centerX, r, i, corners);
                float y = cornerY(centerY, r, i, corners);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                fillPaint.setColor(set.getFillColor());
                fillPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, fillPaint);
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, linePaint);
            if (shouldDrawValues(set)) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    RadarEntry entry = set.getEntryForIndex(i);
                    float r = Math.max(0f, (entry.getY() * phaseY - min) / (max - min) * radius);
                    drawValue(canvas, set, entry.getY(), cornerX(centerX, r, i, corners),
                            cornerY(centerY, r, i, corners) - 2 * density);
                }
            }
        }

        if (yAxis.isEnabled()) {
            useText(yAxis.getTextSize(), yAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (float value : rings) {
                float r = (value - min) / (max - min) * radius;
                canvas.drawText(yAxis.getFormattedLabel(value), centerX + 2 * density, centerY - r, textPaint);
            }
        }
        if (xAxis.isEnabled()) {
            useText(xAxis.getTextSize(), xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float labelRadius = radius + labelSpace / 2;
            for (int i = 0; i < corners; i++) {
                canvas.drawText(xAxis.getFormattedLabel(i), cornerX(centerX, labelRadius, i, corners),
                        cornerY(centerY, labelRadius, i, corners) - (fm.ascent + fm.descent) / 2, textPaint);
            }
        }
        // Only the legend is drawn after the data here, and no description text is drawn even when
        // the description is enabled, whereas MPAndroidChart draws an enabled description in the
        // lower right corner.
        drawLegend(canvas);
    }

    private static double angle(int index, int corners) {
        return Math.toRadians(-90 + 360.0 * index / corners);
    }

    private static float cornerX(float centerX, float r, int index, int corners) {
        return centerX + (float) (r * Math.cos(angle(index, corners)));
    }

    private static float cornerY(float centerY, float r, int index, int corners) {
        return centerY + (float) (r * Math.sin(angle(index, corners)));
    }

    private static Path polygon(float centerX, float centerY, float r, int corners) {
        Path path = new Path();
        for (int i = 0; i < corners; i++) {
            float x = cornerX(centerX, r, i, corners);
            float y = cornerY(centerY, r, i, corners);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
