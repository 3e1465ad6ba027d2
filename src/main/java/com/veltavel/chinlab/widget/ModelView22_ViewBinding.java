/*
 * Fills the four @BindView fields of ModelView22 by finding each id in a source view and casting
 * it to the field's type; findRequiredViewAsType throws if a view is missing or has another type,
 * including the custom VerticalViewPager. The one-argument constructor searches the widget itself.
 * unbind nulls the fields and the target reference, and throws IllegalStateException if called
 * again.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView22_ViewBinding implements Unbinder {
  private ModelView22 target;

  public ModelView22_ViewBinding(ModelView22 target) {
    this(target, target);
  }

  public ModelView22_ViewBinding(ModelView22 target, View source) {
    this.target = target;

    target.llIndication = Utils.findRequiredViewAsType(source, R.id.ll_indication, "field 'llIndication'", LinearLayout.class);
    target.vvp = Utils.findRequiredViewAsType(source, R.id.vvp, "field 'vvp'", VerticalViewPager.class);
    target.tvModel22 = Utils.findRequiredViewAsType(source, R.id.tv_model22, "field 'tvModel22'", TextView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView22 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llIndication = null;
    target.vvp = null;
    target.tvModel22 = null;
    target.rl_contstrction_parient = null;
  }
}
