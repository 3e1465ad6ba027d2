/*
 * Wires the study-construction layout into StudyConstructionActivity. The constructor looks up
 * each required view, casts it and stores it in the activity's fields. It also routes clicks on
 * the quit icon and on the process text to one handler. unbind reverses this exactly once: it
 * nulls the activity fields and detaches both listeners so the views stop referring to the
 * activity.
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

public class StudyConstructionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private StudyConstructionActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same applies to
   * tvProcessView.
   */
  private View studyQuitView;

  private View tvProcessView;

  public StudyConstructionActivity_ViewBinding(final StudyConstructionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, using the description string
    // in the error, so a missing view fails during binding rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.study_quit, "field 'studyQuit' and method 'onViewClicked'");
    target.studyQuit = Utils.castView(view, R.id.study_quit, "field 'studyQuit'", ImageView.class);
    studyQuitView = view;
    // The debouncing listener drops clicks that repeat within a very short interval, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both clickable views call the same onViewClicked, which must tell them apart by the
        // clicked view's id.
        target.onViewClicked(clickedView);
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
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.studyMainView = Utils.findRequiredViewAsType(source, R.id.study_main_view, "field 'studyMainView'", RelativeLayout.class);
    target.ivGoodHand = Utils.findRequiredViewAsType(source, R.id.iv_good_hand, "field 'ivGoodHand'", ImageView.class);
    target.ivGoodStar = Utils.findRequiredViewAsType(source, R.id.iv_good_star, "field 'ivGoodStar'", ImageView.class);
    target.rlGood = Utils.findRequiredViewAsType(source, R.id.rl_good, "field 'rlGood'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StudyConstructionActivity target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyQuit = null;
    target.studyProgress = null;
    target.studyProgressLayout = null;
    target.studyContainer = null;
    target.tvProcess = null;
    target.studyMainView = null;
    target.ivGoodHand = null;
    target.ivGoodStar = null;
    target.rlGood = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity; the views must
    // still be non-null here, so this has to run before they are cleared.
    studyQuitView.setOnClickListener(null);
    studyQuitView = null;
    tvProcessView.setOnClickListener(null);
    tvProcessView = null;
  }
}
