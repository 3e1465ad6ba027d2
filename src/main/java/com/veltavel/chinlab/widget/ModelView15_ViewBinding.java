/*
 * Butter Knife view binding for ModelView15: it looks up the play control, sentence text view and
 * animated container by id and assigns them to the target's fields. unbind() nulls the same fields
 * and throws if called twice. Each lookup throws if its id is absent from the source view.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView15_ViewBinding implements Unbinder {
  private ModelView15 target;

  public ModelView15_ViewBinding(ModelView15 target) {
    this(target, target);
  }

  public ModelView15_ViewBinding(ModelView15 target, View source) {
    this.target = target;

    target.singleSyllablePlayControl = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'singleSyllablePlayControl'", PlayControlViewStudy.class);
    target.tv_model15 = Utils.findRequiredViewAsType(source, R.id.tv_model15, "field 'tv_model15'", TextView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView15 target = this.target;
    // A cleared target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleSyllablePlayControl = null;
    target.tv_model15 = null;
    target.rl_contstrction_parient = null;
  }
}
