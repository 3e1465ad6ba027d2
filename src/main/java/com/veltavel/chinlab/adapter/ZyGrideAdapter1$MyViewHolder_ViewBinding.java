package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

/**
 * Binds tv and tv_wrong from the item_pinyin row. A missing id or wrong view type throws.
 */
public class ZyGrideAdapter1$MyViewHolder_ViewBinding implements Unbinder {
  private ZyGrideAdapter1.MyViewHolder target;

  public ZyGrideAdapter1$MyViewHolder_ViewBinding(ZyGrideAdapter1.MyViewHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv_wrong = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'tv_wrong'", TextView.class);
  }

  @Override
  public void unbind() {
    ZyGrideAdapter1.MyViewHolder target = this.target;
    // Only one unbind is allowed; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.tv_wrong = null;
  }
}
