/*
 * Sizes an MGridView to fit its items. It picks the column count, adds up the measured widths of
 * one row of item views and sets that total as the grid width. The width is cached per column
 * count in a static map that all grids share.
 */
package com.veltavel.chinlab.utils;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.veltavel.chinlab.widget.MGridView;

public final class GridViewUtil {

    static SparseIntArray widthCache = new SparseIntArray();

    public static void setGridWidth(MGridView gv, int maxColumns) {
        int itemCount = gv.getAdapter().getCount();
        if (itemCount > 0) {
            // With fewer items than maxColumns there is one column per item (3 items with a max of
            // 5 gives 3); otherwise maxColumns is used.
            int numColumns = itemCount < maxColumns ? itemCount % maxColumns : maxColumns;
            gv.setNumColumns(numColumns);
            int totalWidth = widthCache.get(numColumns);
            if (totalWidth == 0) {
                int maxIndex = itemCount < maxColumns ? itemCount : maxColumns;
                for (int i = 0; i < maxIndex; i++) {
                    View view = gv.getAdapter().getView(i, null, gv);
                    // Both measure specs are unspecified, so each view reports its natural width.
                    view.measure(0, 0);
                    totalWidth += view.getMeasuredWidth();
                }
            }

            //数量少的时候，设置完列数
            ViewGroup.LayoutParams layoutParams = gv.getLayoutParams();
            layoutParams.width = totalWidth;
            gv.setLayoutParams(layoutParams);
            if (widthCache.get(numColumns) == 0) {
                widthCache.append(numColumns, totalWidth);
            }
        }
    }

}
