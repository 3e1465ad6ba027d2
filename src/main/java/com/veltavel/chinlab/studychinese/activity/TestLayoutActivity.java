/*
 * A test screen that measures the display in pixels and gives a DragView the my_self_view layout,
 * starting at half the screen height and spanning the full width and height. Its minimum and
 * maximum heights are one sixth and five sixths of the screen; on a 1920-pixel-tall display that
 * is 320 and 1600.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.util.DisplayMetrics;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.DragView;

public class TestLayoutActivity extends BaseAcitivity{
    @Override
    protected int getLayoutId() {
        return R.layout.drag_view;
    }

    @Override
    public void initView() {
        DragView dragView = (DragView) findViewById(R.id.dragview);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        dragView.addDragView(R.layout.my_self_view, 0, mScreenHeight / 2, mScreenWidth, mScreenHeight, false, false);
        dragView.setMiniHeight(mScreenHeight / 6);
        dragView.setMaxHeight(mScreenHeight * 5 / 6);

    }
}
