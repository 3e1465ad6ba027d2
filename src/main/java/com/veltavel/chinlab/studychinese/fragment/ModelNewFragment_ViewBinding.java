/*
 * Ties ModelNewFragment's layout views to its fields once the fragment's view exists and clears
 * them again when that view goes away. The constructor fills the fields from the inflated source
 * view and unbind nulls them; the stored target reference is the one-shot flag between the two
 * calls.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.ximageview.XImageView;

/**
 * Binds the four view fields of ModelNewFragment. baseView is taken as a plain View. A missing id
 * throws in the constructor, and unbind may run only once.
 */
public class ModelNewFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between the constructor and the first unbind, which is how a second unbind is
     * detected.
     */
    private ModelNewFragment target;

    @UiThread
    public ModelNewFragment_ViewBinding(ModelNewFragment target, View source) {
        this.target = target;

        // Each lookup searches source's hierarchy by id and casts to the given class; the quoted
        // field name only labels the error.
        target.rlFragmentModel = Utils.findRequiredViewAsType(source, R.id.rl_fragment_model, "field 'rlFragmentModel'", RelativeLayout.class);
        target.baseView = Utils.findRequiredView(source, R.id.base_view, "field 'baseView'");
        target.photo_view = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photo_view'", XImageView.class);
        target.rlAnalysis = Utils.findRequiredViewAsType(source, R.id.rl_analysis, "field 'rlAnalysis'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first so the flag can be cleared before the target's fields are
        // nulled.
        ModelNewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment keeps no reference to the old views, so its code must expect
        // these fields to be null.
        target.rlFragmentModel = null;
        target.baseView = null;
        target.photo_view = null;
        target.rlAnalysis = null;
    }
}
