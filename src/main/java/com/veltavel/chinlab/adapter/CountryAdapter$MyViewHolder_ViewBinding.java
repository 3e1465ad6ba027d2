/*
 * Wires a CountryAdapter.MyViewHolder to its row: the constructor looks up the icon, the name
 * text, the selection marker and the row container by id and stores each in the holder. It fails
 * if one is missing, and unbind clears all of them.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class CountryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CountryAdapter.MyViewHolder target;

  public CountryAdapter$MyViewHolder_ViewBinding(CountryAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CountryAdapter.MyViewHolder target = this.target;
    // Unbinding twice throws. Because target is nulled first, the holder's four fields are
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.ivSelect = null;
    target.llBack = null;
  }
}
