/*
 * Butter Knife binding for ModelView29. The constructor resolves each annotated view by id in the
 * source tree and assigns it to its field, and unbind releases those references.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView29_ViewBinding implements Unbinder {
    private ModelView29 target;

    /**
     * Uses the target view as the tree to search.
     */
    public ModelView29_ViewBinding(ModelView29 target) {
        this(target, target);
    }

    public ModelView29_ViewBinding(ModelView29 target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view is
        // of another type.
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvModel29 = Utils.findRequiredViewAsType(source, R.id.tv_model29, "field 'tvModel29'", TextView.class);
        target.et_model29 = Utils.findRequiredViewAsType(source, R.id.et_model29, "field 'et_model29'", EditText.class);
        target.ivModel29 = Utils.findRequiredViewAsType(source, R.id.iv_model29, "field 'ivModel29'", ImageView.class);
        target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so unbinding twice throws.
        ModelView29 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvModel29 = null;
        target.et_model29 = null;
        target.ivModel29 = null;
        target.rl_contstrction_parient = null;
    }
}
