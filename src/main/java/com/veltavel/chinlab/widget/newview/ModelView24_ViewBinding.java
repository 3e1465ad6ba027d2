/*
 * Binds the recording control and the picture view of a ModelView24 to the views with their ids
 * under a given root, and clears both fields again on unbind.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.RecordSoundView;

public class ModelView24_ViewBinding implements Unbinder {
  private ModelView24 target;

  /**
   * Uses the target view itself as the root to search.
   */
  public ModelView24_ViewBinding(ModelView24 target) {
    this(target, target);
  }

  public ModelView24_ViewBinding(ModelView24 target, View source) {
    this.target = target;

    target.singleSyllablePlayControl = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'singleSyllablePlayControl'", RecordSoundView.class);
    target.ivModel24 = Utils.findRequiredViewAsType(source, R.id.iv_model24, "field 'ivModel24'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModelView24 target = this.target;
    // A second unbind throws, since the first call already set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleSyllablePlayControl = null;
    target.ivModel24 = null;
  }
}
