/*
 * Binds DiamondFragment1's recyclerview and rv_no_data fields from the inflated layout when
 * ButterKnife.bind creates this class. findRequiredViewAsType throws if an id is missing or a view
 * has the wrong type, for example if recyclerview is not an IRecyclerView. unbind sets both fields
 * to null and throws on a second call.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.veltavel.chinlab.R;

public class DiamondFragment1_ViewBinding implements Unbinder {
  private DiamondFragment1 target;

  public DiamondFragment1_ViewBinding(DiamondFragment1 target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", IRecyclerView.class);
    target.rv_no_data = Utils.findRequiredViewAsType(source, R.id.rv_no_data, "field 'rv_no_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiamondFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.rv_no_data = null;
  }
}
