/*
 * Callback with one no-argument method, neverTip, that returns nothing.
 */
package com.veltavel.chinlab.listener;

/**
 * 从不显示 
 *
 */
public interface CancelListener {
	 void  neverTip();
}
