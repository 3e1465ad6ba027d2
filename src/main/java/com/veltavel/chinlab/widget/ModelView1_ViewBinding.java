/*
 * Connects a ModelView1 to five views found by id in a source view: two buttons, an image, a
 * container and a play control. unbind hands them back by nulling the same fields. The
 * one-argument constructor searches the target itself, and once unbind has run the binding holds
 * no target, so a second unbind throws.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView1_ViewBinding implements Unbinder {
  private ModelView1 target;

  public ModelView1_ViewBinding(ModelView1 target) {
    this(target, target);
  }

  public ModelView1_ViewBinding(ModelView1 target, View source) {
    this.target = target;

    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.btnWrong = Utils.findRequiredViewAsType(source, R.id.btn_wrong, "field 'btnWrong'", Button.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
    target.ivModel1 = Utils.findRequiredViewAsType(source, R.id.iv_model1, "field 'ivModel1'", ImageView.class);
    // The layout must declare this id as a PlayControlViewStudy, or the typed lookup throws an
    // IllegalStateException naming this field.
    target.single_syllable_play_control = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'single_syllable_play_control'", PlayControlViewStudy.class);
  }

  @Override
  public void unbind() {
    ModelView1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRight = null;
    target.btnWrong = null;
    target.rl_contstrction_parient = null;
    target.ivModel1 = null;
    target.single_syllable_play_control = null;
  }
}
