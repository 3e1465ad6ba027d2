/*
 * Callback receiving the selected WheelData through its single method, onWheelSelect.
 */
package com.veltavel.chinlab.listener;

import com.wx.wheelview.common.WheelData;

public interface WheelSelectListener {
	 void onWheelSelect(WheelData wheel);
}
