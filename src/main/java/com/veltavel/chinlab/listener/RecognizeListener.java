/*
 * Callback with one no-argument method, onRecognizeFinish, that returns nothing.
 */
package com.veltavel.chinlab.listener;

public interface RecognizeListener {
	void onRecognizeFinish();
}
