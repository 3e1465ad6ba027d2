/*
 * Binds the views of the video player screen into the @BindView fields of MediaPlayerActivity when
 * ButterKnife.bind runs in its onCreate, and nulls them on unbind. Every view is required: a
 * missing id or a wrong view class makes the lookup throw with the field name taken from the
 * description string. unbind throws if the bindings have already been cleared.
 */
package com.veltavel.chinlab.studychinese.activity.diamond;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class MediaPlayerActivity_ViewBinding implements Unbinder {
  private MediaPlayerActivity target;

  public MediaPlayerActivity_ViewBinding(MediaPlayerActivity target, View source) {
    this.target = target;

    // Must be an ExoPlayer PlayerView, since the activity attaches its player to it and reads the
    // subtitle view from it.
    target.playView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'playView'", PlayerView.class);
    target.iv_replay = Utils.findRequiredViewAsType(source, R.id.iv_replay, "field 'iv_replay'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.iv_unlike = Utils.findRequiredViewAsType(source, R.id.iv_unlike, "field 'iv_unlike'", ImageView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MediaPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat unbind hit the check above.
    this.target = null;

    target.playView = null;
    target.iv_replay = null;
    target.iv_back = null;
    target.iv_like = null;
    target.iv_unlike = null;
    target.ll_top = null;
    target.tvTitle = null;
    target.pb = null;
    target.llLike = null;
    target.rl_back = null;
  }
}
