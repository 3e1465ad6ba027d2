/*
 * Connects VideoBigOrSmallAcitivity's views to its fields by id. Unlike the other bindings, it
 * implements Unbinder directly, without a base binding, and attaches no click listeners because
 * the activity sets them in onCreate. unbind nulls every bound field and throws if it is called a
 * second time.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class VideoBigOrSmallAcitivity_ViewBinding implements Unbinder {
    private VideoBigOrSmallAcitivity target;

    public VideoBigOrSmallAcitivity_ViewBinding(VideoBigOrSmallAcitivity target, View source) {
        this.target = target;

        target.playView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'playView'", PlayerView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.btn_change = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'btn_change'", Button.class);
        target.btn_change_big = Utils.findRequiredViewAsType(source, R.id.btn_change_big, "field 'btn_change_big'", Button.class);
        // view is bound as a plain View with no cast, because the activity only reads its width
        // and height.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    public void unbind() {
        VideoBigOrSmallAcitivity target = this.target;
        // Nulling target first turns a repeated unbind into an IllegalStateException instead of a
        // silent second cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playView = null;
        target.rl = null;
        target.rl_back = null;
        target.btn_change = null;
        target.btn_change_big = null;
        target.view = null;
    }
}
