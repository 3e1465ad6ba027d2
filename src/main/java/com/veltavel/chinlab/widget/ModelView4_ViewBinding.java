/*
 * Finds the play control, the option RecyclerView and the content container of ModelView4 by id in
 * a source view, and unbind sets those fields back to null. The one-argument constructor binds
 * against the target itself. Each lookup is required and typed, so a missing or mismatched view
 * fails during binding.
 */
package com.veltavel.chinlab.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView4_ViewBinding implements Unbinder {
  private ModelView4 target;

  public ModelView4_ViewBinding(ModelView4 target) {
    this(target, target);
  }

  public ModelView4_ViewBinding(ModelView4 target, View source) {
    this.target = target;

    target.single_syllable_play_control = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'single_syllable_play_control'", PlayControlViewStudy.class);
    target.rv_model4 = Utils.findRequiredViewAsType(source, R.id.rv_model4, "field 'rv_model4'", RecyclerView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call throws instead of clearing the fields
    // twice.
    this.target = null;

    target.single_syllable_play_control = null;
    target.rv_model4 = null;
    target.rl_contstrction_parient = null;
  }
}
