package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

/**
 * Binds tvName, ivSelect and llBack from the row view. Any missing id or type mismatch throws when
 * the holder is created.
 */
public class WhyStudyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WhyStudyAdapter.MyViewHolder target;

  public WhyStudyAdapter$MyViewHolder_ViewBinding(WhyStudyAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WhyStudyAdapter.MyViewHolder target = this.target;
    // A second unbind throws; the fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivSelect = null;
    target.llBack = null;
  }
}
