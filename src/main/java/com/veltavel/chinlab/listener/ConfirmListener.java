/*
 * Callback with one no-argument method, confirm, that returns nothing.
 */
package com.veltavel.chinlab.listener;

/**
 * 确认时的回调接口
 *
 */
public interface ConfirmListener {
     void confirm();
}
