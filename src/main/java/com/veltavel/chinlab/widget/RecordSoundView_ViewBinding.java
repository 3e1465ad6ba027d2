/*
 * Fills RecordSoundView's three view fields from a source view by id, then sets them back to null
 * on unbind. A constructor does the binding, and unbind may be called only once afterwards.
 */
package com.veltavel.chinlab.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

/**
 * Binds the button image, round progress bar and time label of RecordSoundView; a missing id or a
 * view of another type throws at bind time.
 */
public class RecordSoundView_ViewBinding implements Unbinder {
    private RecordSoundView target;

    @UiThread
    public RecordSoundView_ViewBinding(RecordSoundView target) {
        // The one-argument form looks the ids up in the target's own view tree.
        this(target, target);
    }

    @UiThread
    public RecordSoundView_ViewBinding(RecordSoundView target, View source) {
        // Kept so that unbind clears the same object's fields. Setting it to null later marks the
        // binding as cleared.
        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.playProgress = Utils.findRequiredViewAsType(source, R.id.play_progress, "field 'playProgress'", RoundProgressBar.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordSoundView target = this.target;
        // A second unbind finds target null here and throws, so each binding is cleared exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the view's fields are null, so code reading them must not run until a new
        // binding is made.
        target.iv = null;
        target.playProgress = null;
        target.tvTime = null;
    }
}
