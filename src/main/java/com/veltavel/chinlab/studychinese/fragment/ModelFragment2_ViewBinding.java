/*
 * Binds thirteen views of ModelFragment2's layout into its fields and clears them again. The
 * constructor looks up each resource id under source; most are cast to their declared types, such
 * as XImageView and PlayerView. The field named view is plain View, so it is taken without a cast.
 * ButterKnife's required lookup fails on a missing id or wrong type, naming the field from the
 * quoted description. ModelFragment2.createView creates this binding through ButterKnife.bind
 * right after inflation. unbind nulls the same thirteen fields and drops target, so it can run
 * only once.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.ximageview.XImageView;
import com.google.android.exoplayer2.ui.PlayerView;

public class ModelFragment2_ViewBinding implements Unbinder {
  private ModelFragment2 target;

  public ModelFragment2_ViewBinding(ModelFragment2 target, View source) {
    this.target = target;

    target.photo_view = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photo_view'", XImageView.class);
    target.playView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'playView'", PlayerView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ll_not_wifi = Utils.findRequiredViewAsType(source, R.id.ll_not_wifi, "field 'll_not_wifi'", LinearLayout.class);
    target.btn_continue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_continue'", Button.class);
    target.btn_refresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btn_refresh'", Button.class);
    target.btn_setting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btn_setting'", Button.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.rl_net_error = Utils.findRequiredViewAsType(source, R.id.rl_net_error, "field 'rl_net_error'", RelativeLayout.class);
    target.btn_change = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'btn_change'", ImageView.class);
    target.btn_change_big = Utils.findRequiredViewAsType(source, R.id.btn_change_big, "field 'btn_change_big'", ImageView.class);
    // No cast is needed because the field is declared as View, so any view type with this id is
    // accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModelFragment2 target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo_view = null;
    target.playView = null;
    target.rl = null;
    target.ll_not_wifi = null;
    target.btn_continue = null;
    target.btn_refresh = null;
    target.btn_setting = null;
    target.rl_back = null;
    target.rl_net_error = null;
    target.btn_change = null;
    target.btn_change_big = null;
    target.view = null;
    target.iv_close = null;
  }
}
