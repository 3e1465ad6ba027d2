/*
 * Connects ModelView30 to its layout: the constructor finds the player, record control, image and
 * text views by id, each required to exist with the stated type, and assigns them to the view's
 * package-private fields; unbind clears them again.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.RecordSoundView;
import com.veltavel.chinlab.widget.SoundPlayerView;

public class ModelView30_ViewBinding implements Unbinder {
    private ModelView30 target;

    public ModelView30_ViewBinding(ModelView30 target) {
        // With one argument the view itself is the root searched for its children.
        this(target, target);
    }

    public ModelView30_ViewBinding(ModelView30 target, View source) {
        this.target = target;

        target.singleSyllablePlayControl = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'singleSyllablePlayControl'", SoundPlayerView.class);
        target.practise_play_control = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'practise_play_control'", RecordSoundView.class);
        target.ivModel30 = Utils.findRequiredViewAsType(source, R.id.iv_model30, "field 'ivModel30'", ImageView.class);
        target.tvModel30 = Utils.findRequiredViewAsType(source, R.id.tv_model_30, "field 'tvModel30'", TextView.class);
    }

    @Override
    public void unbind() {
        ModelView30 target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.singleSyllablePlayControl = null;
        target.practise_play_control = null;
        target.ivModel30 = null;
        target.tvModel30 = null;
    }
}
