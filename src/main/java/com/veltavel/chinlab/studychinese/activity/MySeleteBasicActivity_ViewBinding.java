/*
 * Fills MySeleteBasicActivity's three view fields from the layout, with no click handling, and
 * clears them again on unbind.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class MySeleteBasicActivity_ViewBinding extends BaseAcitivity_ViewBinding {

    private MySeleteBasicActivity selectTarget;

    public MySeleteBasicActivity_ViewBinding(MySeleteBasicActivity target, View source) {
        super(target, source);
        this.selectTarget = target;

        target.guideVp = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'guideVp'", ViewPager.class);
        target.llIndication = Utils.findRequiredViewAsType(source, R.id.ll_indication, "field 'llIndication'", LinearLayout.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        // A second unbind finds selectTarget null and throws before any field changes. The base
        // binding is released after this class's own fields.
        MySeleteBasicActivity target = this.selectTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.selectTarget = null;

        target.guideVp = null;
        target.llIndication = null;
        target.ll_back = null;

        super.unbind();
    }
}
