/*
 * Connects ModelView21's three view fields to views found by id in a source tree, and clears them
 * again on unbind.
 */
package com.veltavel.chinlab.widget.newview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView21_ViewBinding implements Unbinder {
  private ModelView21 target;

  /**
   * Uses the view itself as the tree to search.
   */
  public ModelView21_ViewBinding(ModelView21 target) {
    this(target, target);
  }

  public ModelView21_ViewBinding(ModelView21 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.rvModel21 = Utils.findRequiredViewAsType(source, R.id.rv_model21, "field 'rvModel21'", RecyclerView.class);
    target.ll_model21 = Utils.findRequiredViewAsType(source, R.id.ll_model21, "field 'll_model21'", LinearLayout.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
  }

  @Override
  public void unbind() {
    ModelView21 target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvModel21 = null;
    target.ll_model21 = null;
    target.tvResult = null;
  }
}
