/*
 * Fills ModelView20's sound player and drag panel fields by finding required views by id in the
 * source view. unbind sets both fields back to null.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.DragView;
import com.veltavel.chinlab.widget.SoundPlayerView;

public class ModelView20_ViewBinding implements Unbinder {
  private ModelView20 target;

  public ModelView20_ViewBinding(ModelView20 target) {
    this(target, target);
  }

  public ModelView20_ViewBinding(ModelView20 target, View source) {
    this.target = target;

    target.single_syllable_play_control = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'single_syllable_play_control'", SoundPlayerView.class);
    target.drag_view = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'drag_view'", DragView.class);
  }

  @Override
  public void unbind() {
    ModelView20 target = this.target;
    // target is cleared on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.single_syllable_play_control = null;
    target.drag_view = null;
  }
}
