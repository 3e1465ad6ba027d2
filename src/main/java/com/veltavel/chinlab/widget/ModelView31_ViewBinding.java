/*
 * ButterKnife binding for ModelView31. The constructor looks up the play control, text view and
 * card layout by id in the source view and assigns them to the target's fields, and unbind clears
 * them again.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView31_ViewBinding implements Unbinder {
  private ModelView31 target;

  public ModelView31_ViewBinding(ModelView31 target) {
    // The view itself is the lookup root.
    this(target, target);
  }

  public ModelView31_ViewBinding(ModelView31 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, so the
    // layout must contain all three.
    target.singleSyllablePlayControl = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'singleSyllablePlayControl'", PlayControlViewStudy.class);
    target.tvModel31 = Utils.findRequiredViewAsType(source, R.id.tv_model31, "field 'tvModel31'", TextView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView31 target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleSyllablePlayControl = null;
    target.tvModel31 = null;
    target.rl_contstrction_parient = null;
  }
}
