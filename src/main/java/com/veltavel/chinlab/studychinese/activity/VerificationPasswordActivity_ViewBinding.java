/*
 * Connects the password-verification screen's views to fields on VerificationPasswordActivity and
 * sends clicks on the next button, the back area and the show/hide icon to its single
 * onViewClicked handler. The constructor runs the base binding first, then looks up and casts each
 * required view. unbind nulls the fields, detaches the three listeners and finishes with the base
 * unbind. The three clickable views are held in their own fields for that cleanup.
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

public class VerificationPasswordActivity_ViewBinding extends BaseAcitivity_ViewBinding {
    private VerificationPasswordActivity target;

    private View btnNextView;
    private View llBackView;
    private View ivHideView;

    public VerificationPasswordActivity_ViewBinding(final VerificationPasswordActivity target, View source) {
        super(target, source);

        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password_1, "field 'etPassword1'", EditText.class);
        // The view is looked up once as a plain View and then cast. The description string names
        // both the field and the click method, so a missing id reports both uses.
        btnNextView = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(btnNextView, R.id.btn_next, "field 'btnNext'", Button.class);
        // The debouncing listener drops a repeated click that arrives before the earlier one has
        // been handled. This keeps a double tap on next from sending two verification requests.
        btnNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        llBackView = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(llBackView, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ivHideView = Utils.findRequiredView(source, R.id.iv_hide, "field 'ivHide' and method 'onViewClicked'");
        target.ivHide = Utils.castView(ivHideView, R.id.iv_hide, "field 'ivHide'", ImageView.class);
        ivHideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        VerificationPasswordActivity target = this.target;
        // Nulling target first makes a second unbind fail here instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvTitle = null;
        target.etPassword1 = null;
        target.btnNext = null;
        target.llBack = null;
        target.ivHide = null;

        // The listeners are detached before the view references are dropped, because each one
        // captures target.
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
        ivHideView.setOnClickListener(null);
        ivHideView = null;

        super.unbind();
    }
}
