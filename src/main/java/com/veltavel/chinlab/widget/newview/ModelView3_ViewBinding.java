/*
 * Butter Knife binding for ModelView3. It looks up the list, the drag panel and the sound player
 * control in source and assigns them to the target. unbind sets them back to null once and throws
 * on any later call.
 */
package com.veltavel.chinlab.widget.newview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.DragView;
import com.veltavel.chinlab.widget.SoundPlayerView;

public class ModelView3_ViewBinding implements Unbinder {
  private ModelView3 target;

  public ModelView3_ViewBinding(ModelView3 target) {
    // The target view is its own lookup root.
    this(target, target);
  }

  public ModelView3_ViewBinding(ModelView3 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the requested
    // type.
    target.rvModel3 = Utils.findRequiredViewAsType(source, R.id.rv_model3, "field 'rvModel3'", RecyclerView.class);
    target.drag_view = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'drag_view'", DragView.class);
    target.single_syllable_play_control = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'single_syllable_play_control'", SoundPlayerView.class);
  }

  @Override
  public void unbind() {
    ModelView3 target = this.target;
    // The first unbind clears target, so this check fails every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvModel3 = null;
    target.drag_view = null;
    target.single_syllable_play_control = null;
  }
}
