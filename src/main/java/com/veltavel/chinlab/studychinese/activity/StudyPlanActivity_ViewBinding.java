/*
 * Connects StudyPlanActivity's five view fields to views in its layout. The constructor lets the
 * base binding handle inherited fields, then looks each id up in source and assigns it with its
 * type; unbind nulls these fields before handing off to the base.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StudyPlanActivity_ViewBinding extends BaseAcitivity_ViewBinding {
    private StudyPlanActivity target;

    public StudyPlanActivity_ViewBinding(StudyPlanActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or holds another
        // view type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.entryTestResult = Utils.findRequiredViewAsType(source, R.id.entry_test_result, "field 'entryTestResult'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.llIndication = Utils.findRequiredViewAsType(source, R.id.ll_indication, "field 'llIndication'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StudyPlanActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.entryTestResult = null;
        target.viewPager = null;
        target.ll_back = null;
        target.llIndication = null;

        super.unbind();
    }
}
