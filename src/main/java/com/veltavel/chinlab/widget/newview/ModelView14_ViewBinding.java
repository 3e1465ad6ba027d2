/*
 * Binds ModelView14's player and recorder fields to their views by id, and clears both fields
 * again on unbind. findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.RecordSoundView;
import com.veltavel.chinlab.widget.SoundPlayerView;

public class ModelView14_ViewBinding implements Unbinder {
  private ModelView14 target;

  public ModelView14_ViewBinding(ModelView14 target) {
    // Uses the target itself as the view to search.
    this(target, target);
  }

  public ModelView14_ViewBinding(ModelView14 target, View source) {
    this.target = target;

    target.singleSyllablePlayControl = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'singleSyllablePlayControl'", SoundPlayerView.class);
    target.practise_play_control = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'practise_play_control'", RecordSoundView.class);
  }

  @Override
  public void unbind() {
    ModelView14 target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleSyllablePlayControl = null;
    target.practise_play_control = null;
  }
}
