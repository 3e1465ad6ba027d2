/*
 * Connects a ModelView20 to its layout. It looks up the dot container, vertical pager, play
 * control and animated container by id and assigns them to the view's fields; unbind clears those
 * fields again.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView20_ViewBinding implements Unbinder {
  private ModelView20 target;

  public ModelView20_ViewBinding(ModelView20 target) {
    // With no separate source, the target view itself is searched for the child views.
    this(target, target);
  }

  public ModelView20_ViewBinding(ModelView20 target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing or has the wrong type.
    target.llIndication = Utils.findRequiredViewAsType(source, R.id.ll_indication, "field 'llIndication'", LinearLayout.class);
    target.vvp = Utils.findRequiredViewAsType(source, R.id.vvp, "field 'vvp'", VerticalViewPager.class);
    target.single_syllable_play_control = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'single_syllable_play_control'", PlayControlViewStudy.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView20 target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llIndication = null;
    target.vvp = null;
    target.single_syllable_play_control = null;
    target.rl_contstrction_parient = null;
  }
}
