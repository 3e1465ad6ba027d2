/*
 * Fills BaseAcitivity's error layout and refresh button from the inflated view and sets them back
 * to null on unbind.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class BaseAcitivity_ViewBinding implements Unbinder {
    private BaseAcitivity target;

    public BaseAcitivity_ViewBinding(BaseAcitivity target, View source) {
        this.target = target;

        // Optional lookups give null when a layout lacks these ids, which is why the code that
        // uses rl_net_error checks it for null.
        target.rl_net_error = Utils.findOptionalViewAsType(source, R.id.rl_net_error, "field 'rl_net_error'", RelativeLayout.class);
        target.btn_refresh = Utils.findOptionalViewAsType(source, R.id.btn_refresh, "field 'btn_refresh'", Button.class);
    }

    @Override
    public void unbind() {
        BaseAcitivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_net_error = null;
        target.btn_refresh = null;
    }
}
