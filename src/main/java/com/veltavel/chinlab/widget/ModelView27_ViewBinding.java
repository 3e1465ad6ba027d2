/*
 * Butter Knife binding for ModelView27. The constructor looks up each annotated view by id in a
 * source tree and stores it in the matching field; unbind clears those fields again.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.MixtureTextView;

public class ModelView27_ViewBinding implements Unbinder {
    private ModelView27 target;

    /**
     * Searches the target itself as the view tree.
     */
    public ModelView27_ViewBinding(ModelView27 target) {
        this(target, target);
    }

    public ModelView27_ViewBinding(ModelView27 target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has a
        // different type.
        target.llIndication = Utils.findRequiredViewAsType(source, R.id.ll_indication, "field 'llIndication'", LinearLayout.class);
        target.vvp = Utils.findRequiredViewAsType(source, R.id.vvp, "field 'vvp'", VerticalViewPager.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.mtv = Utils.findRequiredViewAsType(source, R.id.mtv, "field 'mtv'", MixtureTextView.class);
        target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of clearing twice.
        ModelView27 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llIndication = null;
        target.vvp = null;
        target.iv1 = null;
        target.mtv = null;
        target.rl_contstrction_parient = null;
    }
}
