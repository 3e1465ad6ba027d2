/*
 * Butter Knife binding for ModelView4. It looks up the sound player control and the option list in
 * source and assigns them to the target. unbind clears both and throws on a second call.
 */
package com.veltavel.chinlab.widget.newview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.SoundPlayerView;

public class ModelView4_ViewBinding implements Unbinder {
  private ModelView4 target;

  public ModelView4_ViewBinding(ModelView4 target) {
    // The view itself is used as the lookup root.
    this(target, target);
  }

  public ModelView4_ViewBinding(ModelView4 target, View source) {
    this.target = target;

    // Throws when either id is missing or of the wrong view type.
    target.single_syllable_play_control = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'single_syllable_play_control'", SoundPlayerView.class);
    target.rv_model4 = Utils.findRequiredViewAsType(source, R.id.rv_model4, "field 'rv_model4'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ModelView4 target = this.target;
    // After the first unbind target is null, so calling again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.single_syllable_play_control = null;
    target.rv_model4 = null;
  }
}
