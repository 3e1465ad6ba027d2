/*
 * Links NativeStudayPlanFragment's annotated fields to the views of its inflated layout by id, and
 * routes clicks on the plan button to onViewClicked. Each lookup fails with an exception that
 * names the field when the id is not found. unbind clears the fields and the click listener again
 * and must be called only once.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class NativeStudayPlanFragment_ViewBinding implements Unbinder {
  private NativeStudayPlanFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View btnView;

  public NativeStudayPlanFragment_ViewBinding(final NativeStudayPlanFragment target, View source) {
    this.target = target;

    View view;
    target.tvNativeTitile = Utils.findRequiredViewAsType(source, R.id.tv_native_titile, "field 'tvNativeTitile'", TextView.class);
    target.rlNativePlanTime = Utils.findRequiredViewAsType(source, R.id.rl_native_plan_time, "field 'rlNativePlanTime'", RelativeLayout.class);
    target.tvNativePlanTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_native_plan_time_count, "field 'tvNativePlanTimeCount'", TextView.class);
    target.tvNativePlanTimeEncourage = Utils.findRequiredViewAsType(source, R.id.tv_native_plan_time_encourage, "field 'tvNativePlanTimeEncourage'", TextView.class);
    // One lookup serves both the typed field and the click listener; the description string names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.btn_native_plan_time, "field 'btnNativePlanTime' and method 'onViewClicked'");
    target.btnNativePlanTime = Utils.castView(view, R.id.btn_native_plan_time, "field 'btnNativePlanTime'", Button.class);
    btnView = view;
    // ButterKnife's debouncing listener drops clicks that come in quick succession, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rlNativeTranslantBk = Utils.findRequiredViewAsType(source, R.id.rl_native_translant_bk, "field 'rlNativeTranslantBk'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NativeStudayPlanFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNativeTitile = null;
    target.rlNativePlanTime = null;
    target.tvNativePlanTimeCount = null;
    target.tvNativePlanTimeEncourage = null;
    target.btnNativePlanTime = null;
    target.rlNativeTranslantBk = null;

    // Detaching the listener removes the anonymous listener's link back to the fragment.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
