/*
 * ButterKnife binding for RecordSoundBigView. It finds the iv button, the play_progress
 * RoundProgressBar and the tv_time text in the source view, stores them in the view's fields, and
 * nulls them in unbind().
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class RecordSoundBigView_ViewBinding implements Unbinder {

    private RecordSoundBigView target;



    public RecordSoundBigView_ViewBinding(
        RecordSoundBigView view) {
        // The view serves as both target and source, so the ids are searched in its own hierarchy.
        this(view, view);
    }

    public RecordSoundBigView_ViewBinding(
        RecordSoundBigView target, View source) {
        this.target = target;
        // A required lookup: a missing id or a mismatched type raises an error naming the quoted
        // field, so the layout must contain all three ids.
        target.iv = Utils
                .findRequiredViewAsType(source, R.id.iv, "field 'iv'",ImageView.class);
        target.playProgress = Utils
                .findRequiredViewAsType(source, R.id.play_progress, "field 'playProgress'",RoundProgressBar.class);
        target.tvTime = Utils
                .findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",TextView.class);
    }


    @Override
    public void unbind() {
        RecordSoundBigView target = this.target;
        // Only the first unbind clears the fields; any later call throws, because target is set to
        // null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;



        target.iv = null;
        target.playProgress = null;
        target.tvTime = null;

    }
}
