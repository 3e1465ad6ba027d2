/*
 * Looks up the column image and number label of a HopeRankAdapter.ViewHolder inside a grid cell,
 * and clears both fields on unbind. A binding can be unbound once.
 */
package com.veltavel.chinlab.studychinese.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class HopeRankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HopeRankAdapter.ViewHolder target;

  public HopeRankAdapter$ViewHolder_ViewBinding(HopeRankAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the item_gv_homerank layout lacks the id or the view has the wrong
    // type.
    target.ivItemHoperank = Utils.findRequiredViewAsType(source, R.id.iv_item_hoperank, "field 'ivItemHoperank'", ImageView.class);
    target.tv_item_hoperank_number = Utils.findRequiredViewAsType(source, R.id.tv_item_hoperank_number, "field 'tv_item_hoperank_number'", TextView.class);
  }

  @Override
  public void unbind() {
    HopeRankAdapter.ViewHolder target = this.target;
    // A second unbind reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemHoperank = null;
    target.tv_item_hoperank_number = null;
  }
}
