/*
 * Binds ModelView2's view fields by id and releases them in unbind. Any missing or mistyped view
 * makes the constructor throw, and unbind may be called once.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.SoundPlayerView;

public class ModelView2_ViewBinding implements Unbinder {
  private ModelView2 target;

  public ModelView2_ViewBinding(ModelView2 target) {
    this(target, target);
  }

  public ModelView2_ViewBinding(ModelView2 target, View source) {
    this.target = target;

    // The ids come in three groups, each with two ImageViews and their enclosing RelativeLayout
    // (suffixes 1, 2 and 3), followed by one SoundPlayerView. Every lookup is required, so the
    // layout must contain all ten views.
    target.ivModel21 = Utils.findRequiredViewAsType(source, R.id.iv_model2_1, "field 'ivModel21'", ImageView.class);
    target.ivModel211 = Utils.findRequiredViewAsType(source, R.id.iv_model2_11, "field 'ivModel211'", ImageView.class);
    target.rlModel21 = Utils.findRequiredViewAsType(source, R.id.rl_model2_1, "field 'rlModel21'", RelativeLayout.class);
    target.ivModel222 = Utils.findRequiredViewAsType(source, R.id.iv_model2_22, "field 'ivModel222'", ImageView.class);
    target.ivModel22 = Utils.findRequiredViewAsType(source, R.id.iv_model2_2, "field 'ivModel22'", ImageView.class);
    target.rlModel22 = Utils.findRequiredViewAsType(source, R.id.rl_model2_2, "field 'rlModel22'", RelativeLayout.class);
    target.ivModel23 = Utils.findRequiredViewAsType(source, R.id.iv_model2_3, "field 'ivModel23'", ImageView.class);
    target.ivModel233 = Utils.findRequiredViewAsType(source, R.id.iv_model2_33, "field 'ivModel233'", ImageView.class);
    target.rlModel23 = Utils.findRequiredViewAsType(source, R.id.rl_model2_3, "field 'rlModel23'", RelativeLayout.class);
    target.single_syllable_play_control = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'single_syllable_play_control'", SoundPlayerView.class);
  }

  @Override
  public void unbind() {
    ModelView2 target = this.target;
    // The target is cleared before the fields, so a repeated call fails here instead of touching
    // the view again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view objects be released while the ModelView2 instance may live
    // on.
    target.ivModel21 = null;
    target.ivModel211 = null;
    target.rlModel21 = null;
    target.ivModel222 = null;
    target.ivModel22 = null;
    target.rlModel22 = null;
    target.ivModel23 = null;
    target.ivModel233 = null;
    target.rlModel23 = null;
    target.single_syllable_play_control = null;
  }
}
