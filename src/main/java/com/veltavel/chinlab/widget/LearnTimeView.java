/*
 * Shows three time strings and moves a marker row along a progress bar to the share the third
 * value makes of the second. setData fills the texts, sets the bar in percent and, once the bar is
 * laid out, turns the same percentage into a left margin for the marker.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;

public class LearnTimeView extends LinearLayout {


    @BindView(R.id.tv_time_1)
    TextView tvTime1;
    @BindView(R.id.tv_time_2)
    TextView tvTime2;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.ll_seek)
    LinearLayout llSeek;
    @BindView(R.id.tv_time_3)
    TextView tvTime3;

    public LearnTimeView(Context context) {
        super(context);
        initView(context);
    }

    public LearnTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and added as the only child; ButterKnife fills the annotated
        // fields from this inflated view.
        View view = LayoutInflater.from(context).inflate(R.layout.learn_time_view, null);
        ButterKnife.bind(this, view);
        addView(view);

    }

    public void setData(String time1, String time2, String time3) {
        tvTime1.setText(time1);
        tvTime2.setText(time2);
        tvTime3.setText(time3);
        // time2 and time3 must be integer strings, and time2 must be nonzero, because the percent
        // is time3 * 100 / time2 in integer math; for example, 12 of 30 gives 40.
        int i1 = Integer.parseInt(time2);
        int i2 = Integer.parseInt(time3);
        final int progress = i2 * 100 / i1;
        if (pb != null) {
            pb.setMax(100);
            pb.setProgress(progress);
        }
        // Posted so the bar has a measured width; a 500-pixel bar at 40 percent gives a 200-pixel
        // left margin.
        pb.post(new Runnable() {
            @Override
            public void run() {
                int measuredWidth = pb.getMeasuredWidth();
                int i = measuredWidth * progress / 100;
                LinearLayout.LayoutParams layoutParams = (LayoutParams) llSeek.getLayoutParams();
                layoutParams.leftMargin = i;
                llSeek.setLayoutParams(layoutParams);
            }
        });
    }
}
