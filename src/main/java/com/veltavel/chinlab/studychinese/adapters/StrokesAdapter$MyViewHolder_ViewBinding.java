/*
 * Looks up the stroke image of a StrokesAdapter.MyViewHolder inside an item view and clears it on
 * unbind. A binding can be unbound once.
 */
package com.veltavel.chinlab.studychinese.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StrokesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StrokesAdapter.MyViewHolder target;

  public StrokesAdapter$MyViewHolder_ViewBinding(StrokesAdapter.MyViewHolder target, View source) {
    this.target = target;

    // This throws if item_stroke has no iv_stroke view or that view is not an ImageView.
    target.iv_stroke = Utils.findRequiredViewAsType(source, R.id.iv_stroke, "field 'iv_stroke'", ImageView.class);
  }

  @Override
  public void unbind() {
    StrokesAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This marks the binding as cleared, so later calls fail at the check above.
    this.target = null;

    target.iv_stroke = null;
  }
}
