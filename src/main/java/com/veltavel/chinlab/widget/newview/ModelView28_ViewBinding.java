/*
 * Wires ModelView28's annotated fields to views found by id in a source view, failing at once if
 * any view is missing or has the wrong type. unbind nulls those fields and may run only once.
 */
package com.veltavel.chinlab.widget.newview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView28_ViewBinding implements Unbinder {
  private ModelView28 target;

  public ModelView28_ViewBinding(ModelView28 target) {
    // The one-argument form searches the target itself for the ids.
    this(target, target);
  }

  public ModelView28_ViewBinding(ModelView28 target, View source) {
    this.target = target;

    target.rvModel28 = Utils.findRequiredViewAsType(source, R.id.rv_model28, "field 'rvModel28'", RecyclerView.class);
    target.etModel28 = Utils.findRequiredViewAsType(source, R.id.et_model28, "field 'etModel28'", EditText.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView28 target = this.target;
    // A second unbind throws because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvModel28 = null;
    target.etModel28 = null;
    target.tvLeft = null;
    target.rl_back = null;
  }
}
