/*
 * Dialog that shows the create_edittext_dialog layout with one text field. It sets its width to
 * 80% of the screen and can be cancelled. The field is exposed as text_info_nikename once onCreate
 * has run.
 */
package com.veltavel.chinlab.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.veltavel.chinlab.R;

/**
 * 创建自定义的Dialog
 */
public class CreateEditDialog extends Dialog {
    /**
     * Kept as an Activity because onCreate reads the display size through its window manager.
     */
    Activity context;
    private View.OnClickListener mClickListener;

    public CreateEditDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public CreateEditDialog(Activity context, int theme, View.OnClickListener clickListener) {
        super(context, theme);
        this.context = context;
        mClickListener = clickListener;
    }

    public CreateEditDialog(
            Activity context, View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        mClickListener = clickListener;
    }

    /**
     * Null until onCreate runs, which happens when the dialog is first created or shown.
     */
    public EditText text_info_nikename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.create_edittext_dialog);
        text_info_nikename = (EditText) findViewById(R.id.text_info_nikename);
        Window dialogWindow = getWindow();
        Display mDisplay = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // For example, a 1080-pixel-wide display gives an 864-pixel dialog; the int cast drops any
        // fraction.
        p.width = (int) (mDisplay.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        setCancelable(true);
    }
}
