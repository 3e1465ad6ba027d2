/*
 * Fills the five view fields of a DiamondUnlockedAdapter row holder from its item view and nulls
 * them on unbind. Each lookup throws if its id is missing, and viewTip stays a plain View with no
 * cast.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class DiamondUnlockedAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DiamondUnlockedAdapter.MyViewHolder target;

  public DiamondUnlockedAdapter$MyViewHolder_ViewBinding(DiamondUnlockedAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.ivBig = Utils.findRequiredViewAsType(source, R.id.iv_big, "", ImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewTip = Utils.findRequiredView(source, R.id.view_tip, "field 'viewTip'");
  }

  @Override
  public void unbind() {
    DiamondUnlockedAdapter.MyViewHolder target = this.target;
    // A second unbind throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlay = null;
    target.ivBig = null;
    target.rlTop = null;
    target.tvTitle = null;
    target.viewTip = null;
  }
}
