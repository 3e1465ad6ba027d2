/*
 * A static version of the progress view. It inflates the same progress_time_seek layout and also
 * binds tv_time. setData sets the number of sections, shows the whole duration formatted in tvTime
 * and sets the bar's maximum. No timer runs here, so the bar moves only when other code changes
 * it.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.studychinese.view.SectionProgressBar;
import com.veltavel.chinlab.utils.TimeFormatUtil;

public class ProgressTimeSeekView1 extends LinearLayout {

    @BindView(R.id.spb)
    SectionProgressBar spb;
    @BindView(R.id.study_progress)
    ProgressBar studyProgress;

    /**
     * Shows a formatted duration: the total from setData, or arg1 from a handler message.
     */
    @BindView(R.id.tv_time)
    TextView tvTime;

    public ProgressTimeSeekView1(Context context) {
        super(context);
        initViews(context);
    }

    public ProgressTimeSeekView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProgressTimeSeekView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.progress_time_seek, null);
        ButterKnife.bind(this, view);

        // 把布局View添加到当前容器
        addView(view);
    }

    public void onDestory() {
    }


    /**
     * time_all is both the bar's maximum and the text shown, formatted by
     * TimeFormatUtil.formatDuration.
     */
    public void setData(final int segment, final int time_all, final PlayCompleteListener studyCompletionListener) {
        spb.setSegmentation_num(segment);
        String ss = TimeFormatUtil.formatDuration(time_all);
        tvTime.setText(ss);

        studyProgress.setMax(time_all);
    }


    /**
     * Each message's arg1 is formatted as a duration and written to tvTime. The null check covers
     * the time before ButterKnife has filled the field.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String s_time = TimeFormatUtil.formatDuration(msg.arg1);
            if (tvTime != null) {
                tvTime.setText(s_time);
            }
        }
    };

    /**
     * Passes the page index and scroll offset to the section bar so it can mark the current
     * section.
     */
    public void setPage(int position, float positionOffset) {
        spb.setCurrent(position, positionOffset);
    }

    public void setSpbVisiable(int i) {
        spb.setVisibility(i);
    }
}
