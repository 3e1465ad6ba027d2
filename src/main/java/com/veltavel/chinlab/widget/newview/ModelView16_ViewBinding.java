/*
 * Binds ModelView16's sentence text, clip player, and right and wrong buttons to their views by
 * id, and sets them to null on unbind. findRequiredViewAsType fails when a view is missing or has
 * another type.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.SoundPlayerView;

public class ModelView16_ViewBinding implements Unbinder {
  private ModelView16 target;

  public ModelView16_ViewBinding(ModelView16 target) {
    // The target view is also the view that is searched for its children.
    this(target, target);
  }

  public ModelView16_ViewBinding(ModelView16 target, View source) {
    this.target = target;

    target.tvModel16 = Utils.findRequiredViewAsType(source, R.id.tv_model16, "field 'tvModel16'", TextView.class);
    target.single_syllable_play_control = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'single_syllable_play_control'", SoundPlayerView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", ImageView.class);
    target.btnWrong = Utils.findRequiredViewAsType(source, R.id.btn_wrong, "field 'btnWrong'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModelView16 target = this.target;
    // Throws on a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModel16 = null;
    target.single_syllable_play_control = null;
    target.btnRight = null;
    target.btnWrong = null;
  }
}
