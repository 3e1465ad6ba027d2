/*
 * Binds the views of ModelFragment1's inflated layout into twelve of its fields and clears them
 * again. The constructor looks up each resource id under source and casts the view to the field's
 * declared type, including the custom PlayControlAnslyView. ButterKnife's required lookup fails if
 * an id is missing or the view has the wrong type, and it names the field from the quoted
 * description. unbind nulls the same twelve fields and drops target, so it must be called once,
 * after the constructor.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.PlayControlAnslyView;

public class ModelFragment1_ViewBinding implements Unbinder {
  private ModelFragment1 target;

  /**
   * source must be the root of the fragment's inflated layout, because every id is searched only
   * below it.
   */
  public ModelFragment1_ViewBinding(ModelFragment1 target, View source) {
    this.target = target;

    target.ivSoundCenter = Utils.findRequiredViewAsType(source, R.id.iv_sound_center, "field 'ivSoundCenter'", ImageView.class);
    target.llStyleTwo = Utils.findRequiredViewAsType(source, R.id.ll_style_two, "field 'llStyleTwo'", RelativeLayout.class);
    target.ivSoundLeft = Utils.findRequiredViewAsType(source, R.id.iv_sound_left, "field 'ivSoundLeft'", ImageView.class);
    target.ivSoundRight = Utils.findRequiredViewAsType(source, R.id.iv_sound_right, "field 'ivSoundRight'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", PlayControlAnslyView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.iv_right_wrong = Utils.findRequiredViewAsType(source, R.id.iv_right_wrong, "field 'iv_right_wrong'", ImageView.class);
    target.llStyleOne = Utils.findRequiredViewAsType(source, R.id.ll_style_one, "field 'llStyleOne'", LinearLayout.class);
    target.rlFragmentModel = Utils.findRequiredViewAsType(source, R.id.rl_fragment_model, "field 'rlFragmentModel'", RelativeLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModelFragment1 target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are cleared, so the binding holds no reference to the
    // fragment once it returns.
    this.target = null;

    target.ivSoundCenter = null;
    target.llStyleTwo = null;
    target.ivSoundLeft = null;
    target.ivSoundRight = null;
    target.ivVoice = null;
    target.ivPlay = null;
    target.iv_right_wrong = null;
    target.llStyleOne = null;
    target.rlFragmentModel = null;
    target.rl_top = null;
    target.rl_bottom = null;
    target.ivClose = null;
  }
}
