/*
 * ButterKnife binding for VowelStudyNewView. The constructor looks up each bound id in the source
 * view and assigns it to the matching field of the target. unbind clears those fields and can
 * succeed only once.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class VowelStudyNewView_ViewBinding implements Unbinder {
	private VowelStudyNewView target;

	public VowelStudyNewView_ViewBinding(VowelStudyNewView target) {
		// Uses the target itself as the source. VowelStudyNewView instead calls
		// ButterKnife.bind(this, mView), which supplies the inflated child as the source.
		this(target, target);
	}

	public VowelStudyNewView_ViewBinding(VowelStudyNewView target, View source) {
		this.target = target;

		// findRequiredViewAsType throws IllegalStateException naming the field when the id is
		// absent or the view has another type, so a layout change breaks construction at once.
		target.mPronunciationView1 = Utils.findRequiredViewAsType(source, R.id.pronu_img_1, "field 'mPronunciationView1'", ImageView.class);
		target.mPronunciationView2 = Utils.findRequiredViewAsType(source, R.id.pronu_img_2, "field 'mPronunciationView2'", ImageView.class);
		target.mPronunciationView3 = Utils.findRequiredViewAsType(source, R.id.pronu_img_3, "field 'mPronunciationView3'", ImageView.class);
		target.pronuImgView = Utils.findRequiredViewAsType(source, R.id.pronu_img_view, "field 'pronuImgView'", LinearLayout.class);
		target.mWordView = Utils.findRequiredViewAsType(source, R.id.pronu_text, "field 'mWordView'", TextView.class);
		target.mPlayController = Utils.findRequiredViewAsType(source, R.id.pronu_play_controller, "field 'mPlayController'", PlayControlNewView.class);
	}

	@Override
	public void unbind() {
		VowelStudyNewView target = this.target;
		// The target is cleared before the fields are nulled, so a second unbind throws instead of
		// running twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPronunciationView1 = null;
		target.mPronunciationView2 = null;
		target.mPronunciationView3 = null;
		target.pronuImgView = null;
		target.mWordView = null;
		target.mPlayController = null;
	}
}
