/*
 * Binds the TextView with id tv_title and the RecyclerView with id recyclerview into a
 * WhyStudayCZFragment's fields, and nulls both on unbind. findRequiredViewAsType throws when
 * either id is missing from the source view or the view has another type.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class WhyStudayCZFragment_ViewBinding implements Unbinder {
    private WhyStudayCZFragment target;

    public WhyStudayCZFragment_ViewBinding(WhyStudayCZFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WhyStudayCZFragment target = this.target;
        // A second unbind call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyclerview = null;
    }
}
