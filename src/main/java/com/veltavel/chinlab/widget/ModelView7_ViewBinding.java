/*
 * Connects a ModelView7 to its views: the constructor finds the four required views in source by
 * id and assigns them to the target's fields, failing if one is missing or of the wrong type.
 * unbind clears those fields and may be called only once.
 */
package com.veltavel.chinlab.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView7_ViewBinding implements Unbinder {
    private ModelView7 target;

    public ModelView7_ViewBinding(ModelView7 target) {
        // Uses the target itself as the tree to search.
        this(target, target);
    }

    public ModelView7_ViewBinding(ModelView7 target, View source) {
        this.target = target;

        target.llIndication = Utils.findRequiredViewAsType(source, R.id.ll_indication, "field 'llIndication'", LinearLayout.class);
        target.vvp = Utils.findRequiredViewAsType(source, R.id.vvp, "field 'vvp'", VerticalViewPager.class);
        target.rvModel7 = Utils.findRequiredViewAsType(source, R.id.rv_model7, "field 'rvModel7'", RecyclerView.class);
        target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ModelView7 target = this.target;
        // A second unbind throws, since the first already dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llIndication = null;
        target.vvp = null;
        target.rvModel7 = null;
        target.rl_contstrction_parient =null;
    }
}
