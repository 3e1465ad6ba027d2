package com.veltavel.chinlab.listener;

/**
 * 倒计时接口定义
 *
 */
public interface CountDownListener {
	 /**
	  * Both values are longs, passed as current first and total second.
	  */
	 void onTick(long current, long total);
	//结束时的回调方法
	 void onFinish();
}
