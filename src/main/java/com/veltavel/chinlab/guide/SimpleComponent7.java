package com.veltavel.chinlab.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;
import com.veltavel.chinlab.R;

/**
 * The hint of the home screen's page guide, shown below the highlighted tab.
 */
public class SimpleComponent7 implements com.blog.www.guideview.Component {

    /**
     * ANCHOR_BOTTOM: below the highlighted view.
     */
    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.simple_component_7, null);
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return -10;
    }
}
