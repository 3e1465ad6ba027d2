package com.veltavel.chinlab.listener;

/**
 * 倒计时接口定义
 *
 */
public interface CountDownListener {
	 /**
	  * Both values are milliseconds: the time left first, the time passed second.
	  */
	 void onTick(long remaining, long passed);
	//结束时的回调方法
	 void onFinish();
}
