/*
 * Connects AddOtherAccountActivity's annotated fields and row clicks to the views in its layout,
 * and undoes this in unbind.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

/**
 * The superclass binds the base activity's views first, in both the constructor and unbind.
 */
public class AddOtherAccountActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private AddOtherAccountActivity target;

  private View viewRlWechat;

  private View viewRlFacebook;

  public AddOtherAccountActivity_ViewBinding(final AddOtherAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws; the quoted text names the field in that
    // error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    target.tv_facebook = Utils.findRequiredViewAsType(source, R.id.tv_facebook, "field 'tv_facebook'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onViewClicked'");
    viewRlWechat = view;
    // The debouncing listener ignores rapid repeat taps, so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_facebook, "method 'onViewClicked'");
    viewRlFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddOtherAccountActivity target = this.target;
    // Calling unbind a second time throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_wechat = null;
    target.tv_facebook = null;
    target.llBack = null;
    target.llRegister = null;

    // Clearing the listeners stops the views from keeping the activity reachable through the click
    // callbacks.
    viewRlWechat.setOnClickListener(null);
    viewRlWechat = null;
    viewRlFacebook.setOnClickListener(null);
    viewRlFacebook = null;

    super.unbind();
  }
}
