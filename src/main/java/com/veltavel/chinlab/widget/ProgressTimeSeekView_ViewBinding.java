/*
 * ButterKnife binding for ProgressTimeSeekView. It finds spb and study_progress in the inflated
 * layout, casts them to their field types, assigns them, and clears them again in unbind().
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.SectionProgressBar;

public class ProgressTimeSeekView_ViewBinding implements Unbinder {

    private ProgressTimeSeekView target;



    public ProgressTimeSeekView_ViewBinding(
        ProgressTimeSeekView view) {
        // With only the view given, the lookups search the view's own hierarchy.
        this(view, view);
    }

    public ProgressTimeSeekView_ViewBinding(
        ProgressTimeSeekView target, View source) {
        this.target = target;
        // A required lookup: a missing id or a wrong view type raises an error that names the
        // quoted field.
        target.spb = Utils
                .findRequiredViewAsType(source, R.id.spb, "field 'spb'",SectionProgressBar.class);
        target.studyProgress = Utils
                .findRequiredViewAsType(source, R.id.study_progress, "field 'studyProgress'",ProgressBar.class);
    }


    @Override
    public void unbind() {
        ProgressTimeSeekView target = this.target;
        // target is set to null at the end of each unbind, so a repeat call throws here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;



        target.spb = null;
        target.studyProgress = null;

    }
}
