/*
 * ButterKnife binding for ProgressTimeSeekView1. The constructor looks up spb, study_progress and
 * tv_time in the source view and stores them in the target's fields, and unbind() clears them.
 * initViews passes the inflated layout as the source.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.SectionProgressBar;

public class ProgressTimeSeekView1_ViewBinding implements Unbinder {

    private ProgressTimeSeekView1 target;



    public ProgressTimeSeekView1_ViewBinding(
        ProgressTimeSeekView1 view) {
        // Uses the view itself as the source when no separate layout root is given.
        this(view, view);
    }

    public ProgressTimeSeekView1_ViewBinding(
        ProgressTimeSeekView1 target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an error naming the quoted field if the id is missing
        // or the view has another type.
        target.spb = Utils
                .findRequiredViewAsType(source, R.id.spb, "field 'spb'",SectionProgressBar.class);
        target.studyProgress = Utils
                .findRequiredViewAsType(source, R.id.study_progress, "field 'studyProgress'",ProgressBar.class);
        target.tvTime = Utils
                .findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",TextView.class);
    }


    @Override
    public void unbind() {
        ProgressTimeSeekView1 target = this.target;
        // A second unbind() throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;



        target.spb = null;
        target.studyProgress = null;
        target.tvTime = null;

    }
}
