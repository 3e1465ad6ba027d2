/*
 * GridView that, while hasScrollBar stays true, measures with a very large AT_MOST height so it
 * grows to show every row instead of scrolling.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MGridView extends GridView {
    public boolean hasScrollBar = true;

    public MGridView(Context context) {
        this(context, null);
    }



    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }



    public MGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set hasScrollBar to false before layout to get normal measuring within the given height.
        if (!hasScrollBar) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int mExpandSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);


            super.onMeasure(widthMeasureSpec, mExpandSpec);
        }
    }

}
