/*
 * Connects ComplexWordView's annotated fields to the views with matching ids under a source view,
 * and clears them again. Each lookup is a required, typed find that fails when a view is missing
 * or has another type. unbind nulls every field and throws if called a second time.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.ComplexWordHandWritingView;

public class ComplexWordView_ViewBinding implements Unbinder {
  private ComplexWordView target;

  /**
   * Uses the target itself as the root to search, for views whose children are already attached.
   */
  public ComplexWordView_ViewBinding(ComplexWordView target) {
    this(target, target);
  }

  /**
   * Field order follows the declarations. All twelve fields must exist in the layout, or
   * construction fails on the first missing one.
   */
  public ComplexWordView_ViewBinding(ComplexWordView target, View source) {
    this.target = target;

    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", Button.class);
    target.ivMean = Utils.findRequiredViewAsType(source, R.id.iv_mean, "field 'ivMean'", ImageView.class);
    target.tvMean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tvMean'", TextView.class);
    target.tvInternational = Utils.findRequiredViewAsType(source, R.id.tv_international, "field 'tvInternational'", TextView.class);
    target.btnBak = Utils.findRequiredViewAsType(source, R.id.btn_bak, "field 'btnBak'", Button.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.bsvView = Utils.findRequiredViewAsType(source, R.id.bsv_view, "field 'bsvView'", ComplexWordHandWritingView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", TextView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
    target.rlForward = Utils.findRequiredViewAsType(source, R.id.rl_forward, "field 'rlForward'", RelativeLayout.class);
    target.single_syllable_play_control = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'single_syllable_play_control'", PlayControlViewChina.class);
  }

  /**
   * Clearing this.target first makes a repeated call hit the IllegalStateException instead of
   * nulling fields twice.
   */
  @Override
  public void unbind() {
    ComplexWordView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCheck = null;
    target.ivMean = null;
    target.tvMean = null;
    target.tvInternational = null;
    target.btnBak = null;
    target.rlBack = null;
    target.bsvView = null;
    target.rlView = null;
    target.ivName = null;
    target.rl_contstrction_parient = null;
    target.rlForward = null;
    target.single_syllable_play_control = null;
  }
}
