/*
 * Builds the bar in code, with no layout file: a padded back arrow fixed to the left and
 * vertically centred, and a one-line black title centred in the whole bar. Callers set the title,
 * an optional icon and the arrow's click handler after construction.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.chinlab.R;

/**
 * Title bar of the legacy list screens: a back arrow on the left and a centred title, which may
 * carry an icon on its left.
 */
public class Header extends RelativeLayout {
    private ImageView leftView;
    private TextView titleView;

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        float density = getResources().getDisplayMetrics().density;
        // 12 dp around the arrow image widens the area that takes the back tap.
        int padding = (int) (12 * density);

        leftView = new ImageView(context);
        leftView.setImageResource(R.drawable.study_back);
        leftView.setPadding(padding, padding, padding, padding);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftView, leftParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        // 6 dp gap between the optional icon and the title text.
        titleView.setCompoundDrawablePadding((int) (6 * density));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar, not in the space right of the arrow, so a long title can run
        // under the arrow.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Shows the drawable to the left of the title.
     */
    public void setTitleDraw(int resId) {
        // Passing 0 removes the icon, since a zero resource id means no drawable there.
        titleView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }
}
