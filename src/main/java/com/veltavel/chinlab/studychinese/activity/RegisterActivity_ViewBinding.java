/*
 * Binds RegisterActivity's views to its fields and sends clicks on five of them to its
 * onViewClicked method, in addition to what the BaseAcitivity binding does. The constructor finds
 * each view by id in source, casts it and stores it on the target, and keeps the five clickable
 * views in its own fields. unbind undoes this: it nulls the target's fields, removes the click
 * listeners and then lets the superclass clear its part. It may be called only once.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class RegisterActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value is how a second unbind call is
   * detected.
   */
  private RegisterActivity target;

  /**
   * Each of these five fields holds a view that got a click listener, so unbind can remove that
   * listener later.
   */
  private View viewBtnRegisterGoregister;

  private View viewIvLoginLogin;

  private View viewRlBack;

  private View viewTvAgreement;

  /**
   * iv_back has no field on the target, so this is the only reference kept to it.
   */
  private View viewIvBack;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    // Runs first, so the base class binds its own views before this class binds these.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is missing from
    // source or the view is not of the given class.
    target.etRegisterAccount = Utils.findRequiredViewAsType(source, R.id.et_register_account, "field 'etRegisterAccount'", EditText.class);
    target.rlRegisteraAcount = Utils.findRequiredViewAsType(source, R.id.rl_registera_acount, "field 'rlRegisteraAcount'", RelativeLayout.class);
    target.tvRegisterPoint = Utils.findRequiredViewAsType(source, R.id.tv_register_point, "field 'tvRegisterPoint'", TextView.class);
    target.rlRegisterBack = Utils.findRequiredViewAsType(source, R.id.rl_register_back, "field 'rlRegisterBack'", RelativeLayout.class);
    target.rlRigisterNext = Utils.findRequiredViewAsType(source, R.id.rl_rigister_next, "field 'rlRigisterNext'", RelativeLayout.class);
    // A view that needs both a field and a click handler is found once, cast to its field type,
    // then kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_register_goregister, "field 'btnRegisterGoregister' and method 'onViewClicked'");
    target.btnRegisterGoregister = Utils.castView(view, R.id.btn_register_goregister, "field 'btnRegisterGoregister'", Button.class);
    viewBtnRegisterGoregister = view;
    // The debouncing listener drops repeat clicks that arrive while an earlier one is still being
    // handled. Every handler here forwards to the same onViewClicked, which tells the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_login, "field 'iv_login_login' and method 'onViewClicked'");
    target.iv_login_login = Utils.castView(view, R.id.iv_login_login, "field 'iv_login_login'", ImageView.class);
    viewIvLoginLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onViewClicked'");
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", LinearLayout.class);
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onViewClicked'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for its click only; no target field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Rejects a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegisterAccount = null;
    target.rlRegisteraAcount = null;
    target.tvRegisterPoint = null;
    target.rlRegisterBack = null;
    target.rlRigisterNext = null;
    target.btnRegisterGoregister = null;
    target.iv_login_login = null;
    target.rl_back = null;
    target.cb = null;
    target.tv_agreement = null;

    // Removing each listener means the views no longer hold the anonymous listeners, and those
    // listeners reference the activity.
    viewBtnRegisterGoregister.setOnClickListener(null);
    viewBtnRegisterGoregister = null;
    viewIvLoginLogin.setOnClickListener(null);
    viewIvLoginLogin = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    // The superclass is cleared last, after this class's own fields.
    super.unbind();
  }
}
