/*
 * Connects AnalysisActivity's fields to views in source: five views (ivClose, rlBottom, llBack,
 * tab and viewpager) are optional and stay null when the layout lacks them, and the other eight
 * are required. unbind nulls all thirteen fields, and since no listeners are set, nothing else
 * needs detaching.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.HackyViewPager;
import com.veltavel.chinlab.widget.PlayControlAnslyView;

public class AnalysisActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private AnalysisActivity activity;

  public AnalysisActivity_ViewBinding(AnalysisActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // Optional lookups return null instead of throwing, so AnalysisActivity code must null-check
    // these five fields before use.
    activity.ivClose = Utils.findOptionalViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    activity.rlBottom = Utils.findOptionalViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    activity.llBack = Utils.findOptionalViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    activity.tab = Utils.findOptionalViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    activity.viewpager = Utils.findOptionalViewAsType(source, R.id.viewpager, "field 'viewpager'", HackyViewPager.class);
    // From here on, lookups throw when the id is absent or the view has a different type, for
    // example if iv_voice is not a PlayControlAnslyView.
    activity.ivSoundCenter = Utils.findRequiredViewAsType(source, R.id.iv_sound_center, "field 'ivSoundCenter'", ImageView.class);
    activity.llStyleTwo = Utils.findRequiredViewAsType(source, R.id.ll_style_two, "field 'llStyleTwo'", RelativeLayout.class);
    activity.ivSoundLeft = Utils.findRequiredViewAsType(source, R.id.iv_sound_left, "field 'ivSoundLeft'", ImageView.class);
    activity.ivSoundRight = Utils.findRequiredViewAsType(source, R.id.iv_sound_right, "field 'ivSoundRight'", ImageView.class);
    activity.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", PlayControlAnslyView.class);
    activity.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    activity.llStyleOne = Utils.findRequiredViewAsType(source, R.id.ll_style_one, "field 'llStyleOne'", LinearLayout.class);
    // baseView is bound as a plain View, with no cast and no type check.
    activity.baseView = Utils.findRequiredView(source, R.id.base_view, "field 'baseView'");
  }

  @Override
  public void unbind() {
    AnalysisActivity activity = this.activity;
    // The guard makes a repeated unbind fail loudly instead of silently nulling fields twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.ivClose = null;
    activity.rlBottom = null;
    activity.llBack = null;
    activity.tab = null;
    activity.viewpager = null;
    activity.ivSoundCenter = null;
    activity.llStyleTwo = null;
    activity.ivSoundLeft = null;
    activity.ivSoundRight = null;
    activity.ivVoice = null;
    activity.ivPlay = null;
    activity.llStyleOne = null;
    activity.baseView = null;

    // The base class unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
