/*
 * Wires a CityChrildGridViewAdapter.ViewHolder to its cell: the constructor finds the text view by
 * id and stores it in the holder, failing if the layout lacks it, and unbind clears it.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class CityChrildGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CityChrildGridViewAdapter.ViewHolder target;

  public CityChrildGridViewAdapter$ViewHolder_ViewBinding(
      CityChrildGridViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_city_chrild_name = Utils.findRequiredViewAsType(source, R.id.tv_city_chrild_name, "field 'tv_city_chrild_name'", TextView.class);
  }

  @Override
  public void unbind() {
    CityChrildGridViewAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city_chrild_name = null;
  }
}
