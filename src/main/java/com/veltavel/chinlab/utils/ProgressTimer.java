/*
 * Shows elapsed seconds once a second from a java.util.Timer thread. When a total is set, the last
 * ten seconds switch to a remaining-time label, and the listener is dismissed when that reaches
 * zero.
 */
package com.veltavel.chinlab.utils;

import com.veltavel.chinlab.listener.TimerCountListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 普通的计时器
 */
public class ProgressTimer {
    private Timer timer; // 计时器
    private TimerCountListener popView;
    private int totalSeconds = 0;
    private int elapsedSeconds;

    public ProgressTimer(TimerCountListener popView) {
        this.popView = popView;
        timer = new Timer();
    }

    public void start() {
        if (timer != null) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    elapsedSeconds++;
                    // A totalSeconds of 0, the default, means the timer counts up with no end.
                    if (totalSeconds == 0) {
                        popView.setTimerCount(elapsedSeconds + "s");
                    } else {
                        // With totalSeconds 60, ticks 1 to 49 show elapsed time, tick 50 shows 10
                        // remaining, and tick 60 shows 0 and dismisses. A total of 10 or less
                        // shows remaining time from the first tick.
                        if (elapsedSeconds < totalSeconds - 10) {
                            popView.setTimerCount(elapsedSeconds + "s");
                        } else {
                            int timerTextSeconds = totalSeconds - elapsedSeconds;
                            popView.setTimerCount("剩余时间" + timerTextSeconds + "s");
                            if (timerTextSeconds == 0) {
                                stop();
                                popView.dismissPop();
                            }
                        }
                    }
                }
            }, 1000, 1000);
        }
    }

    /**
     * Lets a caller resume from an offset; the next tick shows this value plus one.
     */
    public void setElapsedSeconds(int elapsedSeconds) {
        this.elapsedSeconds = elapsedSeconds;
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setTotalSeconds(int totalSeconds) {
        this.totalSeconds = totalSeconds;
    }
}
