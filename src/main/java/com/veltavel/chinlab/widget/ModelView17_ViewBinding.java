/*
 * Connects ModelView17's four view fields to views found by id under a source view, and clears
 * them again in unbind. The one-argument constructor uses the target itself as the source.
 */
package com.veltavel.chinlab.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView17_ViewBinding implements Unbinder {
  private ModelView17 target;

  public ModelView17_ViewBinding(ModelView17 target) {
    this(target, target);
  }

  public ModelView17_ViewBinding(ModelView17 target, View source) {
    this.target = target;

    target.tvModel17 = Utils.findRequiredViewAsType(source, R.id.tv_model17, "field 'tvModel17'", TextView.class);
    target.tvModel17Question = Utils.findRequiredViewAsType(source, R.id.tv_model17_question, "field 'tvModel17Question'", TextView.class);
    target.rv_model7 = Utils.findRequiredViewAsType(source, R.id.rv_model7, "field 'rv_model7'", RecyclerView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView17 target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fields are cleared from a local copy after target is nulled, so this binding no longer
    // refers to the view.
    this.target = null;

    target.tvModel17 = null;
    target.tvModel17Question = null;
    target.rv_model7 = null;
    target.rl_contstrction_parient = null;
  }
}
