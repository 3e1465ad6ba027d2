/*
 * Connects MessageActivity's fields to its layout and sends taps on four rows to its
 * onViewClicked. Six views are only stored in the activity's fields, llBack among them, with no
 * listener. The four clickable rows have no activity field and are kept here only so unbind can
 * detach their listeners. After unbind the activity's view fields are null, and a second unbind
 * throws.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class MessageActivity_ViewBinding extends BaseAcitivity_ViewBinding {

    /**
     * Null after unbind; that null is what makes a repeated unbind fail.
     */
    private MessageActivity messageTarget;

    private View setPasView;
    private View phoneView;
    private View emailView;
    private View otherView;

    public MessageActivity_ViewBinding(MessageActivity target, View source) {
        super(target, source);
        this.messageTarget = target;

        // Each lookup throws with its description if the id is missing or the view has another
        // type, so layout mismatches surface when the screen binds.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        target.ivFacebook = Utils.findRequiredViewAsType(source, R.id.iv_facebook, "field 'ivFacebook'", ImageView.class);

        // These rows take a listener only. The debouncing listener drops a tap that arrives before
        // the previous one is handled, so a double tap opens one screen.
        View setPasView = Utils.findRequiredView(source, R.id.rl_message_setpas, "method 'onViewClicked'");
        this.setPasView = setPasView;
        setPasView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View phoneView = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
        this.phoneView = phoneView;
        phoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View emailView = Utils.findRequiredView(source, R.id.rl_email, "method 'onViewClicked'");
        this.emailView = emailView;
        emailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View otherView = Utils.findRequiredView(source, R.id.rl_other, "method 'onViewClicked'");
        this.otherView = otherView;
        otherView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        MessageActivity target = this.messageTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.messageTarget = null;

        target.toolbar = null;
        target.tvPhone = null;
        target.tvEmail = null;
        target.llBack = null;
        target.ivWechat = null;
        target.ivFacebook = null;

        // Removing the listeners drops their hold on the activity, which each anonymous listener
        // captures.
        this.setPasView.setOnClickListener(null);
        this.setPasView = null;
        this.phoneView.setOnClickListener(null);
        this.phoneView = null;
        this.emailView.setOnClickListener(null);
        this.emailView = null;
        this.otherView.setOnClickListener(null);
        this.otherView = null;


        // The base binding is released last, after this class's fields and listeners.
        super.unbind();
    }
}
