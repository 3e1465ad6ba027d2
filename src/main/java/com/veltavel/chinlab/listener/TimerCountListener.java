/*
 * Receives a timer string through setTimerCount; dismissPop takes no arguments.
 */
package com.veltavel.chinlab.listener;

public interface TimerCountListener {
	public void setTimerCount(String time);
	public void dismissPop();
}
