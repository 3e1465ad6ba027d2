/*
 * Binds and later clears the single button field of a MyCircleButtonAdapter.MyViewHolder. unbind
 * may be called only once, since a second call finds the holder already null and throws.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class MyCircleButtonAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyCircleButtonAdapter.MyViewHolder holder;

  public MyCircleButtonAdapter$MyViewHolder_ViewBinding(MyCircleButtonAdapter.MyViewHolder holder,
      View source) {
    this.holder = holder;

    // Throws if the item layout has no view with this id or that view is not a Button.
    holder.btnOption = Utils.findRequiredViewAsType(source, R.id.btn_option, "field 'btnOption'", Button.class);
  }

  @Override
  public void unbind() {
    MyCircleButtonAdapter.MyViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.btnOption = null;
  }
}
