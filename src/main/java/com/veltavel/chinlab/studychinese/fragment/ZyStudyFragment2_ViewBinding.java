/*
 * Binds the three views of ZyStudyFragment2 by id and later clears them. The constructor looks up
 * tv_time, tv_percent and rv in the inflated view and throws if one is missing or of the wrong
 * type. unbind nulls those fields and its own target, so a second call throws
 * IllegalStateException.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ZyStudyFragment2_ViewBinding implements Unbinder {
	private ZyStudyFragment2 target;

	public ZyStudyFragment2_ViewBinding(ZyStudyFragment2 target, View source) {
		this.target = target;

		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
		target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
		target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		ZyStudyFragment2 target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTime = null;
		target.tvPercent = null;
		target.rv = null;
	}
}
