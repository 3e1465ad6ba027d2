/*
 * Binds DiamondFragment's two RecyclerView fields, recyclerview and rv_no_data, by id when
 * ButterKnife.bind creates this class. A missing id or a wrong view type throws at bind time.
 * unbind sets the fields to null and throws IllegalStateException if it is called again.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class DiamondFragment_ViewBinding implements Unbinder {
  private DiamondFragment target;

  public DiamondFragment_ViewBinding(DiamondFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.rv_no_data = Utils.findRequiredViewAsType(source, R.id.rv_no_data, "field 'rv_no_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiamondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.rv_no_data = null;
  }
}
