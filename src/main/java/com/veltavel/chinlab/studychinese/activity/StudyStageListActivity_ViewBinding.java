/*
 * Binds StudyStageListActivity's annotated view fields once the base class has bound its own, by
 * looking up each required id in the source view and casting it to the field's type. unbind clears
 * the same fields and then the base bindings.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StudyStageListActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private StudyStageListActivity target;

  public StudyStageListActivity_ViewBinding(StudyStageListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.entryTestResult = Utils.findRequiredViewAsType(source, R.id.entry_test_result, "field 'entryTestResult'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    StudyStageListActivity target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.entryTestResult = null;
    target.recyclerview = null;
    target.ll_back = null;
    target.tv_title = null;

    super.unbind();
  }
}
