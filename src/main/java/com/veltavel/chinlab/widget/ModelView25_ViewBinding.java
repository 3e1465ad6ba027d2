/*
 * Binds and clears the five @BindView fields of ModelView25, the bottom layout among them. The
 * constructor finds each id in source and casts the view, failing when a view is missing or of
 * another type. unbind nulls all five fields and the target.
 */
package com.veltavel.chinlab.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView25_ViewBinding implements Unbinder {
  private ModelView25 target;

  @UiThread
  public ModelView25_ViewBinding(ModelView25 target) {
    // Uses the view itself as source; ModelView25 binds with its inflated layout instead.
    this(target, target);
  }

  @UiThread
  public ModelView25_ViewBinding(ModelView25 target, View source) {
    this.target = target;

    target.llIndication = Utils.findRequiredViewAsType(source, R.id.ll_indication, "field 'llIndication'", LinearLayout.class);
    target.vvp = Utils.findRequiredViewAsType(source, R.id.vvp, "field 'vvp'", VerticalViewPager.class);
    target.rlModel25Bottom = Utils.findRequiredViewAsType(source, R.id.rl_model25_bottom, "field 'rlModel25Bottom'", RelativeLayout.class);
    target.tvModel25 = Utils.findRequiredViewAsType(source, R.id.tv_model25, "field 'tvModel25'", TextView.class);
    target.rl_contstrction_parient= Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelView25 target = this.target;
    // unbind can run once; after that target is null and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llIndication = null;
    target.vvp = null;
    target.rlModel25Bottom = null;
    target.tvModel25 = null;
    target.rl_contstrction_parient= null;
  }
}
