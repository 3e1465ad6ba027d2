/*
 * Shows a study countdown made of a section bar and a linear progress bar, both inflated from
 * progress_time_seek. setData resets the counters and starts a java.util.Timer that ticks once a
 * second. Each tick that is not paused lowers leftTime, raises timeCount and the bar, and posts
 * the remaining seconds to mHandler, which formats them and passes the text to the SelectListener.
 * When leftTime reaches zero the timer is cancelled and the PlayCompleteListener is called on the
 * timer thread. pause() holds the countdown and onDestory() cancels the timer.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.SelectListener;
import com.veltavel.chinlab.studychinese.view.SectionProgressBar;
import com.veltavel.chinlab.utils.TimeFormatUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressTimeSeekView extends LinearLayout {

    @BindView(R.id.spb)
    com.veltavel.chinlab.studychinese.view.SectionProgressBar spb;
    @BindView(R.id.study_progress)
    ProgressBar studyProgress;

    private SelectListener studyCountListener;

    /**
     * Seconds still to run, counted down from time_all; timeCount counts the elapsed seconds up
     * and sets the bar's position.
     */
    private int leftTime = 0;
    private int totalTime = 0;
    private int timeCount = 0;


    /**
     * The timer task reads this on every tick. While it is true, ticks are skipped, so the
     * countdown waits instead of losing time.
     */
    private boolean b_pause = false;

    public ProgressTimeSeekView(Context context) {
        super(context);
        initViews(context);
    }

    public ProgressTimeSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProgressTimeSeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.progress_time_seek, null);
        // ButterKnife takes the inflated layout as the source for the lookups, so spb and
        // studyProgress are only usable after this call.
        ButterKnife.bind(this, view);

        // 把布局View添加到当前容器
        addView(view);
    }

    /**
     * Cancels the countdown so no more ticks or completion callbacks arrive; setData starts a new
     * one.
     */
    public void onDestory() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void pause(boolean b_pause) {
        this.b_pause = b_pause;
    }


    public void setData(final int segment, final int time_all, final PlayCompleteListener studyCompletionListener,
                        SelectListener studyCountListener,
                        final boolean b_pause) {
        totalTime = time_all;
        leftTime = time_all;
        this.b_pause = b_pause;
        this.studyCountListener = studyCountListener;
        timeCount = 0;
        spb.setSegmentation_num(segment);

        studyProgress.setMax(time_all);

        // Cancels any earlier countdown so that two timers never change the same counters.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }


        timer = new Timer();
        // The first tick comes after 1000 ms, then one every 1000 ms. With time_all 3, the ticks
        // leave leftTime at 2, 1 and 0 and the bar at 1, 2 and 3, and the third tick completes.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (ProgressTimeSeekView.this.b_pause) {
                    return;
                }
                leftTime = leftTime - 1;
                timeCount += 1;
                // Formatting and the listener call go through the handler, so they run on the
                // handler's thread rather than on the timer thread.
                Message message = Message.obtain();
                message.arg1 = leftTime;
                mHandler.sendMessage(message);

                studyProgress.setProgress(timeCount);
                if (0 == leftTime) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    studyCompletionListener.playComplete();
                }

            }
        }, 1000, 1000);
    }

    private Timer timer;
    /**
     * Built with the no-argument Handler, so messages run on the Looper of the thread that creates
     * the view.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String s_time = TimeFormatUtil.formatDuration(msg.arg1);
            if (studyCountListener != null) {
                studyCountListener.onTimeChanged(s_time);
            }
        }
    };

    /**
     * Passes the page index and scroll offset to the section bar.
     */
    public void setPage(int position, float positionOffset) {
        spb.setCurrent(position, positionOffset);
    }

    public void setSpbVisiable(int i) {
        spb.setVisibility(i);
    }
}
