/*
 * Assigns AnalysisFragment's tv and rlAnalysis from the inflated view by id, failing through Utils
 * if either is missing or of another type. unbind clears target before nulling both fields, so a
 * second call throws IllegalStateException instead of repeating the work.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class AnalysisFragment_ViewBinding implements Unbinder {
    private AnalysisFragment target;

    public AnalysisFragment_ViewBinding(AnalysisFragment target, View source) {
        this.target = target;

        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.rlAnalysis = Utils.findRequiredViewAsType(source, R.id.rl_analysis, "field 'rlAnalysis'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AnalysisFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv = null;
        target.rlAnalysis = null;
    }
}
