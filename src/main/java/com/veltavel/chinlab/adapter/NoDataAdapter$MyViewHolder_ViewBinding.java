/*
 * Fills the description text view of a NoDataAdapter.MyViewHolder from its item view and clears it
 * on unbind. A second unbind throws because the holder reference is already null.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class NoDataAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NoDataAdapter.MyViewHolder holder;

  public NoDataAdapter$MyViewHolder_ViewBinding(NoDataAdapter.MyViewHolder holder, View source) {
    this.holder = holder;

    // Throws if the layout has no TextView with this id.
    holder.tvNoDataDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_data_desc, "field 'tvNoDataDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    NoDataAdapter.MyViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvNoDataDesc = null;
  }
}
