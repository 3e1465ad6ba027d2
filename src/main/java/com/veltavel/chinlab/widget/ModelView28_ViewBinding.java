/*
 * Butter Knife binding for ModelView28. The constructor fills each annotated field with the view
 * of the same id found in the source tree, and unbind sets those fields back to null.
 */
package com.veltavel.chinlab.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView28_ViewBinding implements Unbinder {
    private ModelView28 target;

    /**
     * The target serves as its own view tree for the lookups.
     */
    public ModelView28_ViewBinding(ModelView28 target) {
        this(target, target);
    }

    public ModelView28_ViewBinding(ModelView28 target, View source) {
        this.target = target;

        // A missing id, or a view of another type, makes the lookup throw an exception that names
        // the field.
        target.tvModel28 = Utils.findRequiredViewAsType(source, R.id.tv_model28, "field 'tvModel28'", TextView.class);
        target.rvModel28 = Utils.findRequiredViewAsType(source, R.id.rv_model28, "field 'rvModel28'", RecyclerView.class);
        target.etModel28 = Utils.findRequiredViewAsType(source, R.id.et_model28, "field 'etModel28'", EditText.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Nulling target before the fields are cleared means a repeated unbind throws.
        ModelView28 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvModel28 = null;
        target.rvModel28 = null;
        target.etModel28 = null;
        target.tvLeft = null;
        target.rl_contstrction_parient = null;
    }
}
