/*
 * Binds the views of CorpusStudy2Activity from a source view tree into the activity's fields after
 * the base binding has bound its own, and clears them again on unbind. Each lookup uses Butter
 * Knife's findRequiredViewAsType, so a missing id or a view of the wrong type fails at bind time
 * with the quoted field name in the error. Unbind may run only once: it drops the target reference
 * first, so a second call finds it null and throws.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.CanotSlidingViewpager;
import com.veltavel.chinlab.widget.ProgressTimeSeekView;

public class CorpusStudy2Activity_ViewBinding extends BaseAcitivity_ViewBinding {
  /**
   * Set from construction until unbind; null marks the binding as already released.
   */
  private CorpusStudy2Activity target;

  /**
   * The base constructor runs first, so its fields are in place before the eleven lookups below.
   */
  public CorpusStudy2Activity_ViewBinding(CorpusStudy2Activity target, View source) {
    super(target, source);

    this.target = target;

    target.ivInfo = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfo'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.pts = Utils.findRequiredViewAsType(source, R.id.pts, "field 'pts'", ProgressTimeSeekView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", CanotSlidingViewpager.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.test_progress = Utils.findRequiredViewAsType(source, R.id.test_progress, "field 'test_progress'", ProgressBar.class);
    target.tv_test_time = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tv_test_time'", TextView.class);
    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CorpusStudy2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind hits the check above rather than
    // touching the activity again.
    this.target = null;

    target.ivInfo = null;
    target.ivClose = null;
    target.iv_left = null;
    target.iv_right = null;
    target.pts = null;
    target.view_pager = null;
    target.ll_back = null;
    target.test_progress = null;
    target.tv_test_time = null;
    target.rl_loading = null;
    target.rl_top = null;

    // The base binding is released last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
