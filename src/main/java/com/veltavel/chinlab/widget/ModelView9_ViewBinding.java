/*
 * Binds and releases the four views that ModelView9 marks with @BindView, looking each one up by
 * id under a given source view.
 */
package com.veltavel.chinlab.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView9_ViewBinding implements Unbinder {
    private ModelView9 target;

    public ModelView9_ViewBinding(ModelView9 target) {
        // The target itself serves as the source, so the lookups search the ModelView9's own view
        // tree.
        this(target, target);
    }

    public ModelView9_ViewBinding(ModelView9 target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so binding fails at
        // once instead of leaving a null field.
        target.tvModel9 = Utils.findRequiredViewAsType(source, R.id.tv_model9, "field 'tvModel9'", TextView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.rvModel9 = Utils.findRequiredViewAsType(source, R.id.rv_model9, "field 'rvModel9'", RecyclerView.class);
        target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        ModelView9 target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvModel9 = null;
        target.ivDelete = null;
        target.rvModel9 = null;
        target.rl_contstrction_parient = null;

    }
}
