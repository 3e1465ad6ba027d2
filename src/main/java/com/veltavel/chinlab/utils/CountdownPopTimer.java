/*
 * Counts down from totalSeconds once a second on a java.util.Timer thread, sends the remaining
 * seconds to the listener as text, and dismisses it at zero.
 */
package com.veltavel.chinlab.utils;

import com.veltavel.chinlab.listener.TimerCountListener;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownPopTimer {
    private Timer timer; // 计时器
    private TimerCountListener popView;
    private int totalSeconds = 0;
    private int elapsedSeconds;

    public CountdownPopTimer(TimerCountListener popView, int totalSeconds) {
        this.popView = popView;
        this.totalSeconds = totalSeconds;
        timer = new Timer();
    }

    public void start() {
        if (timer != null) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    int timerTextSeconds = totalSeconds - elapsedSeconds;
                    popView.setTimerCount(timerTextSeconds + "");
                    // With totalSeconds 3 the ticks show 2, 1 and 0, and the third tick dismisses.
                    // A total of 0 or less never equals 0 here, so the timer runs until stop is
                    // called.
                    if (timerTextSeconds == 0) {
                        stop();
                        popView.dismissPop();
                    }
                }
            }, 1000, 1000);
        }
    }

    /**
     * Nulling the timer makes any later start do nothing, so the object cannot be reused.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
