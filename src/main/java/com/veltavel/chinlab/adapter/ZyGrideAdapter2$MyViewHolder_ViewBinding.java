package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

/**
 * Binds tv from the row view. A missing id or non-TextView view throws.
 */
public class ZyGrideAdapter2$MyViewHolder_ViewBinding implements Unbinder {
  private ZyGrideAdapter2.MyViewHolder target;

  public ZyGrideAdapter2$MyViewHolder_ViewBinding(ZyGrideAdapter2.MyViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ZyGrideAdapter2.MyViewHolder target = this.target;
    // A second unbind throws; tv is nulled once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
