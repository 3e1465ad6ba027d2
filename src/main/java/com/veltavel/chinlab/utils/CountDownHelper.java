/*
 * Wraps an Android CountDownTimer so a countdown can be paused and resumed. Each tick stores the
 * remaining time and reports both the remaining and the elapsed time to the listener. cancel
 * pauses but keeps the timer, restart builds a new timer from the stored remaining time, and stop
 * discards the timer.
 */
package com.veltavel.chinlab.utils;

import android.os.CountDownTimer;

import com.veltavel.chinlab.listener.CountDownListener;

public class CountDownHelper {
    private CountDownTimer timer;
    private long remainingMillis;
    private long totalMillis;
    private long intervalMillis;
    private CountDownListener listener;

    public CountDownHelper(long millisInFuture, long countDownInterval, CountDownListener listener) {
        remainingMillis = millisInFuture;
        totalMillis = millisInFuture;
        intervalMillis = countDownInterval;
        this.listener = listener;
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                // Elapsed time counts from the original total, e.g. a total of 10000 with 7000
                // left reports 3000.
                CountDownHelper.this.listener.onTick(millisUntilFinished, totalMillis - remainingMillis);
            }

            @Override
            public void onFinish() {
                CountDownHelper.this.listener.onFinish();
            }
        };
    }

    public void start() {
        this.timer.start();
    }

    public void restart() {
        timer = null;
        // Resumes from the remaining time at the last tick, so elapsed time keeps counting from
        // the same total; any time that passed after that tick is counted again.
        timer = new CountDownTimer(remainingMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                listener.onTick(millisUntilFinished, totalMillis - remainingMillis);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            this.timer.cancel();
        }
    }

    public void stop() {
        if (timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }
}
