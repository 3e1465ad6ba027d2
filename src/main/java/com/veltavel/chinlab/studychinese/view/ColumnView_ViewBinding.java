/*
 * Connects ColumnView's four annotated fields to views in an inflated layout, and clears them
 * again. The constructor looks up each id and fails if a view is missing or of the wrong type.
 * unbind nulls the fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.veltavel.chinlab.studychinese.view;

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

    // The quoted field description appears in the error raised when the id is absent or the view
    // has another type.
    target.ivHomerank1 = Utils.findRequiredViewAsType(source, R.id.iv_homerank1, "field 'ivHomerank1'", ImageView.class);
    target.tvRankNumber = Utils.findRequiredViewAsType(source, R.id.tv_rank_number, "field 'tvRankNumber'", TextView.class);
    target.tv_rank_current = Utils.findRequiredViewAsType(source, R.id.tv_rank_current, "field 'tv_rank_current'", TextView.class);
    target.ivShapeHoperank1 = Utils.findRequiredViewAsType(source, R.id.iv_shape_hoperank1, "field 'ivShapeHoperank1'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColumnView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHomerank1 = null;
    target.tvRankNumber = null;
    target.tv_rank_current = null;
    target.ivShapeHoperank1 = null;
  }
}
