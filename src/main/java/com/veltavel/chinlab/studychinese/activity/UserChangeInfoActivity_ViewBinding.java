/*
 * Connects UserChangeInfoActivity's fields to its layout. Each required view is found in the
 * source view, cast and assigned, and the three clickable ones get a debouncing listener that
 * forwards to onViewClicked. The base binding runs first, and unbind clears these bindings before
 * calling the base unbind.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class UserChangeInfoActivity_ViewBinding extends BaseAcitivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private UserChangeInfoActivity target;
    /**
     * Clickable views are kept so unbind can detach their listeners.
     */
    private View viewIvGuard;
    private View viewIvClose;
    private View viewTvComplete;


    public UserChangeInfoActivity_ViewBinding(final UserChangeInfoActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;

        // findRequiredView throws if the id is missing from the layout; the text names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        // The debouncing listener ignores clicks that come too close together, so one tap cannot
        // trigger submit twice at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
        target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
        viewTvComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        // Views without click handlers only need to be found and cast.
        target.tv_Position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_Position'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.userContainer = Utils.findRequiredViewAsType(source, R.id.user_container, "field 'userContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_guard, "field 'ivGuard' and method 'onViewClicked'");
        target.ivGuard = Utils.castView(view, R.id.iv_guard, "field 'ivGuard'", ImageView.class);
        viewIvGuard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }

        });
        target.rlGuard = Utils.findRequiredViewAsType(source, R.id.rl_guard, "field 'rlGuard'", RelativeLayout.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    }

    /**
     * Clears the activity's view fields, detaches the listeners, then lets the base binding clear
     * its own. A second call throws because target is already null.
     */
    @Override
    public void unbind() {
        UserChangeInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivClose = null;
        target.tvComplete = null;
        target.tv_Position = null;
        target.toolbar = null;
        target.userContainer = null;
        target.ivGuard = null;
        target.rlGuard = null;
        target.llBack = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewTvComplete.setOnClickListener(null);
        viewTvComplete = null;
        viewIvGuard.setOnClickListener(null);
        viewIvGuard = null;

        super.unbind();
    }
}
