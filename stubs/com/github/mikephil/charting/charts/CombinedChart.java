/* Stand-in for CombinedChart (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * A chart of several kinds of data on one grid; the app gives it bars, each drawn as a rectangle
 * from 0 to its value.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xSpace() {
        BarData barData = data.getBarData();
        return barData == null ? 0 : barData.getBarWidth() / 2;
    }

    @Override
    protected void drawData(Canvas canvas) {
        BarData barData = data.getBarData();
        if (barData == null) {
            return;
        }
        float half = barData.getBarWidth() / 2;
        float base = toPixelY(Math.max(0f, getYMin()));
        for (IBarDataSet set : barData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float left = toPixelX(entry.getX() - half);
                float right = toPixelX(entry.getX() + half);
                float top = toPixelY(entry.getY() * phaseY);
                fillPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), fillPaint);
                if (shouldDrawValues(set)) {
                    drawValue(canvas, set, entry.getY(), (left + right) / 2, Math.min(top, base) - 2 * density);
                }
            }
        }
    }
}
