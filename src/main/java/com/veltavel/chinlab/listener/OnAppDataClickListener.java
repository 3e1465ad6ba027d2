/*
 * Callback receiving a clicked AppDataBean together with its int position.
 */
package com.veltavel.chinlab.listener;

import com.veltavel.chinlab.bean.AppDataBean;

public interface OnAppDataClickListener {
	public void onAppDataClick(AppDataBean item, int position);
}
