/*
 * Connects DoubleListActivity's title view, RecyclerView and two clickable views, and undoes that
 * in unbind. The constructor looks up each view by id and throws if it is absent. Both click views
 * forward to the activity's single onViewClicked, passing the clicked view. unbind may run once:
 * it clears the activity reference first, then the fields and listeners, then the base bindings.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class DoubleListActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private DoubleListActivity activity;

  /**
   * Kept only so unbind can reach the view again and detach its listener.
   */
  private View backButton;

  private View learnButton;

  public DoubleListActivity_ViewBinding(DoubleListActivity activity, View view) {
    super(activity, view);

    this.activity = activity;
    activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title,"field 'tvTitle'",ImageView.class);
    activity.rv = Utils.findRequiredViewAsType(view, R.id.rv,"field 'rv'", RecyclerView.class);
    View btnBack = Utils.findRequiredView(view, R.id.iv_back,"method 'onViewClicked'");
    backButton = btnBack;
    btnBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
      View btnLearn = Utils.findRequiredView(view, R.id.btn_learn,"method 'onViewClicked'");
      learnButton = btnLearn;
      btnLearn.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              activity.onViewClicked(v);
          }
      });
  }

  @Override
  public void unbind() {
    DoubleListActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling this before anything else makes a second unbind hit the check above and throw.
    this.activity = null;

    activity.tvTitle = null;
    activity.rv = null;
    backButton.setOnClickListener(null);
    backButton = null;
    learnButton.setOnClickListener(null);
    learnButton = null;

    super.unbind();
  }
}
