package com.veltavel.chinlab.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.veltavel.chinlab.R;

/**
 * The hint of the home screen's page guide, shown above the highlighted tab.
 */
public class SimpleComponent7 implements com.blog.www.guideview.Component {

    /**
     * 4: above the highlighted view.
     */
    @Override
    public int getAnchor() {
        return 4;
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
