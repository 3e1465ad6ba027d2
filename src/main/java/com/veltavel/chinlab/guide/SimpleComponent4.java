/*
 * Describes a guide overlay step that shows simple_component_4 with the top anchor and fit
 * position 32, with no offset from the highlighted area in either direction.
 */
package com.veltavel.chinlab.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;
import com.veltavel.chinlab.R;

public class SimpleComponent4 implements com.blog.www.guideview.Component {

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
    }

    /**
     * 获取要显示的 View
     */
    @Override
    public View getView(LayoutInflater inflater) {
        // Inflating with a null parent means the XML root's layout params are not applied.
        return inflater.inflate(R.layout.simple_component_4, null);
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
        return 0;
    }

    /**
     * 获取高亮区域相对于 View 的 Yoffset
     *
     */
    @Override
    public int getYOffset() {
        return 0;
    }

}
