/*
 * Binds the RelativeLayout with id study_container into ZyFragment's mContainerView and clears it
 * on unbind. A missing or mistyped view throws during construction, and a repeated unbind throws
 * IllegalStateException.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ZyFragment_ViewBinding implements Unbinder {
    private ZyFragment target;

    public ZyFragment_ViewBinding(ZyFragment target, View source) {
        this.target = target;

        target.mContainerView = Utils.findRequiredViewAsType(source, R.id.study_container, "field 'mContainerView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ZyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainerView = null;
    }
}
