/*
 * Binds and releases the three views a ModelView19 uses: the play control, the sentence text and
 * the animated container. ModelView19.initView reaches the two-argument constructor through
 * ButterKnife.bind, with the inflated layout as the source. unbind nulls the same three fields and
 * can run only once.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView19_ViewBinding implements Unbinder {
  private ModelView19 target;

  public ModelView19_ViewBinding(ModelView19 target) {
    this(target, target);
  }

  public ModelView19_ViewBinding(ModelView19 target, View source) {
    this.target = target;

    // If any of these ids is absent from the layout or has another view type, the lookup throws an
    // IllegalStateException naming the field.
    target.singleSyllablePlayControl = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'singleSyllablePlayControl'", PlayControlViewStudy.class);
    target.tvModel19 = Utils.findRequiredViewAsType(source, R.id.tv_model19, "field 'tvModel19'", TextView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView19 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleSyllablePlayControl = null;
    target.tvModel19 = null;
    target.rl_contstrction_parient = null;
  }
}
