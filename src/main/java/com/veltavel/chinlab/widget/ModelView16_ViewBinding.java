/*
 * Connects ModelView16's five view fields to views found by id under a source view, and clears
 * them again in unbind. The one-argument constructor uses the target itself as the source, and
 * each description string names the field in the lookup's error message.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView16_ViewBinding implements Unbinder {
  private ModelView16 target;

  public ModelView16_ViewBinding(ModelView16 target) {
    this(target, target);
  }

  public ModelView16_ViewBinding(ModelView16 target, View source) {
    this.target = target;

    target.tvModel16 = Utils.findRequiredViewAsType(source, R.id.tv_model16, "field 'tvModel16'", TextView.class);
    target.single_syllable_play_control = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'single_syllable_play_control'", PlayControlViewStudy.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.btnWrong = Utils.findRequiredViewAsType(source, R.id.btn_wrong, "field 'btnWrong'", Button.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView16 target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fields are cleared from a local copy after target is nulled, so this binding no longer
    // refers to the view.
    this.target = null;

    target.tvModel16 = null;
    target.single_syllable_play_control = null;
    target.btnRight = null;
    target.btnWrong = null;
    target.rl_contstrction_parient = null;
  }
}
