/*
 * GridView that measures its height with an AT_MOST limit of Integer.MAX_VALUE >> 2 (536870911,
 * which fits a MeasureSpec's size bits), so it reports the full height of all its rows instead of
 * a scrolling window.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ConsonantsGridView extends GridView {
    public ConsonantsGridView(Context context) {
        super(context);
    }

    public ConsonantsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int width, int height) {
        int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(width, mExpandSpec);
    }
}
