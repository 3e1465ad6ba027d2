/*
 * Fills the image and text fields of a PicAdapter.MyViewHolder from the item view and clears both
 * on unbind. Calling unbind twice throws.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class PicAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PicAdapter.MyViewHolder holder;

  public PicAdapter$MyViewHolder_ViewBinding(PicAdapter.MyViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws if the layout lacks the id or the view has a different type.
    holder.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    holder.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PicAdapter.MyViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.iv = null;
    holder.tv = null;
  }
}
