/*
 * Binder that ButterKnife.bind(this, view) in ColumnView resolves by class name. Its constructor
 * looks up four views by id under the inflated layout and writes them into ColumnView's
 * package-private fields. unbind clears those fields again.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ColumnView_ViewBinding implements Unbinder {
  private ColumnView target;

  public ColumnView_ViewBinding(ColumnView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or has another view type. A mismatched
    // layout therefore fails at bind time rather than at first use.
    target.ivHomerank1 = Utils.findRequiredViewAsType(source, R.id.iv_homerank1, "field 'ivHomerank1'", ImageView.class);
    target.tvRankNumber = Utils.findRequiredViewAsType(source, R.id.tv_rank_number, "field 'tvRankNumber'", TextView.class);
    target.tv_rank_current = Utils.findRequiredViewAsType(source, R.id.tv_rank_current, "field 'tv_rank_current'", TextView.class);
    target.ivShapeHoperank1 = Utils.findRequiredViewAsType(source, R.id.iv_shape_hoperank1, "field 'ivShapeHoperank1'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColumnView target = this.target;
    // A second unbind throws IllegalStateException. The target reference is dropped before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHomerank1 = null;
    target.tvRankNumber = null;
    target.tv_rank_current = null;
    target.ivShapeHoperank1 = null;
  }
}
