/*
 * Binds the four views of ZyStudyFragment3 by id and later clears them. The constructor looks up
 * tv_time, tv_percent, rv_1 and rv_2 in the inflated view and throws if one is missing or of the
 * wrong type. unbind nulls all four fields and its own target, so a second call throws
 * IllegalStateException.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ZyStudyFragment3_ViewBinding implements Unbinder {
	private ZyStudyFragment3 target;

	public ZyStudyFragment3_ViewBinding(ZyStudyFragment3 target, View source) {
		this.target = target;

		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
		target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
		target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'rv1'", RecyclerView.class);
		target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv_2, "field 'rv2'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		ZyStudyFragment3 target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTime = null;
		target.tvPercent = null;
		target.rv1 = null;
		target.rv2 = null;
	}
}
