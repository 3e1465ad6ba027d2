/*
 * Looks up PlayControlNewView's ten bound views by id in a source view, casts each to its field's
 * type and assigns it; unbind later nulls those fields and drops the target. The ids and types
 * here must match the @BindView fields in that class.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class PlayControlNewView_ViewBinding implements Unbinder {
  private PlayControlNewView target;

  /**
   * Uses the target itself as the source, so the ids must be found in its own hierarchy.
   */
  public PlayControlNewView_ViewBinding(PlayControlNewView target) {
    this(target, target);
  }

  public PlayControlNewView_ViewBinding(PlayControlNewView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of another type; the quoted field name appears in
    // that error.
    target.mPlayOrgBar = Utils.findRequiredViewAsType(source, R.id.play_control_org_bar, "field 'mPlayOrgBar'", RoundProgressBar.class);
    target.recordProgress = Utils.findRequiredViewAsType(source, R.id.record_progress, "field 'recordProgress'", RoundProgressBar.class);
    target.mPlayStandard = Utils.findRequiredViewAsType(source, R.id.play_control_standard, "field 'mPlayStandard'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.rl_left = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    target.mPlayRecordBar = Utils.findRequiredViewAsType(source, R.id.play_control_record_bar, "field 'mPlayRecordBar'", RoundProgressBar.class);
    target.mPlayRecord = Utils.findRequiredViewAsType(source, R.id.play_control_play, "field 'mPlayRecord'", ImageView.class);
    target.rl_right = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
    target.rl_center = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rl_center'", RelativeLayout.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayControlNewView target = this.target;
    // A second unbind throws instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the view's methods that touch these fields would throw NullPointerException.
    target.mPlayOrgBar = null;
    target.recordProgress = null;
    target.mPlayStandard = null;
    target.iv = null;
    target.rl_left = null;
    target.mPlayRecordBar = null;
    target.mPlayRecord = null;
    target.rl_right = null;
    target.rl_center = null;
    target.tvRecordTime = null;
  }
}
