package com.veltavel.chinlab.listener;

/**
 * 录音控制按钮 接口定义
 *
 */
public interface RecordListener {
	 //开始录音
	 void startRecord();
	 //结束录音
	 void stopRecord();
}
