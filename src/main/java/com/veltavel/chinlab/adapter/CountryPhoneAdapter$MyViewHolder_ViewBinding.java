/*
 * Wires a CountryPhoneAdapter.MyViewHolder to its row: the constructor looks up the country text,
 * the number text and the row container by id and stores them in the holder, and unbind nulls them
 * again.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class CountryPhoneAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CountryPhoneAdapter.MyViewHolder target;

  public CountryPhoneAdapter$MyViewHolder_ViewBinding(CountryPhoneAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CountryPhoneAdapter.MyViewHolder target = this.target;
    // A second unbind throws, since target is already null. Clearing it first makes the release
    // happen only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountry = null;
    target.tvNum = null;
    target.llBack = null;
  }
}
