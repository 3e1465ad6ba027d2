/* Stand-in for LineDataSet (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries joined by a line, with a circle at each entry.
 */
public class LineDataSet extends LineRadarDataSet<Entry> implements ILineDataSet {
    private final List<Integer> circleColors = new ArrayList<Integer>();

    public LineDataSet(List<Entry> values, String label) {
        super(values, label, 1f);
        circleColors.add(Color.rgb(140, 234, 255));
    }

    /**
     * One circle colour per entry, in order; they repeat when there are fewer than entries.
     */
    public void setCircleColors(int... colors) {
        circleColors.clear();
        for (int color : colors) {
            circleColors.add(color);
        }
    }

    @Override
    public int getCircleColor(int index) {
        return circleColors.get(index % circleColors.size());
    }

    @Override
    public float getCircleRadius() {
        return 4f;
    }
}
