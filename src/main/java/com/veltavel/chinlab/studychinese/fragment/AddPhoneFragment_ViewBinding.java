/*
 * Connects AddPhoneFragment's five view fields to the inflated layout and routes clicks on
 * tv_phone_head, iv_close and tv_get to its onViewClicked. The constructor looks up each id,
 * failing through Utils when a required view is missing or of the wrong type. It keeps the three
 * clickable views so that unbind can detach their listeners. unbind nulls every field, clears
 * those listeners and drops the kept views, and a second call throws IllegalStateException.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class AddPhoneFragment_ViewBinding implements Unbinder {
    private AddPhoneFragment target;

    /**
     * These three references exist only so unbind can remove the click listeners set in the
     * constructor.
     */
    private View phoneHeadView;
    private View closeView;
    private View getCodeView;

    public AddPhoneFragment_ViewBinding(final AddPhoneFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_phone_head, "field 'tvPhoneHead' and method 'onViewClicked'");
        target.tvPhoneHead = Utils.castView(view, R.id.tv_phone_head, "field 'tvPhoneHead'", TextView.class);
        phoneHeadView = view;
        // ButterKnife's debouncing listener ignores a click that follows another before the next
        // frame, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get, "field 'tvGet' and method 'onViewClicked'");
        target.tvGet = Utils.castView(view, R.id.tv_get, "field 'tvGet'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddPhoneFragment target = this.target;
        // Clearing target first makes a repeat call throw instead of touching already released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhoneHead = null;
        target.etPhone = null;
        target.ivClose = null;
        target.etNum = null;
        target.tvGet = null;

        phoneHeadView.setOnClickListener(null);
        phoneHeadView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
    }
}
