/*
 * Connects StudyReportActivity's seven view fields, including the custom ReportPercentView, to
 * views in its layout. The base binding runs first, then each id is resolved and typed in turn.
 * unbind nulls the fields and then calls the base unbind.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.ReportPercentView;

public class StudyReportActivity_ViewBinding extends BaseAcitivity_ViewBinding {
    private StudyReportActivity target;

    public StudyReportActivity_ViewBinding(StudyReportActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        // rp is cast to ReportPercentView, so the rp id must be that widget in the layout.
        target.rp = Utils.findRequiredViewAsType(source, R.id.rp, "field 'rp'", ReportPercentView.class);
    }

    @Override
    public void unbind() {
        StudyReportActivity target = this.target;
        // target doubles as the bound flag: after the first unbind it is null, and any further
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvResult = null;
        target.tvScore = null;
        target.ll_back = null;
        target.rp = null;

        super.unbind();
    }
}
