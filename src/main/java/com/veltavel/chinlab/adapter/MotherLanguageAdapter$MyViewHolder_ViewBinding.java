/*
 * Fills the view fields of a MotherLanguageAdapter.MyViewHolder from its item view and clears them
 * again on unbind. The holder reference kept between the two calls is what lets unbind run only
 * once.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class MotherLanguageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MotherLanguageAdapter.MyViewHolder holder;

  public MotherLanguageAdapter$MyViewHolder_ViewBinding(MotherLanguageAdapter.MyViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws if the layout lacks the id or the view is not of the given class, so the
    // item layout must hold all three views.
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    holder.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MotherLanguageAdapter.MyViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvName = null;
    holder.ivSelect = null;
    holder.llBack = null;
  }
}
