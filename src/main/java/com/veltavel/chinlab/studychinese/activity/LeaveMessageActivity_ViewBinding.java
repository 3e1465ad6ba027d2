/*
 * Connects LeaveMessageActivity to its layout: the toolbar, category label, photo grid, text
 * field, back layout and submit button are looked up by id and stored in the activity's fields.
 * Taps on tv_submit and rl_question are forwarded to onViewClicked. unbind clears the fields and
 * detaches both listeners before the base unbind runs.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class LeaveMessageActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private LeaveMessageActivity target;

  /**
   * Held only so unbind can remove the listener. For tv_submit the same view is also stored on the
   * target.
   */
  private View viewTvSubmit;

  private View viewRlQuestion;

  public LeaveMessageActivity_ViewBinding(final LeaveMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSettingSetLangue = Utils.findRequiredViewAsType(source, R.id.tv_setting_setLangue, "field 'tvSettingSetLangue'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    View view;
    // A single lookup serves both the field and the click handler. castView then checks that it is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rl_question is only a click target, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.rl_question, "method 'onViewClicked'");
    viewRlQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LeaveMessageActivity target = this.target;
    // Unbinding twice throws here, because the target is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvSettingSetLangue = null;
    target.recyclerview = null;
    target.et = null;
    target.llBack = null;
    target.tvSubmit = null;

    // Detaching the listeners stops the views from holding the activity through their handlers.
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewRlQuestion.setOnClickListener(null);
    viewRlQuestion = null;

    super.unbind();
  }
}
