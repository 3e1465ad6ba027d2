/*
 * Binds only the back image. Its click reaches onViewClicked, which finishes the activity, through
 * a debouncing listener. unbind removes that listener and can be called only once.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ZyReportActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private ZyReportActivity target;

  private View viewBack;

  public ZyReportActivity_ViewBinding(final ZyReportActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with this description when the layout has no iv_back.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ZyReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    super.unbind();
  }
}
