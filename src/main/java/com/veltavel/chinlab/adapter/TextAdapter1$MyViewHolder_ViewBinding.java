package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

/**
 * Fills MyViewHolder's fields from the row view. A missing id, or a view of the wrong type, throws
 * at bind time.
 */
public class TextAdapter1$MyViewHolder_ViewBinding implements Unbinder {
  private TextAdapter1.MyViewHolder target;

  public TextAdapter1$MyViewHolder_ViewBinding(TextAdapter1.MyViewHolder target, View source) {
    this.target = target;

    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    TextAdapter1.MyViewHolder target = this.target;
    // unbind may run only once. A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_2 = null;
    target.tv_1 = null;
    target.view = null;
  }
}
