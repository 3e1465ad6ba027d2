/*
 * Finds the six views that ModelView3 uses in a source view and assigns them to its fields: an
 * indicator row, a VerticalViewPager, a bottom bar, a RecyclerView, a PlayControlViewStudy and the
 * content container. unbind sets them back to null. The one-argument constructor binds against the
 * target view itself, and the two-argument form lets a caller pass an inflated child layout
 * instead.
 */
package com.veltavel.chinlab.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView3_ViewBinding implements Unbinder {
  private ModelView3 target;

  public ModelView3_ViewBinding(ModelView3 target) {
    this(target, target);
  }

  public ModelView3_ViewBinding(ModelView3 target, View source) {
    this.target = target;

    // Every lookup is required and typed, so a missing id or a view of another class fails right
    // away instead of leaving a null field.
    target.llIndication = Utils.findRequiredViewAsType(source, R.id.ll_indication, "field 'llIndication'", LinearLayout.class);
    target.vvp = Utils.findRequiredViewAsType(source, R.id.vvp, "field 'vvp'", VerticalViewPager.class);
    target.rlModel3Bottom = Utils.findRequiredViewAsType(source, R.id.rl_model3_bottom, "field 'rlModel3Bottom'", RelativeLayout.class);
    target.rvModel3 = Utils.findRequiredViewAsType(source, R.id.rv_model3, "field 'rvModel3'", RecyclerView.class);
    target.single_syllable_play_control = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'single_syllable_play_control'", PlayControlViewStudy.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView3 target = this.target;
    // unbind can run only once, because this.target is cleared before the fields are, and a second
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llIndication = null;
    target.vvp = null;
    target.rlModel3Bottom = null;
    target.rvModel3 = null;
    target.single_syllable_play_control = null;
    target.rl_contstrction_parient = null;
  }
}
