package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

/**
 * Looks up tv_2 and tv_1 on the row view. A missing id or wrong view type throws when the holder
 * is built.
 */
public class TextAdapter2$MyViewHolder_ViewBinding implements Unbinder {
  private TextAdapter2.MyViewHolder target;

  public TextAdapter2$MyViewHolder_ViewBinding(TextAdapter2.MyViewHolder target, View source) {
    this.target = target;

    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
  }

  @Override
  public void unbind() {
    TextAdapter2.MyViewHolder target = this.target;
    // Fields are cleared once; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_2 = null;
    target.tv_1 = null;
  }
}
