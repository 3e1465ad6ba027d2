/*
 * Looks up the eight views of a ModelView2 by id in a source view and stores them in the target's
 * fields, then clears those fields again in unbind. The one-argument constructor passes the target
 * as its own source, so the lookup searches the view's own hierarchy. Each lookup is required, so
 * a missing id or a view of the wrong type makes the ButterKnife helper throw, with the quoted
 * field string in the message.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView2_ViewBinding implements Unbinder {
  private ModelView2 target;

  public ModelView2_ViewBinding(ModelView2 target) {
    this(target, target);
  }

  public ModelView2_ViewBinding(ModelView2 target, View source) {
    this.target = target;

    target.ivModel21 = Utils.findRequiredViewAsType(source, R.id.iv_model2_1, "field 'ivModel21'", ImageView.class);
    target.rlModel21 = Utils.findRequiredViewAsType(source, R.id.rl_model2_1, "field 'rlModel21'", RelativeLayout.class);
    target.ivModel22 = Utils.findRequiredViewAsType(source, R.id.iv_model2_2, "field 'ivModel22'", ImageView.class);
    target.rlModel22 = Utils.findRequiredViewAsType(source, R.id.rl_model2_2, "field 'rlModel22'", RelativeLayout.class);
    target.ivModel23 = Utils.findRequiredViewAsType(source, R.id.iv_model2_3, "field 'ivModel23'", ImageView.class);
    target.rlModel23 = Utils.findRequiredViewAsType(source, R.id.rl_model2_3, "field 'rlModel23'", RelativeLayout.class);
    target.single_syllable_play_control = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'single_syllable_play_control'", PlayControlViewStudy.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView2 target = this.target;
    // unbind may run only once, because the target reference is dropped on the first call and a
    // second call finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared before the fields, so the target is no longer held
    // even though its fields are reset afterwards.
    this.target = null;

    target.ivModel21 = null;
    target.rlModel21 = null;
    target.ivModel22 = null;
    target.rlModel22 = null;
    target.ivModel23 = null;
    target.rlModel23 = null;
    target.single_syllable_play_control = null;
    target.rl_contstrction_parient = null;
  }
}
