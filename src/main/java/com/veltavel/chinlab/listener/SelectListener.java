package com.veltavel.chinlab.listener;

public interface SelectListener {
	/**
	 * The selected value arrives as a string named date.
	 */
	void onSelect(String date);
}
