/*
 * Fills the view fields of a StudyZyAdapter.MyViewHolder and clears them on unbind. ivName and
 * tvNum are required lookups that throw if the row lacks them. progress may be absent, in which
 * case it stays null.
 */
package com.veltavel.chinlab.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StudyZyAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StudyZyAdapter.MyViewHolder target;

  @UiThread
  public StudyZyAdapter$MyViewHolder_ViewBinding(StudyZyAdapter.MyViewHolder target, View source) {
    this.target = target;

    // ivName is an ImageView bound to the tv_name ID. A view of another type under that ID fails
    // the cast.
    target.ivName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'ivName'", ImageView.class);
    target.progress = Utils.findOptionalViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyZyAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind fails at the null check.
    this.target = null;

    target.ivName = null;
    target.progress = null;
    target.tvNum = null;
  }
}
