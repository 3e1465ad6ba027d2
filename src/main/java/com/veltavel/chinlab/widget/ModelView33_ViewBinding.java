/*
 * ButterKnife binding for ModelView33. It looks up the indicator row, vertical pager, picture,
 * passage text and card layout by id in the source view, assigns them to the target's fields, and
 * nulls them on unbind.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.MixtureTextView;

public class ModelView33_ViewBinding implements Unbinder {
  private ModelView33 target;

  public ModelView33_ViewBinding(ModelView33 target) {
    // The view itself is the lookup root.
    this(target, target);
  }

  public ModelView33_ViewBinding(ModelView33 target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not of the expected class,
    // including the VerticalViewPager and MixtureTextView types.
    target.llIndication = Utils.findRequiredViewAsType(source, R.id.ll_indication, "field 'llIndication'", LinearLayout.class);
    target.vvp = Utils.findRequiredViewAsType(source, R.id.vvp, "field 'vvp'", VerticalViewPager.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.mtv = Utils.findRequiredViewAsType(source, R.id.mtv, "field 'mtv'", MixtureTextView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView33 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.llIndication = null;
    target.vvp = null;
    target.iv1 = null;
    target.mtv = null;
    target.rl_contstrction_parient = null;
  }
}
