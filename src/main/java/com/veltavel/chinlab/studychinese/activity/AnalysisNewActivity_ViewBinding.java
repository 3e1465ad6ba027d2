/*
 * Binds AnalysisNewActivity's pager on top of the base bindings and clears it again on unbind.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.CustomViewPager;

public class AnalysisNewActivity_ViewBinding extends BaseAcitivity_ViewBinding {
    private AnalysisNewActivity target;


    public AnalysisNewActivity_ViewBinding(AnalysisNewActivity target, View view) {
        super(target, view);
        this.target = target;

        // This lookup is required, so a layout without view_pager makes binding throw instead of
        // leaving the field null.
        target.view_pager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'view_pager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        AnalysisNewActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_pager = null;

        super.unbind();
    }
}
