/*
 * Binds the three views of ZyStudyFragment1 by id and later clears them. The constructor looks up
 * tv_time, tv_percent and radar_chart in the inflated view and throws if one is missing or of the
 * wrong type. unbind nulls those fields and its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.github.mikephil.charting.charts.RadarChart;

public class ZyStudyFragment1_ViewBinding implements Unbinder {
	private ZyStudyFragment1 target;

	public ZyStudyFragment1_ViewBinding(ZyStudyFragment1 target, View source) {
		this.target = target;

		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
		target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
		target.mChart = Utils.findRequiredViewAsType(source, R.id.radar_chart, "field 'mChart'", RadarChart.class);
	}

	@Override
	public void unbind() {
		ZyStudyFragment1 target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTime = null;
		target.tvPercent = null;
		target.mChart = null;
	}
}
