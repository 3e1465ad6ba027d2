/*
 * Declares two no-argument callbacks, isPlaying and finishPlay, both returning void.
 */
package com.veltavel.chinlab.listener;

/**
 * 判断录音是否在播放中.
 *
 */

public interface PlayListener {
	void isPlaying();

	void finishPlay();
}
