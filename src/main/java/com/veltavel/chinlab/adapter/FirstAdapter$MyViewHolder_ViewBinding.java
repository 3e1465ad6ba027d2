/*
 * Fills and clears the FirstAdapter row holder's title text and nested RecyclerView fields.
 */
package com.veltavel.chinlab.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class FirstAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FirstAdapter.MyViewHolder target;

  public FirstAdapter$MyViewHolder_ViewBinding(FirstAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    // The row layout must contain rv_1 as a RecyclerView, or the lookup throws when the holder is
    // created.
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'rv1'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FirstAdapter.MyViewHolder target = this.target;
    // A repeat unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTop = null;
    target.rv1 = null;
  }
}
