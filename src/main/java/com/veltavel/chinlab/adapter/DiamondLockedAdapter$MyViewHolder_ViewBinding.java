/*
 * Fills the view fields of a DiamondLockedAdapter row holder from its item view, then clears them
 * on unbind. The constructor looks up each of the seven views by resource id under the given root
 * and assigns it, cast to the field's type. unbind nulls the same fields so the holder no longer
 * references the views. The stored target doubles as the bound flag.
 */
package com.veltavel.chinlab.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class DiamondLockedAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DiamondLockedAdapter.MyViewHolder target;

  public DiamondLockedAdapter$MyViewHolder_ViewBinding(DiamondLockedAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a row layout missing
    // any of these views fails when the holder is created.
    target.ivDiamond = Utils.findRequiredViewAsType(source, R.id.iv_diamond, "field 'ivDiamond'", ImageView.class);
    target.tvDiamondNum = Utils.findRequiredViewAsType(source, R.id.tv_diamond_num, "field 'tvDiamondNum'", TextView.class);
    target.btnUnlock = Utils.findRequiredViewAsType(source, R.id.btn_unlock, "field 'btnUnlock'", Button.class);
    target.llLock = Utils.findRequiredViewAsType(source, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
    target.llUnlock = Utils.findRequiredViewAsType(source, R.id.ll_unlock, "field 'llUnlock'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DiamondLockedAdapter.MyViewHolder target = this.target;
    // Calling unbind a second time throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDiamond = null;
    target.tvDiamondNum = null;
    target.btnUnlock = null;
    target.llLock = null;
    target.llUnlock = null;
    target.rlTop = null;
    target.tvTitle = null;
  }
}
