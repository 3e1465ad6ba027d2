/*
 * Binds the password screen: the constructor fills eight view fields of the activity and wires
 * four of those views to its onViewClicked handler, keeping each clickable view so unbind can
 * detach it. The constructor must run before the activity's fields are used. unbind clears them
 * all, removes the listeners and then tears down the superclass binding, and it throws if called
 * twice.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class SettingPwdActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private SettingPwdActivity target;

  /**
   * These private copies let unbind detach listeners after it has already nulled the activity's
   * fields.
   */
  private View btnCompleteView;
  private View llBackView;
  private View ivHide1View;
  private View ivHide2View;

  public SettingPwdActivity_ViewBinding(SettingPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password_1, "field 'etPassword1'", EditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password_2, "field 'etPassword2'", EditText.class);
    // One lookup serves both the field and the click handler. castView then checks the type and
    // throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    btnCompleteView = view;
    // A second tap arriving before the next frame is dropped, so a fast double tap on complete
    // does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar and title have no click binding, so no view is stored for them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_hide_1, "field 'ivHide1' and method 'onViewClicked'");
    target.ivHide1 = Utils.castView(view, R.id.iv_hide_1, "field 'ivHide1'", ImageView.class);
    ivHide1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide_2, "field 'ivHide2' and method 'onViewClicked'");
    target.ivHide2 = Utils.castView(view, R.id.iv_hide_2, "field 'ivHide2'", ImageView.class);
    ivHide2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingPwdActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword1 = null;
    target.etPassword2 = null;
    target.btnComplete = null;
    target.llBack = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.ivHide1 = null;
    target.ivHide2 = null;

    // Detaching the listeners releases the anonymous classes that capture the activity.
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivHide1View.setOnClickListener(null);
    ivHide1View = null;
    ivHide2View.setOnClickListener(null);
    ivHide2View = null;

    super.unbind();
  }
}
