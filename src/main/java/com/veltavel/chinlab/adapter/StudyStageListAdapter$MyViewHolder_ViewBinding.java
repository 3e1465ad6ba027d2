/*
 * Fills the view fields of a StudyStageListAdapter.MyViewHolder from a stage row view, and clears
 * them on unbind. Every lookup is optional, so an ID absent from whichever stage layout was
 * inflated leaves its field null.
 */
package com.veltavel.chinlab.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StudyStageListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. Null means the bindings were already cleared.
   */
  private StudyStageListAdapter.MyViewHolder target;

  @UiThread
  public StudyStageListAdapter$MyViewHolder_ViewBinding(StudyStageListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error thrown if the found view is not of the
    // requested type.
    target.tvNum = Utils.findOptionalViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivState = Utils.findOptionalViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.rlBack = Utils.findOptionalViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.llBottom = Utils.findOptionalViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvPercent = Utils.findOptionalViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tv_get = Utils.findOptionalViewAsType(source, R.id.tv_get, "field 'tv_get'", TextView.class);
    target.tv_total = Utils.findOptionalViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyStageListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a repeated unbind throws at the check above.
    this.target = null;

    target.tvNum = null;
    target.ivState = null;
    target.rlBack = null;
    target.llBottom = null;
    target.tvPercent = null;
    target.tv_get = null;
    target.tv_total = null;
  }
}
