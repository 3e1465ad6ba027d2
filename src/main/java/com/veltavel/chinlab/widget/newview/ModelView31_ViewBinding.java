/*
 * Connects ModelView31 to its layout by finding the record control and the text view by id, each
 * required with the stated type; unbind nulls both fields.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.RecordSoundView;

public class ModelView31_ViewBinding implements Unbinder {
  private ModelView31 target;

  public ModelView31_ViewBinding(ModelView31 target) {
    // The view itself is the root searched.
    this(target, target);
  }

  public ModelView31_ViewBinding(ModelView31 target, View source) {
    this.target = target;

    target.singleSyllablePlayControl = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'singleSyllablePlayControl'", RecordSoundView.class);
    target.tvModel31 = Utils.findRequiredViewAsType(source, R.id.tv_model31, "field 'tvModel31'", TextView.class);
  }

  @Override
  public void unbind() {
    ModelView31 target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleSyllablePlayControl = null;
    target.tvModel31 = null;
  }
}
