/*
 * Fills the view's four annotated fields with views looked up by id in a source view, and unbind
 * sets them back to null. The view's constructor binds with its inflated layout as the source,
 * while the one-argument constructor searches the view itself.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class PlayControlAnslyView_ViewBinding implements Unbinder {
  private PlayControlAnslyView target;

  public PlayControlAnslyView_ViewBinding(PlayControlAnslyView target) {
    this(target, target);
  }

  public PlayControlAnslyView_ViewBinding(PlayControlAnslyView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, quoting the field name
    // in the message.
    target.recordProgress = Utils.findRequiredViewAsType(source, R.id.record_progress, "field 'recordProgress'", RoundProgressBar.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.rl_center = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rl_center'", RelativeLayout.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayControlAnslyView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordProgress = null;
    target.iv = null;
    target.rl_center = null;
    target.tvRecordTime = null;
  }
}
