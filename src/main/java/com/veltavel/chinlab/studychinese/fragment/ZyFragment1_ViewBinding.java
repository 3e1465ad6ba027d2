/*
 * Binds ZyFragment1's rv field to the RecyclerView with id rv and nulls it on unbind. A missing or
 * wrongly typed view makes construction throw, and unbinding twice throws IllegalStateException.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ZyFragment1_ViewBinding implements Unbinder {
    private ZyFragment1 target;

    public ZyFragment1_ViewBinding(ZyFragment1 target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ZyFragment1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
    }
}
