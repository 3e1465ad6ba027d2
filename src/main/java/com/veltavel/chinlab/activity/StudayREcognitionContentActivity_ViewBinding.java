/*
 * Connects the content activity's annotated fields to views found in the source view, and sends
 * clicks on the quit icon and the progress text to onViewClicked through debouncing listeners.
 * unbind undoes all of this and can run only once.
 */
package com.veltavel.chinlab.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StudayREcognitionContentActivity_ViewBinding implements Unbinder {
    private StudayREcognitionContentActivity target;

    /**
     * Both clickable views are kept here so unbind can still remove their listeners after the
     * activity's fields are nulled.
     */
    private View studyQuitView;
    private View tvProcessView;

    public StudayREcognitionContentActivity_ViewBinding(final StudayREcognitionContentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not in the source view, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.study_quit, "field 'studyQuit' and method 'onViewClicked'");
        target.studyQuit = Utils.castView(view, R.id.study_quit, "field 'studyQuit'", ImageView.class);
        studyQuitView = view;
        // The debouncing listener ignores a second click that arrives right after one has been
        // accepted.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.studyProgress = Utils.findRequiredViewAsType(source, R.id.study_progress, "field 'studyProgress'", ProgressBar.class);
        target.studyProgressLayout = Utils.findRequiredViewAsType(source, R.id.study_progress_layout, "field 'studyProgressLayout'", LinearLayout.class);
        target.studyContainer = Utils.findRequiredViewAsType(source, R.id.study_container, "field 'studyContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_process, "field 'tvProcess' and method 'onViewClicked'");
        target.tvProcess = Utils.castView(view, R.id.tv_process, "field 'tvProcess'", TextView.class);
        tvProcessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.studyMainView = Utils.findRequiredViewAsType(source, R.id.study_main_view, "field 'studyMainView'", RelativeLayout.class);
        target.mBaseView = Utils.findRequiredView(source, R.id.study_header_dividing_line, "field 'mBaseView'");
    }

    @Override
    public void unbind() {
        StudayREcognitionContentActivity target = this.target;
        // The target is cleared first, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.studyQuit = null;
        target.studyProgress = null;
        target.studyProgressLayout = null;
        target.studyContainer = null;
        target.tvProcess = null;
        target.studyMainView = null;
        target.mBaseView = null;

        // Removing the listeners stops these views from holding the activity through the click
        // callbacks.
        studyQuitView.setOnClickListener(null);
        studyQuitView = null;
        tvProcessView.setOnClickListener(null);
        tvProcessView = null;
    }
}
