/*
 * Binds ComplexWordActivity's layout views into its fields and forwards clicks on study_quit and
 * tv_process to onViewClicked, using ButterKnife's runtime helpers. The constructor resolves and
 * casts every view at once and throws on a missing id or wrong type. unbind nulls the fields and
 * detaches both click listeners, and it may be called only once.
 */
package com.veltavel.chinlab.studychinese.activity;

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
import com.veltavel.chinlab.widget.ComplexWordView;

public class ComplexWordActivity_ViewBinding implements Unbinder {
  /**
   * This holds the activity until unbind, which sets it to null and treats null as already
   * unbound.
   */
  private ComplexWordActivity target;

  /**
   * Both clickable views are kept so their listeners can still be removed once the target's fields
   * are cleared.
   */
  private View studyQuitView;
  private View tvProcessView;

  public ComplexWordActivity_ViewBinding(final ComplexWordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws here, with the description string naming the field and the bound method.
    view = Utils.findRequiredView(source, R.id.study_quit, "field 'studyQuit' and method 'onViewClicked'");
    target.studyQuit = Utils.castView(view, R.id.study_quit, "field 'studyQuit'", ImageView.class);
    studyQuitView = view;
    // The debouncing listener drops repeat clicks until it re-enables itself on the next
    // main-thread message, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step and throws if the view is
    // missing or has the wrong class.
    target.studyProgress = Utils.findRequiredViewAsType(source, R.id.study_progress, "field 'studyProgress'", ProgressBar.class);
    target.studyProgressLayout = Utils.findRequiredViewAsType(source, R.id.study_progress_layout, "field 'studyProgressLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_process, "field 'tvProcess' and method 'onViewClicked'");
    target.tvProcess = Utils.castView(view, R.id.tv_process, "field 'tvProcess'", TextView.class);
    tvProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.studyMainView = Utils.findRequiredViewAsType(source, R.id.study_main_view, "field 'studyMainView'", LinearLayout.class);
    // The view is cast to ComplexWordView, so the layout must declare that class for this id.
    target.basestrokesview = Utils.findRequiredViewAsType(source, R.id.basestrokesview, "field 'basestrokesview'", ComplexWordView.class);
    target.ivGoodHand = Utils.findRequiredViewAsType(source, R.id.iv_good_hand, "field 'ivGoodHand'", ImageView.class);
    target.ivGoodStar = Utils.findRequiredViewAsType(source, R.id.iv_good_star, "field 'ivGoodStar'", ImageView.class);
    target.rlGood = Utils.findRequiredViewAsType(source, R.id.rl_good, "field 'rlGood'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ComplexWordActivity target = this.target;
    // A second call throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyQuit = null;
    target.studyProgress = null;
    target.studyProgressLayout = null;
    target.tvProcess = null;
    target.studyMainView = null;
    target.basestrokesview = null;
    target.ivGoodHand = null;
    target.ivGoodStar = null;
    target.rlGood = null;

    // Detaching the listeners drops the anonymous handlers' references to the activity.
    studyQuitView.setOnClickListener(null);
    studyQuitView = null;
    tvProcessView.setOnClickListener(null);
    tvProcessView = null;
  }
}
