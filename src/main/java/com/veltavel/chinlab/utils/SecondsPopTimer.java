/*
 * Counts elapsed seconds up on a java.util.Timer thread, shows them with a '' suffix, and
 * dismisses the listener once the given duration in milliseconds is reached.
 */
package com.veltavel.chinlab.utils;

import com.veltavel.chinlab.listener.TimerCountListener;

import java.util.Timer;
import java.util.TimerTask;

public class SecondsPopTimer {
    private Timer timer; // 计时器
    private TimerCountListener popView;
    private int totalMillis = 0;
    private int elapsedSeconds;

    public SecondsPopTimer(TimerCountListener popView, int totalMillis) {
        this.popView = popView;
        this.totalMillis = totalMillis;
        timer = new Timer();
    }

    public void start() {
        if (timer != null) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    popView.setTimerCount(elapsedSeconds + "''");
                    // Integer division drops the fraction: totalMillis 2500 gives 2, so dismissal
                    // comes on the second tick, and any value under 1000 dismisses on the first
                    // tick.
                    if (totalMillis / 1000 <= elapsedSeconds) {
                        popView.dismissPop();
                        stop();
                    }
                }
            }, 1000, 1000);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
