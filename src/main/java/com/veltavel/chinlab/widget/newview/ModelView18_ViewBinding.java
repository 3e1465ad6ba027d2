/*
 * Connects a ModelView18 to the views in its layout by looking up eighteen ids under a source view
 * and storing each one, cast to the field's type, in a field of the target. unbind later clears
 * the same eighteen fields. The binder keeps the target only until unbind, and a second unbind
 * call fails instead of passing silently.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.RecordSoundView;
import com.veltavel.chinlab.widget.SoundPlayerView;

public class ModelView18_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value means the bindings are already
   * cleared.
   */
  private ModelView18 target;

  public ModelView18_ViewBinding(ModelView18 target) {
    // Uses the target itself as the source, so the ids are searched in the view's own hierarchy.
    this(target, target);
  }

  public ModelView18_ViewBinding(ModelView18 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when an id is
    // missing or the view has another type. Every id below must therefore exist in the layout, and
    // one failure stops the constructor with only the earlier fields set.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    target.sp1 = Utils.findRequiredViewAsType(source, R.id.sp_1, "field 'sp1'", SoundPlayerView.class);
    target.tvModel11Top = Utils.findRequiredViewAsType(source, R.id.tv_model11_top, "field 'tvModel11Top'", TextView.class);
    target.rlTop1 = Utils.findRequiredViewAsType(source, R.id.rl_top_1, "field 'rlTop1'", LinearLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    target.sp2 = Utils.findRequiredViewAsType(source, R.id.sp_2, "field 'sp2'", SoundPlayerView.class);
    target.tvModel11Bottom = Utils.findRequiredViewAsType(source, R.id.tv_model11_bottom, "field 'tvModel11Bottom'", TextView.class);
    target.rlTop2 = Utils.findRequiredViewAsType(source, R.id.rl_top_2, "field 'rlTop2'", LinearLayout.class);
    target.ivModel11 = Utils.findRequiredViewAsType(source, R.id.iv_model11, "field 'ivModel11'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivSmallLeft = Utils.findRequiredViewAsType(source, R.id.iv_small_left, "field 'ivSmallLeft'", ImageView.class);
    target.recordLeft = Utils.findRequiredViewAsType(source, R.id.record_left, "field 'recordLeft'", RecordSoundView.class);
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    target.ivSmallRight = Utils.findRequiredViewAsType(source, R.id.iv_small_right, "field 'ivSmallRight'", ImageView.class);
    target.recordRight = Utils.findRequiredViewAsType(source, R.id.record_right, "field 'recordRight'", RecordSoundView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before any field is touched, so a second call reaches the
    // null check and throws instead of clearing twice.
    ModelView18 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned, so the view no longer references its
    // child views after unbinding.
    target.iv1 = null;
    target.rl1 = null;
    target.sp1 = null;
    target.tvModel11Top = null;
    target.rlTop1 = null;
    target.iv2 = null;
    target.rl2 = null;
    target.sp2 = null;
    target.tvModel11Bottom = null;
    target.rlTop2 = null;
    target.ivModel11 = null;
    target.llTop = null;
    target.ivSmallLeft = null;
    target.recordLeft = null;
    target.rlLeft = null;
    target.ivSmallRight = null;
    target.recordRight = null;
    target.rlRight = null;
  }
}
