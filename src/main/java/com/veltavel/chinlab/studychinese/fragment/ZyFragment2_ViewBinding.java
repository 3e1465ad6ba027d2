/*
 * Binds ZyFragment2's tab field to the TabLayout with id tab and its vp field to the ViewPager
 * with id vp, and nulls both on unbind. Construction throws if either view is missing or has
 * another type. target is cleared first, so a second unbind throws IllegalStateException.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ZyFragment2_ViewBinding implements Unbinder {
    private ZyFragment2 target;

    public ZyFragment2_ViewBinding(ZyFragment2 target, View source) {
        this.target = target;

        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ZyFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab = null;
        target.vp = null;
    }
}
