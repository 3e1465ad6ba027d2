/*
 * Adds StudyNewActivity's own view fields on top of the bindings done by
 * BaseAcitivity_ViewBinding. The constructor lets the parent bind first and then looks up the top
 * bar, progress bar, next button, main view and pager. unbind clears these fields before handing
 * over to the parent's unbind.
 */
package com.veltavel.chinlab.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.activity.BaseAcitivity_ViewBinding;
import com.veltavel.chinlab.widget.StudyNewActivityView;

public class StudyNewActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private StudyNewActivity target;

  public StudyNewActivity_ViewBinding(StudyNewActivity target, View source) {
    // The parent binds its fields from the same source view before this subclass assigns its own.
    super(target, source);
    this.target = target;

    target.mExitView = Utils.findRequiredViewAsType(source, R.id.study_quit, "field 'mExitView'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.study_progress, "field 'mProgressbar'", ProgressBar.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.ibNext = Utils.findRequiredViewAsType(source, R.id.ib_next, "field 'ibNext'", ImageButton.class);
    target.mMainView = Utils.findRequiredViewAsType(source, R.id.study_main_view, "field 'mMainView'", StudyNewActivityView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StudyNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExitView = null;
    target.mProgressbar = null;
    target.rlTop = null;
    target.ibNext = null;
    target.mMainView = null;
    target.vp = null;

    // The parent unbinds last, after the null check above; a repeated call therefore throws here
    // before the parent is touched again.
    super.unbind();
  }
}
