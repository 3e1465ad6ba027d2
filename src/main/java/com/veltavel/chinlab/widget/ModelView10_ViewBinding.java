/*
 * Fills the four bound fields of ModelView10 by looking up their ids in a source view, and unbind
 * sets them back to null.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView10_ViewBinding implements Unbinder {
    private ModelView10 target;

    /**
     * Uses the target view itself as the source for the lookups.
     */
    public ModelView10_ViewBinding(ModelView10 target) {
        this(target, target);
    }

    public ModelView10_ViewBinding(ModelView10 target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view is not of the given type, naming
        // the field in the message.
        target.ivModel10 = Utils.findRequiredViewAsType(source, R.id.iv_model10, "field 'ivModel10'", ImageView.class);
        target.tvModel10 = Utils.findRequiredViewAsType(source, R.id.tv_model10, "field 'tvModel10'", TextView.class);
        target.singleSyllablePlayControl = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'singleSyllablePlayControl'", PlayControlViewStudy.class);
        target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ModelView10 target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivModel10 = null;
        target.tvModel10 = null;
        target.singleSyllablePlayControl = null;
        target.rl_contstrction_parient = null;
    }
}
