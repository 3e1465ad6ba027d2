/*
 * Connects the email-verification screen's views to fields on VerificationEmailActivity and sends
 * clicks on the verification button and the verification text to its single onViewClicked handler.
 * The constructor lets the base binding run first and then looks up each required view by id.
 * unbind undoes this work: it nulls the fields, detaches the two click listeners and calls the
 * base unbind last. The two clickable views are also kept in their own fields so unbind can still
 * reach them after the activity's fields are cleared.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class VerificationEmailActivity_ViewBinding extends BaseAcitivity_ViewBinding {
    private VerificationEmailActivity target;

    private View btnVerificationView;
    private View tvVerificationView;

    public VerificationEmailActivity_ViewBinding(final VerificationEmailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password_1, "field 'etPassword1'", EditText.class);
        // The view is fetched once as a plain View and kept for unbind, then cast for the field.
        // The description names both the field and the method, so a missing id reports both uses.
        btnVerificationView = Utils.findRequiredView(source, R.id.btn_verification, "field 'btnVerification' and method 'onViewClicked'");
        target.btnVerification = Utils.castView(btnVerificationView, R.id.btn_verification, "field 'btnVerification'", Button.class);
        // ButterKnife's debouncing listener drops a second click that arrives before the first one
        // has been handled, so a double tap calls onViewClicked once.
        btnVerificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both clickable views share onViewClicked, which must tell them apart by view id.
        tvVerificationView = Utils.findRequiredView(source, R.id.tv_verification, "field 'tvVerification' and method 'onViewClicked'");
        target.tvVerification = Utils.castView(tvVerificationView, R.id.tv_verification, "field 'tvVerification'", TextView.class);
        tvVerificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VerificationEmailActivity target = this.target;
        // Nulling target before anything else means a second unbind fails here instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;
        target.etPassword1 = null;
        target.btnVerification = null;
        target.tvVerification = null;
        target.llBack = null;

        // The listeners are removed before the references are dropped, because the anonymous
        // listeners capture target.
        btnVerificationView.setOnClickListener(null);
        btnVerificationView = null;
        tvVerificationView.setOnClickListener(null);
        tvVerificationView = null;

        super.unbind();
    }
}
