/*
 * Connects a ModelView1 to three image views and a sound player by id, and nulls those four fields
 * on unbind. A second unbind is rejected.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.SoundPlayerView;

public class ModelView1_ViewBinding implements Unbinder {
  private ModelView1 target;

  public ModelView1_ViewBinding(ModelView1 target) {
    // The one-argument form searches the target's own view hierarchy.
    this(target, target);
  }

  public ModelView1_ViewBinding(ModelView1 target, View source) {
    this.target = target;

    // Any missing id or mismatched view type throws IllegalStateException with the quoted field
    // name, leaving the fields bound so far set.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", ImageView.class);
    target.btnWrong = Utils.findRequiredViewAsType(source, R.id.btn_wrong, "field 'btnWrong'", ImageView.class);
    target.ivModel1 = Utils.findRequiredViewAsType(source, R.id.iv_model1, "field 'ivModel1'", ImageView.class);
    target.single_syllable_play_control = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'single_syllable_play_control'", SoundPlayerView.class);
  }

  @Override
  public void unbind() {
    ModelView1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so calling unbind twice throws instead of repeating the
    // work.
    this.target = null;

    target.btnRight = null;
    target.btnWrong = null;
    target.ivModel1 = null;
    target.single_syllable_play_control = null;
  }
}
