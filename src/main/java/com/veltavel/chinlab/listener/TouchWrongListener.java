/*
 * Callback with one no-argument method, touchWrong, that returns nothing.
 */
package com.veltavel.chinlab.listener;

/**
 * 遇到错误题监听器
 *
 */
public interface TouchWrongListener {
	 void touchWrong();

}
