/*
 * Single-button dialog that inflates the layout given to its constructor in onCreate and closes
 * itself when relese_confirm_btn is pressed; it takes no listener.
 */
package com.veltavel.chinlab.studychinese.model;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.veltavel.chinlab.R;

/**
 * @describe 自定义Dialog
 */

public class CustomDialogl extends Dialog implements View.OnClickListener {
    /**
     * Set only by the two- and three-argument constructors; onCreate, which runs on first show,
     * passes it to setContentView.
     */
    int layoutRes;
    Context context;

    private Button confirmBtn;

    public CustomDialogl(Context context) {
        super(context);
        this.context = context;
    }

    public CustomDialogl(Context context, int layoutResID) {
        super(context);
        this.context = context;
        layoutRes = layoutResID;
    }

    public CustomDialogl(Context context, int theme, int resLayout) {
        super(context, theme);
        this.context = context;
        layoutRes = resLayout;
    }

    @Override
    public void onClick(View v) {
        // Unlike the other dialogs, dismiss sits inside the case, so any other id falls to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.relese_confirm_btn:
                dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        confirmBtn = (Button) findViewById(R.id.relese_confirm_btn);
        confirmBtn.setOnClickListener(this);
    }
}
