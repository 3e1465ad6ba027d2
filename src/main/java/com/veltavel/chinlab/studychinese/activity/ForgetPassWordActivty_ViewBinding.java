/*
 * The constructor looks up each view by id in the source view and assigns the activity's fields.
 * It attaches a DebouncingOnClickListener to iv_login_login, ll_back and iv_back, and each of
 * these forwards to onViewClicked. unbind nulls the fields, detaches those three listeners and
 * then unbinds the base class. The three View fields exist only so unbind can reach those views
 * again.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

/**
 * Binds fields and the three click targets of ForgetPassWordActivty; each lookup throws if its id is
 * absent from the layout.
 */
public class ForgetPassWordActivty_ViewBinding extends BaseAcitivity_ViewBinding {
  private ForgetPassWordActivty target;

  private View backButton;

  private View loginButton;

  private View backLayout;

  public ForgetPassWordActivty_ViewBinding(ForgetPassWordActivty target, View source) {
    super(target, source);

    this.target = target;

    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'etLoginAccount'", EditText.class);
    View view;
    // One lookup serves both the field and the click listener; castView then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_login_login, "field 'iv_login_login' and method 'onViewClicked'");
    target.iv_login_login = Utils.castView(view, R.id.iv_login_login, "field 'iv_login_login'", ImageView.class);
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_login_point = Utils.findRequiredViewAsType(source, R.id.tv_login_point, "field 'tv_login_point'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    backLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_back gets a listener but no field, so unbind only detaches its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPassWordActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails the null check above rather than repeating the
    // teardown.
    this.target = null;

    target.etLoginAccount = null;
    target.iv_login_login = null;
    target.tv_login_point = null;
    target.tv_tip = null;
    target.ll_back = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    loginButton.setOnClickListener(null);
    loginButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    backLayout.setOnClickListener(null);
    backLayout = null;

    super.unbind();
  }
}
