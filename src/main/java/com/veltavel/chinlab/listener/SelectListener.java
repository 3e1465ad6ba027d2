package com.veltavel.chinlab.listener;

public interface SelectListener {
	/**
	 * Receives the time, already formatted for display.
	 */
	void onTimeChanged(String time);
}
