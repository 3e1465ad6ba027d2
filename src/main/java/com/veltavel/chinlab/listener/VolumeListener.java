/*
 * Callback receiving a volume level as a single float value.
 */
package com.veltavel.chinlab.listener;

/**
 * 音量大小监听器
 *
 */
public interface VolumeListener {
	 
		 void onVolumeChanged(float volume);

}
