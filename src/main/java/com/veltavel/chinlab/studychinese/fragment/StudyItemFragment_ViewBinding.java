/*
 * Binds StudyItemFragment's tvTitle, ivState and rl_back to the views with the matching ids in the
 * inflated layout; Utils.findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StudyItemFragment_ViewBinding implements Unbinder {
  private StudyItemFragment target;

  public StudyItemFragment_ViewBinding(StudyItemFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StudyItemFragment target = this.target;
    // unbind nulls the three fields and drops target, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivState = null;
    target.rl_back = null;
  }
}
