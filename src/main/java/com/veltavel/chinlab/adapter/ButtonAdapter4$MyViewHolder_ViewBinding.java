/*
 * Wires a ButtonAdapter4.MyViewHolder to its row: the constructor finds the option button by id
 * and stores it in the holder, and unbind later drops that reference.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ButtonAdapter4$MyViewHolder_ViewBinding implements Unbinder {
  private ButtonAdapter4.MyViewHolder target;

  public ButtonAdapter4$MyViewHolder_ViewBinding(ButtonAdapter4.MyViewHolder target, View source) {
    this.target = target;

    target.btnOption = Utils.findRequiredViewAsType(source, R.id.btn_option, "field 'btnOption'", Button.class);
  }

  @Override
  public void unbind() {
    ButtonAdapter4.MyViewHolder target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOption = null;
  }
}
