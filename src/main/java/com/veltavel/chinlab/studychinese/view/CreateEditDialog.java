/*
 * Dialog with a single text input that uses the create_edittext_dialog layout and is sized to 80%
 * of the screen width. The input field is public so callers can read what was typed. It stays null
 * until onCreate has run, which happens when the dialog is first shown or created.
 */
package com.veltavel.chinlab.studychinese.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.veltavel.chinlab.R;

//自定义对话框，文本输入
public class CreateEditDialog extends Dialog {
    /**
     * Kept as an Activity because onCreate needs its WindowManager to read the display size.
     */
    Activity context;

    public CreateEditDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public CreateEditDialog(Activity context, int themeResId, View.OnClickListener mClickListener) {
        super(context, themeResId);
        this.context = context;
        this.mClickListener = mClickListener;
    }

    public CreateEditDialog(Activity context, View.OnClickListener mClickListener) {
        super(context);
        this.context = context;
        this.mClickListener = mClickListener;
    }

    /**
     * 文本输入框
     */
    public EditText text_info_nikename;
    private View.OnClickListener mClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_edittext_dialog);

        this.text_info_nikename= (EditText) findViewById(R.id.text_info_nikename);
        Window window = this.getWindow();
        Display defaultDisplay = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Example: a display 1080 pixels wide gives a dialog 864 pixels wide; the height keeps the
        // window's existing value.
        layoutParams.width = (int) (defaultDisplay.getWidth() * 0.8);
        window.setAttributes(layoutParams);
        setCancelable(true);
    }
}
