/*
 * Butter Knife view binding for BuyRecordActivity: after the base class binds its own views, the
 * constructor assigns six required views from the source view to the activity's fields, and unbind
 * nulls them.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class BuyRecordActivity_ViewBinding extends BaseAcitivity_ViewBinding {
    private BuyRecordActivity target;

    /**
     * Each lookup throws if its id is missing or the view is not of the stated type; the message
     * names the field.
     */
    public BuyRecordActivity_ViewBinding(BuyRecordActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tvNoDataDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_data_desc, "field 'tvNoDataDesc'", TextView.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    }

    /**
     * Allowed once: a repeat call finds target null and throws IllegalStateException. The base
     * class unbinds after this class's fields are cleared.
     */
    @Override
    public void unbind() {
        BuyRecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.rlTop = null;
        target.recyclerview = null;
        target.tvNoDataDesc = null;
        target.rlNoData = null;
        target.llBack = null;

        super.unbind();
    }
}
