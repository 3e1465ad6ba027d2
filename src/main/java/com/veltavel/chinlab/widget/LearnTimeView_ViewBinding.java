/*
 * Fills LearnTimeView's five view fields by looking up their ids in a source view, and clears them
 * again on unbind. Utils.findRequiredViewAsType throws an exception naming the field when a view
 * is missing or of another type.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class LearnTimeView_ViewBinding implements Unbinder {
  private LearnTimeView target;

  public LearnTimeView_ViewBinding(LearnTimeView target) {
    // Uses the target itself as the source, for when the views are its own children.
    this(target, target);
  }

  public LearnTimeView_ViewBinding(LearnTimeView target, View source) {
    this.target = target;

    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tvTime2'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tvTime3'", TextView.class);
    target.llSeek = Utils.findRequiredViewAsType(source, R.id.ll_seek, "field 'llSeek'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LearnTimeView target = this.target;
    // The target reference is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime1 = null;
    target.tvTime2 = null;
    target.pb = null;
    target.tvTime3 = null;
    target.llSeek = null;
  }
}
