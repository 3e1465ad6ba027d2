/*
 * Callback with one no-argument method, playComplete, that returns nothing.
 */
package com.veltavel.chinlab.listener;

/**
 * 播放完成回调
 *
 */
public interface PlayCompleteListener {
	void playComplete();
}
