/*
 * Connects AddPhoneEmailActivity's annotated fields to views found in source and routes clicks on
 * ll_back and btn_complete to activity.onViewClicked. unbind reverses every assignment and
 * listener exactly once.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class AddPhoneEmailActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private AddPhoneEmailActivity activity;

  /**
   * Kept so unbind can detach the click listeners it set on these two views.
   */
  private View backView;

  private View completeView;

  public AddPhoneEmailActivity_ViewBinding(AddPhoneEmailActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // Required lookups throw if the id is missing from the layout or the view has the wrong type,
    // so a layout change fails at bind time.
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    activity.llBack = Utils.castView(backView, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // DebouncingOnClickListener filters rapid repeat taps, so one quick double tap does not start
    // two requests.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
    completeView = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
    activity.btnComplete = Utils.castView(completeView, R.id.btn_complete, "field 'btnComplete'", Button.class);
    completeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddPhoneEmailActivity activity = this.activity;
    // A second unbind throws, because activity is nulled on the first call.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.toolbar = null;
    activity.tvTitle = null;
    activity.llBack = null;
    activity.llRegister = null;
    activity.btnComplete = null;

    // Clearing the listeners stops the views from keeping this binding and the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    completeView.setOnClickListener(null);
    completeView = null;

    super.unbind();
  }
}
