/*
 * Connects a ModelView19 to its player control, record control and text view by id, and clears the
 * three fields again on unbind. ModelView19 reaches the two-argument constructor through
 * ButterKnife.bind, with its inflated layout as the source.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.RecordSoundView;
import com.veltavel.chinlab.widget.SoundPlayerView;

public class ModelView19_ViewBinding implements Unbinder {
  private ModelView19 target;

  public ModelView19_ViewBinding(ModelView19 target) {
    this(target, target);
  }

  public ModelView19_ViewBinding(ModelView19 target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or the view has another
    // type, so the inflated layout must contain all three.
    target.singleSyllablePlayControl = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'singleSyllablePlayControl'", SoundPlayerView.class);
    target.practise_play_control = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'practise_play_control'", RecordSoundView.class);
    target.tvModel19 = Utils.findRequiredViewAsType(source, R.id.tv_model19, "field 'tvModel19'", TextView.class);
  }

  @Override
  public void unbind() {
    ModelView19 target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleSyllablePlayControl = null;
    target.practise_play_control = null;
    target.tvModel19 = null;
  }
}
