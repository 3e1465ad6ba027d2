/*
 * Binds the list screen's two grids, back container, title image, title text and toolbar onto
 * StrokesListActivity by view id, and clears them again on unbind. It implements Unbinder directly
 * with no superclass binding, so every field this activity binds is listed here, and unbind() has
 * nothing further to delegate.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StrokesListActivity_ViewBinding implements Unbinder {
  private StrokesListActivity target;

  /**
   * Each lookup is required, so a layout lacking any of these ids or holding a view of another
   * type fails here at bind time.
   */
  public StrokesListActivity_ViewBinding(StrokesListActivity target, View source) {
    this.target = target;

    target.rvBase = Utils.findRequiredViewAsType(source, R.id.rv_base, "field 'rvBase'", RecyclerView.class);
    target.rvComplex = Utils.findRequiredViewAsType(source, R.id.rv_complex, "field 'rvComplex'", RecyclerView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    StrokesListActivity target = this.target;
    // After the first unbind() target is null, so a second call throws instead of silently
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBase = null;
    target.rvComplex = null;
    target.ll_back = null;
    target.ivTitle = null;
    target.titleText = null;
    target.toolbar = null;
  }
}
