/*
 * Callback with one no-argument method, onLoadComplete, that returns nothing.
 */
package com.veltavel.chinlab.listener;

/**
 * 图片加载回调
 *
 */
public interface ImageLoadListener {

	 void onLoadComplete();

}
