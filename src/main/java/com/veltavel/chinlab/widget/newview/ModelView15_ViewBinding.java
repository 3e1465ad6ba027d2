/*
 * Binds ModelView15's recorder and sentence text to their views by id, failing when either is
 * missing or of another type. Both fields are set to null on unbind.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.RecordSoundView;

public class ModelView15_ViewBinding implements Unbinder {
  private ModelView15 target;

  public ModelView15_ViewBinding(ModelView15 target) {
    // Searches the target view itself for the child views.
    this(target, target);
  }

  public ModelView15_ViewBinding(ModelView15 target, View source) {
    this.target = target;

    target.singleSyllablePlayControl = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'singleSyllablePlayControl'", RecordSoundView.class);
    target.tv_model15 = Utils.findRequiredViewAsType(source, R.id.tv_model15, "field 'tv_model15'", TextView.class);
  }

  @Override
  public void unbind() {
    ModelView15 target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleSyllablePlayControl = null;
    target.tv_model15 = null;
  }
}
