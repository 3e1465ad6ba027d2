/*
 * Finds StudayChinesePracticeActivity's views by id and writes them into its fields, and routes
 * clicks on study_quit and tv_process to onViewClicked. Utils throws if a required view is missing
 * or has the wrong type. The two clickable views are also kept in this binding's own fields so
 * unbind can detach their listeners.
 */
package com.veltavel.chinlab.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StudayChinesePracticeActivity_ViewBinding implements Unbinder {
  private StudayChinesePracticeActivity target;

  /**
   * Kept apart from the activity's field so unbind can still reach the view and remove its click
   * listener after target.studyQuit is nulled.
   */
  private View studyQuitView;

  private View tvProcessView;

  public StudayChinesePracticeActivity_ViewBinding(final StudayChinesePracticeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.study_quit, "field 'studyQuit' and method 'onViewClicked'");
    target.studyQuit = Utils.castView(view, R.id.study_quit, "field 'studyQuit'", ImageView.class);
    studyQuitView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.studyProgress = Utils.findRequiredViewAsType(source, R.id.study_progress, "field 'studyProgress'", ProgressBar.class);
    target.studyProgressLayout = Utils.findRequiredViewAsType(source, R.id.study_progress_layout, "field 'studyProgressLayout'", LinearLayout.class);
    target.studyContainer = Utils.findRequiredViewAsType(source, R.id.study_container, "field 'studyContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_process, "field 'tvProcess' and method 'onViewClicked'");
    target.tvProcess = Utils.castView(view, R.id.tv_process, "field 'tvProcess'", TextView.class);
    tvProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.studyMainView = Utils.findRequiredViewAsType(source, R.id.study_main_view, "field 'studyMainView'", RelativeLayout.class);
    // Looked up as a plain View with no cast, since the field's type is View.
    target.mBaseView = Utils.findRequiredView(source, R.id.study_header_dividing_line, "field 'mBaseView'");
  }

  @Override
  public void unbind() {
    StudayChinesePracticeActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyQuit = null;
    target.studyProgress = null;
    target.studyProgressLayout = null;
    target.studyContainer = null;
    target.tvProcess = null;
    target.studyMainView = null;
    target.mBaseView = null;

    studyQuitView.setOnClickListener(null);
    studyQuitView = null;
    tvProcessView.setOnClickListener(null);
    tvProcessView = null;
  }
}
