/*
 * Wires a ButtonVerticalAdapter.MyViewHolder to its row: the constructor looks up the option
 * button by id and places it in the holder, and unbind drops that reference again.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ButtonVerticalAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ButtonVerticalAdapter.MyViewHolder target;

  public ButtonVerticalAdapter$MyViewHolder_ViewBinding(ButtonVerticalAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.btnOption = Utils.findRequiredViewAsType(source, R.id.btn_option, "field 'btnOption'", Button.class);
  }

  @Override
  public void unbind() {
    ButtonVerticalAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOption = null;
  }
}
