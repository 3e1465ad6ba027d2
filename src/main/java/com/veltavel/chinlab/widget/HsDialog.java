/*
 * Lays out its content in code when the dialog is first created: a dark, rounded, padded box with
 * a 36 dp spinner and the message in white beside it. The message is fixed at construction, and
 * both cancel flags are set in the constructor, before the dialog is shown.
 */
package com.veltavel.chinlab.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Waiting dialog: a spinner and a message, e.g. while logging in or while a recording is being
 * scored.
 */
public class HsDialog extends Dialog {
    private final String message;

    /**
     * @param cancelable             whether the back key closes it (calling the cancel listener)
     * @param canceledOnTouchOutside whether a touch outside closes it
     */
    public HsDialog(Context context, int theme, String message, boolean cancelable,
                    boolean canceledOnTouchOutside) {
        super(context, theme);
        this.message = message;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes are given in dp and multiplied by density, e.g. the 20 dp padding is 60 px at
        // density 3.
        float density = getContext().getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black with alpha 0xCC, about 80% opaque, so the screen behind shows faintly through the
        // box.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        content.setBackground(background);

        ProgressBar progressBar = new ProgressBar(getContext());
        content.addView(progressBar, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));

        TextView textView = new TextView(getContext());
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = (int) (12 * density);
        content.addView(textView, textParams);

        // The content view is set here, in onCreate, so the layout is built only the first time
        // the dialog is shown.
        setContentView(content);
    }
}
