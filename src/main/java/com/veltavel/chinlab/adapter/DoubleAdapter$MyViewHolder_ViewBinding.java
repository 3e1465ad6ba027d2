/*
 * Fills the four view fields of the DoubleAdapter row holder from the item view by id and nulls
 * them on unbind, with viewHolder kept as a plain View.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class DoubleAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DoubleAdapter.MyViewHolder target;

  public DoubleAdapter$MyViewHolder_ViewBinding(DoubleAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Any missing id throws when the holder is created, so the row layout must contain all four
    // views.
    target.viewHolder = Utils.findRequiredView(source, R.id.view_holder, "field 'viewHolder'");
    target.ivTone = Utils.findRequiredViewAsType(source, R.id.iv_tone, "field 'ivTone'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DoubleAdapter.MyViewHolder target = this.target;
    // unbind works only once; the nulled target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHolder = null;
    target.ivTone = null;
    target.tv = null;
    target.pb = null;
  }
}
