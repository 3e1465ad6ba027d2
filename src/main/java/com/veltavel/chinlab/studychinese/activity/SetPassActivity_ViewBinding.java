/*
 * Connects SetPassActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. The complete button, back row and three eye icons each get a
 * debouncing click listener that forwards to onViewClicked. Those five views are also kept here so
 * unbind can remove their listeners after clearing the activity's fields, before handing off to
 * the base binding.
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

public class SetPassActivity_ViewBinding extends BaseAcitivity_ViewBinding {
    private SetPassActivity target;

    private View btnCompleteView;
    private View llBackView;
    private View ivHideView;
    private View ivHide1View;
    private View ivHide2View;

    public SetPassActivity_ViewBinding(final SetPassActivity target, View source) {
        // The base binding runs first here, while unbind calls super last, so base bindings are
        // set up first and cleared last.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails on a missing id or wrong view type and names the quoted
        // field in its message, so a layout lacking any of these views stops binding instead of
        // leaving a null field.
        target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password_1, "field 'etPassword1'", EditText.class);
        target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password_2, "field 'etPassword2'", EditText.class);
        target.etPassword3 = Utils.findRequiredViewAsType(source, R.id.et_password_3, "field 'etPassword3'", EditText.class);
        View view;
        // Each view serves as both field and click target, so it is found once, cast, and kept in
        // btnCompleteView for unbind.
        view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
        target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
        btnCompleteView = view;
        // All five listeners forward to the one onViewClicked, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The toolbar and title have no click handler, so they are only looked up.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_hide, "field 'ivHide' and method 'onViewClicked'");
        target.ivHide = Utils.castView(view, R.id.iv_hide, "field 'ivHide'", ImageView.class);
        ivHideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hide_1, "field 'ivHide1' and method 'onViewClicked'");
        target.ivHide1 = Utils.castView(view, R.id.iv_hide_1, "field 'ivHide1'", ImageView.class);
        ivHide1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hide_2, "field 'ivHide2' and method 'onViewClicked'");
        target.ivHide2 = Utils.castView(view, R.id.iv_hide_2, "field 'ivHide2'", ImageView.class);
        ivHide2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SetPassActivity target = this.target;
        // A null target means unbind already ran; a second call throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etPassword1 = null;
        target.etPassword2 = null;
        target.etPassword3 = null;
        target.btnComplete = null;
        target.llBack = null;
        target.toolbar = null;
        target.tvTitle = null;
        target.ivHide = null;
        target.ivHide1 = null;
        target.ivHide2 = null;

        // Listeners are removed as well as fields cleared, since each anonymous listener holds the
        // activity as target and would keep it reachable from its view.
        btnCompleteView.setOnClickListener(null);
        btnCompleteView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
        ivHideView.setOnClickListener(null);
        ivHideView = null;
        ivHide1View.setOnClickListener(null);
        ivHide1View = null;
        ivHide2View.setOnClickListener(null);
        ivHide2View = null;

        super.unbind();
    }
}
