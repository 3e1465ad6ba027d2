/* Stand-in for WheelPicker and its popup base classes (cn.qqtheme.framework, AndroidPicker 1.5.6), which no registry serves: only the calls this app makes, written from its callers. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

/**
 * A picker made of one or more wheels. {@link #getContentView()} gives the wheels alone, to be
 * placed in a layout; {@link #show()} shows them in a dialog at the bottom of the screen under a
 * bar with cancel and submit, where submit hands the chosen value to the subclass's listener.
 */
public abstract class WheelPicker {

    protected final Activity activity;
    protected int textSize = 16;
    protected int textColorFocus = 0xFF0288CE;
    protected int textColorNormal = 0xFFBBBBBB;
    protected float lineSpaceMultiplier = 2f;
    protected int offset = 3;
    protected boolean cycleDisable = true;
    protected boolean useWeight = true;
    protected final WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
    private boolean canceledOnTouchOutside = true;
    private int topPadding;
    private int topBackgroundColor = Color.WHITE;
    private int topLineColor = 0xFFDDDDDD;
    private int backgroundColor = Color.WHITE;
    private int titleTextColor = Color.BLACK;
    private int cancelTextColor = Color.BLACK;
    private int submitTextColor = Color.BLACK;
    private int cancelTextSize = 16;
    private int submitTextSize = 16;
    private View centerView;
    private Dialog dialog;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
        this.topPadding = ConvertUtils.toPx(activity, 10);
    }

    /**
     * Builds the wheels of this picker, each made by {@link #createWheelView()}.
     */
    protected abstract View makeCenterView();

    /**
     * Hands the chosen value to the pick listener.
     */
    protected abstract void onSubmit();

    /**
     * The wheels, built on the first call with the settings made so far.
     */
    public View getContentView() {
        if (centerView == null) {
            centerView = makeCenterView();
        }
        return centerView;
    }

    /**
     * A wheel with this picker's text, spacing, cycling and divider settings.
     */
    protected WheelView createWheelView() {
        WheelView wheelView = new WheelView(activity);
        wheelView.setTextSize(textSize);
        wheelView.setTextColor(textColorFocus, textColorNormal);
        wheelView.setLineSpaceMultiplier(lineSpaceMultiplier);
        wheelView.setOffset(offset);
        wheelView.setCycleDisable(cycleDisable);
        wheelView.setDividerConfig(dividerConfig);
        return wheelView;
    }

    /**
     * A horizontal row holding the given wheels, sharing the width equally when weights are used.
     */
    protected LinearLayout makeWheelRow(WheelView... wheels) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(backgroundColor);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (WheelView wheel : wheels) {
            LinearLayout.LayoutParams params = useWeight
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            row.addView(wheel, params);
        }
        return row;
    }

    /**
     * Shows the picker in a dialog at the bottom of the screen.
     */
    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(topBackgroundColor);
        top.setPadding(topPadding, topPadding, topPadding, topPadding);

        TextView cancel = new TextView(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(cancelTextColor);
        cancel.setTextSize(cancelTextSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        top.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(titleTextColor);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView submit = new TextView(activity);
        submit.setText(android.R.string.ok);
        submit.setTextColor(submitTextColor);
        submit.setTextSize(submitTextSize);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        top.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ConvertUtils.toPx(activity, 1)));

        View wheels = getContentView();
        if (wheels.getParent() != null) {
            ((ViewGroup) wheels.getParent()).removeView(wheels);
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Whether a touch outside the dialog closes it without a pick.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * Padding of the cancel/submit bar, in pixels.
     */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setTopBackgroundColor(int topBackgroundColor) {
        this.topBackgroundColor = topBackgroundColor;
    }

    /**
     * Colour of the line under the cancel/submit bar.
     */
    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    /**
     * Background of the wheels and of the dialog.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    /**
     * Size of the cancel text, in sp.
     */
    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    /**
     * Size of the submit text, in sp.
     */
    public void setSubmitTextSize(int submitTextSize) {
        this.submitTextSize = submitTextSize;
    }

    /**
     * Size of the wheel items, in sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Colour of the selected item.
     */
    public void setTextColor(int textColor) {
        this.textColorFocus = textColor;
    }

    /**
     * Colours of the selected item and of the other items.
     */
    public void setTextColor(int textColorFocus, int textColorNormal) {
        this.textColorFocus = textColorFocus;
        this.textColorNormal = textColorNormal;
    }

    /**
     * Row height of the wheels as a multiple of the text height.
     */
    public void setLineSpaceMultiplier(float lineSpaceMultiplier) {
        this.lineSpaceMultiplier = lineSpaceMultiplier;
    }

    /**
     * Number of items shown above and below the selected one.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * True stops each wheel at its ends; false lets the wheels go round.
     */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /**
     * Whether the wheels share the width equally, or each takes the width of its text.
     */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setDividerColor(int dividerColor) {
        dividerConfig.setColor(dividerColor);
    }

    /**
     * Fraction of the width left empty at each end of the divider lines.
     */
    public void setDividerRatio(float dividerRatio) {
        dividerConfig.setRatio(dividerRatio);
    }
}
