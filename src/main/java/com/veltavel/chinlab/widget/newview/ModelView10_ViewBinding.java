/*
 * Finds the four views of ModelView10 by id and assigns them to its fields; unbind sets those
 * fields back to null.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.RecordSoundView;
import com.veltavel.chinlab.widget.SoundPlayerView;

public class ModelView10_ViewBinding implements Unbinder {
  private ModelView10 target;

  public ModelView10_ViewBinding(ModelView10 target) {
    // Searches the target view itself for its child views.
    this(target, target);
  }

  public ModelView10_ViewBinding(ModelView10 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is absent or of another type, and the description
    // names the field in that error.
    target.ivModel10 = Utils.findRequiredViewAsType(source, R.id.iv_model10, "field 'ivModel10'", ImageView.class);
    target.tvModel10 = Utils.findRequiredViewAsType(source, R.id.tv_model10, "field 'tvModel10'", TextView.class);
    target.practise_play_control = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'practise_play_control'", RecordSoundView.class);
    target.singleSyllablePlayControl = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'singleSyllablePlayControl'", SoundPlayerView.class);
  }

  @Override
  public void unbind() {
    ModelView10 target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivModel10 = null;
    target.tvModel10 = null;
    target.practise_play_control = null;
    target.singleSyllablePlayControl = null;
  }
}
