/*
 * Wires LoginActivity's layout to its fields and its click handling. The constructor looks up each
 * view by id in source and stores it in the activity's field. For six of the views it also
 * installs a DebouncingOnClickListener that forwards the clicked view to the single onViewClicked
 * method, which must then tell them apart by id. The views that carry listeners are kept here so
 * unbind can detach them. unbind may run only once, and afterwards the activity's view fields are
 * null.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class LoginActivity_ViewBinding extends BaseAcitivity_ViewBinding {

    /**
     * Set by the constructor and cleared first in unbind. A null value is how a second unbind is
     * detected.
     */
    private LoginActivity loginTarget;

    /**
     * Each of these holds a view that received a listener, so unbind can remove it. This includes
     * forgetPasswordView, which the activity has no field for.
     */
    private View langueView;
    private View loginView;
    private View backView;
    private View hideView;
    private View closeView;
    private View forgetPasswordView;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        // The base binding runs first, so the views it binds for BaseAcitivity are set before this
        // class adds LoginActivity's own.
        super(target, source);
        this.loginTarget = target;

        // findRequiredView throws with this description if the layout lacks the id. A renamed or
        // removed view therefore fails here at bind time rather than later as a null field.
        View langueView = Utils.findRequiredView(source, R.id.tv_langue, "field 'tvLangue' and method 'onViewClicked'");
        target.tvLangue = Utils.castView(langueView, R.id.tv_langue, "field 'tvLangue'", android.widget.TextView.class);
        this.langueView = langueView;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a double tap does not call onViewClicked twice.
        langueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // These views only fill fields; clicks on them are not routed to onViewClicked.
        target.llHello = Utils.findRequiredViewAsType(source, R.id.ll_hello, "field 'llHello'", LinearLayout.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);

        View loginView = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(loginView, R.id.btn_login, "field 'btnLogin'", Button.class);
        this.loginView = loginView;
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View backView = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onViewClicked'");
        target.ll_back = Utils.castView(backView, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvRegisterText = Utils.findRequiredViewAsType(source, R.id.tv_register_text, "field 'tvRegisterText'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        View hideView = Utils.findRequiredView(source, R.id.iv_hide, "field 'ivHide' and method 'onViewClicked'");
        target.ivHide = Utils.castView(hideView, R.id.iv_hide, "field 'ivHide'", ImageView.class);
        this.hideView = hideView;
        hideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View closeView = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(closeView, R.id.iv_close, "field 'ivClose'", ImageView.class);
        this.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.iv_wx_login = Utils.findRequiredViewAsType(source, R.id.iv_wx_login, "field 'iv_wx_login'", ImageView.class);
        target.iv_fb_login = Utils.findRequiredViewAsType(source, R.id.iv_fb_login, "field 'iv_fb_login'", ImageView.class);

        // Only a listener is attached here; no field of the activity receives this view.
        View forgetPasswordView = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
        this.forgetPasswordView = forgetPasswordView;
        forgetPasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        LoginActivity target = this.loginTarget;
        // Calling unbind a second time fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.loginTarget = null;

        target.tvLangue = null;
        target.llHello = null;
        target.etAccount = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.ll_back = null;
        target.tvRegisterText = null;
        target.tvTitle = null;
        target.ivHide = null;
        target.ivClose = null;
        target.iv_wx_login = null;
        target.iv_fb_login = null;

        // Each anonymous listener captures the activity, so removing them stops any view that
        // outlives the screen from keeping the activity reachable.
        this.langueView.setOnClickListener(null);
        this.langueView = null;
        this.loginView.setOnClickListener(null);
        this.loginView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.hideView.setOnClickListener(null);
        this.hideView = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.forgetPasswordView.setOnClickListener(null);
        this.forgetPasswordView = null;

        // The base binding is cleared last, after this class has released its own fields and
        // listeners.
        super.unbind();
    }
}
