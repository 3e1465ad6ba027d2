/*
 * Builds the screen's bindings in one pass and tears them down in reverse. The constructor lets
 * the base binding run first, then stores each looked-up view in a field of the activity. It also
 * routes the three clickable views (Next, register by email, back) into the activity's single
 * onViewClicked. unbind may run only once: it nulls the activity's fields, detaches the three
 * listeners through the views kept here, and finally hands off to the base unbind.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

/**
 * Binds RegisterNewActivity's views and its onViewClicked handler on top of the base binding.
 * Every lookup is required, so a missing id or a view of another type fails at bind time.
 */
public class RegisterNewActivity_ViewBinding extends BaseAcitivity_ViewBinding {
    private RegisterNewActivity target;

    /**
     * Only the views with a click handler are kept, so unbind() can detach their listeners.
     */
    private View viewBtnNext;
    private View viewTvRegisterEmail;
    private View viewLlBack;

    @UiThread
    public RegisterNewActivity_ViewBinding(final RegisterNewActivity target, View source) {
        // The base binding runs first here and its unbind runs last below, so this subclass's
        // bindings nest inside the base's.
        super(target, source);

        // Kept so unbind can clear the activity's fields; setting it back to null also marks the
        // binding as already cleared.
        this.target = target;

        View view;
        // The description string goes into the exception message when the id is not in the layout,
        // naming both the field and the handler that needed it.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        viewBtnNext = view;
        // Butter Knife's debouncing listener ignores a click that follows another before the next
        // frame, so a quick double tap on Next reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same handler with the clicked view, so the activity
                // has to tell them apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        // Views without a handler are found and cast in one step, and no reference to them is kept
        // here, since unbind has no listener to detach from them.
        target.tvRegisterText = Utils.findRequiredViewAsType(source, R.id.tv_register_text, "field 'tvRegisterText'", TextView.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_register_email, "field 'tvRegisterEmail' and method 'onViewClicked'");
        target.tvRegisterEmail = Utils.castView(view, R.id.tv_register_email, "field 'tvRegisterEmail'", TextView.class);
        viewTvRegisterEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.registerContainer = Utils.findRequiredViewAsType(source, R.id.register_container, "field 'registerContainer'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RegisterNewActivity target = this.target;
        // After the first unbind target is null, so a second call fails here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnNext = null;
        target.tvRegisterText = null;
        target.tvAgreement = null;
        target.cb = null;
        target.tvTitle = null;
        target.tvRegisterEmail = null;
        target.llBack = null;
        target.llBottom = null;
        target.registerContainer = null;
        target.toolbar = null;
        target.llRegister = null;

        // The listeners are detached through the saved views because the activity's fields were
        // nulled just above.
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewTvRegisterEmail.setOnClickListener(null);
        viewTvRegisterEmail = null;
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;

        super.unbind();
    }
}
