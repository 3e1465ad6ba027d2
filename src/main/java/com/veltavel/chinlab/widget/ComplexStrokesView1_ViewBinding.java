/*
 * Binder that ButterKnife uses for ComplexStrokesView1. The two-argument constructor looks up four
 * views by id under source and writes them into the view's package-private fields. unbind nulls
 * those fields and refuses a second call.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.ComplexStrokesHandView;

public class ComplexStrokesView1_ViewBinding implements Unbinder {
  private ComplexStrokesView1 target;

  public ComplexStrokesView1_ViewBinding(ComplexStrokesView1 target) {
    // Uses the view itself as the root for the id lookups.
    this(target, target);
  }

  public ComplexStrokesView1_ViewBinding(ComplexStrokesView1 target, View source) {
    this.target = target;

    // The exact class is required. A layout that declares another handwriting view type under
    // bsv_view throws at bind time.
    target.bsvView = Utils.findRequiredViewAsType(source, R.id.bsv_view, "field 'bsvView'", ComplexStrokesHandView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ComplexStrokesView1 target = this.target;
    // A second unbind throws IllegalStateException. The target reference is dropped before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bsvView = null;
    target.rlView = null;
    target.ivName = null;
    target.rl_contstrction_parient = null;
  }
}
