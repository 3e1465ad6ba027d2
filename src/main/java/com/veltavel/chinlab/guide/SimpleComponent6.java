/*
 * Describes a guide overlay step that shows simple_component_6 with the over anchor, fit position
 * 32, and the largest offsets of these steps: -130 horizontally and 250 vertically.
 */
package com.veltavel.chinlab.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;
import com.veltavel.chinlab.R;

public class SimpleComponent6 implements com.blog.www.guideview.Component {

    @Override
    public int getAnchor() {
        return Component.ANCHOR_OVER;
    }

    /**
     * 获取要显示的 View
     */
    @Override
    public View getView(LayoutInflater inflater) {
        // Without a parent the inflater does not apply the layout params on the XML root.
        return inflater.inflate(R.layout.simple_component_6, null);
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    /**
     * 获取高亮区域相对于 View 的 Xoffset
     *
     */
    @Override
    public int getXOffset() {
        return -130;
    }

    /**
     * 获取高亮区域相对于 View 的 Yoffset
     *
     */
    @Override
    public int getYOffset() {
        return 250;
    }

}
