/*
 * Callback for the play control that passes a boolean playing flag.
 */
package com.veltavel.chinlab.listener;

/**
 * 播放控制按钮 接口定义
 *
 */
public interface PlayClickListener {
	void onPlayClicked(boolean playing);
}
