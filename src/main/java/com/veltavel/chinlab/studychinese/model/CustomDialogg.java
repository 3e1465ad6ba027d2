/*
 * Single-button dialog that inflates its layout in onCreate. When the feedback confirm button is
 * pressed, it finishes the hosting LeaveMessageActivity and then dismisses itself.
 */
package com.veltavel.chinlab.studychinese.model;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.activity.LeaveMessageActivity;

/**
 * @describe 自定义Dialog
 */

public class CustomDialogg extends Dialog implements View.OnClickListener {
    /**
     * Only the two- and three-argument constructors set this; onCreate inflates it the first time
     * the dialog is shown.
     */
    int layoutRes;
    Context context;

    private Button confirmBtn;

    public CustomDialogg(Context context) {
        super(context);
        this.context = context;
    }

    public CustomDialogg(Context context, int layoutResID) {
        super(context);
        this.context = context;
        layoutRes = layoutResID;
    }

    public CustomDialogg(Context context, int theme, int resLayout) {
        super(context, theme);
        this.context = context;
        layoutRes = resLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_confirm_btn:
                ((LeaveMessageActivity) context).finish();
                break;
            default:
                // Clicks on other views leave the dialog open.
                return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        confirmBtn = (Button) findViewById(R.id.feedback_confirm_btn);
        confirmBtn.setOnClickListener(this);
    }
}
