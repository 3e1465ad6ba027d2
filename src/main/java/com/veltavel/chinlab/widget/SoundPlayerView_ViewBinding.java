/*
 * ButterKnife binding that finds the progress bar by id under a source view and stores it in the
 * target's soundProgress field; unbind clears that field, and a second unbind throws
 * IllegalStateException.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class SoundPlayerView_ViewBinding implements Unbinder {
  private SoundPlayerView target;

  public SoundPlayerView_ViewBinding(SoundPlayerView target) {
    this(target, target);
  }

  public SoundPlayerView_ViewBinding(SoundPlayerView target, View source) {
    this.target = target;

    target.soundProgress = Utils.findRequiredViewAsType(source, R.id.sound_progress, "field 'soundProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SoundPlayerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundProgress = null;
  }
}
