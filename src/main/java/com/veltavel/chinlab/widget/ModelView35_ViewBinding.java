/*
 * Finds the four widgets of ModelView35 by id in a source view and stores them in its fields, then
 * clears them on unbind. A missing id or wrong view type makes the lookup throw, naming the quoted
 * field in the error.
 */
package com.veltavel.chinlab.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView35_ViewBinding implements Unbinder {
  private ModelView35 target;

  public ModelView35_ViewBinding(ModelView35 target) {
    // Uses the target view as its own search root.
    this(target, target);
  }

  public ModelView35_ViewBinding(ModelView35 target, View source) {
    this.target = target;

    target.llIndication = Utils.findRequiredViewAsType(source, R.id.ll_indication, "field 'llIndication'", LinearLayout.class);
    target.vvp = Utils.findRequiredViewAsType(source, R.id.vvp, "field 'vvp'", VerticalViewPager.class);
    target.rvModel7 = Utils.findRequiredViewAsType(source, R.id.rv_model7, "field 'rvModel7'", RecyclerView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView35 target = this.target;
    // unbind can run only once; target is cleared before the fields, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llIndication = null;
    target.vvp = null;
    target.rvModel7 = null;
    target.rl_contstrction_parient = null;
  }
}
