/*
 * Callback that delivers a float score through its single method, scoreResult.
 */
package com.veltavel.chinlab.listener;

/**
 * 发音练习结果反馈
 *
 */
public interface ScoreListener {
	 
	 void scoreResult(float score);
}
