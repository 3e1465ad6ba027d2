/*
 * Butter Knife view binding for ModelView14: it looks up the play control, the text view and the
 * animated container by id, casts them and stores them in the target's fields. unbind() nulls the
 * same fields and throws if called a second time. Lookups throw if any id is missing from the
 * source view.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView14_ViewBinding implements Unbinder {
  private ModelView14 target;

  public ModelView14_ViewBinding(ModelView14 target) {
    this(target, target);
  }

  public ModelView14_ViewBinding(ModelView14 target, View source) {
    this.target = target;

    target.singleSyllablePlayControl = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'singleSyllablePlayControl'", PlayControlViewStudy.class);
    target.tvModel14 = Utils.findRequiredViewAsType(source, R.id.tv_model14, "field 'tvModel14'", TextView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView14 target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleSyllablePlayControl = null;
    target.tvModel14 = null;
    target.rl_contstrction_parient = null;
  }
}
