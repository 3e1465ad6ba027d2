/*
 * Connects the view fields of a ModelView11 to views looked up by resource id, and disconnects
 * them again. The constructor fills eighteen fields from the source hierarchy. unbind() later sets
 * the same eighteen fields back to null and drops its reference to the target. The calls must come
 * in that order, and unbind() may run only once.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.TouchRelativeLayout;

public class ModelView11_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(). Null afterwards marks the binding as cleared.
   */
  private ModelView11 target;

  /**
   * Uses the widget itself as the search root, so every id must sit inside the widget's own view
   * hierarchy.
   */
  public ModelView11_ViewBinding(ModelView11 target) {
    this(target, target);
  }

  /**
   * Each lookup throws if the id is missing under source or its view is not of the requested
   * class. The exception message carries the quoted field description, so a layout that lacks any
   * of these eighteen ids cannot be bound.
   */
  public ModelView11_ViewBinding(ModelView11 target, View source) {
    this.target = target;

    target.ivModel11Left = Utils.findRequiredViewAsType(source, R.id.iv_model11_left, "field 'ivModel11Left'", ImageView.class);
    target.rlModel11Left = Utils.findRequiredViewAsType(source, R.id.rl_model11_left, "field 'rlModel11Left'", RelativeLayout.class);
    target.tvModel11Top = Utils.findRequiredViewAsType(source, R.id.tv_model11_top, "field 'tvModel11Top'", TextView.class);
    target.ivModel11Right = Utils.findRequiredViewAsType(source, R.id.iv_model11_right, "field 'ivModel11Right'", ImageView.class);
    target.iv_voice_right = Utils.findRequiredViewAsType(source, R.id.iv_voice_right, "field 'iv_voice_right'", ImageView.class);
    target.iv_voice_left = Utils.findRequiredViewAsType(source, R.id.iv_voice_left, "field 'iv_voice_left'", ImageView.class);
    target.rlModel11Right = Utils.findRequiredViewAsType(source, R.id.rl_model11_right, "field 'rlModel11Right'", RelativeLayout.class);
    target.tvModel11Bottom = Utils.findRequiredViewAsType(source, R.id.tv_model11_bottom, "field 'tvModel11Bottom'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivModel11 = Utils.findRequiredViewAsType(source, R.id.iv_model11, "field 'ivModel11'", ImageView.class);
    target.ivSmallLeft = Utils.findRequiredViewAsType(source, R.id.iv_small_left, "field 'ivSmallLeft'", ImageView.class);
    // Both record areas are looked up as TouchRelativeLayout, so the layout must declare them with
    // that class, not a plain RelativeLayout.
    target.rlRecordLeft = Utils.findRequiredViewAsType(source, R.id.rl_record_left, "field 'rlRecordLeft'", TouchRelativeLayout.class);
    target.ivSmallRight = Utils.findRequiredViewAsType(source, R.id.iv_small_right, "field 'ivSmallRight'", ImageView.class);
    target.iv_record_left = Utils.findRequiredViewAsType(source, R.id.iv_record_left, "field 'iv_record_left'", ImageView.class);
    target.iv_record_right = Utils.findRequiredViewAsType(source, R.id.iv_record_right, "field 'iv_record_right'", ImageView.class);
    target.rlRecordRight = Utils.findRequiredViewAsType(source, R.id.rl_record_right, "field 'rlRecordRight'", TouchRelativeLayout.class);
    target.single_syllable_play_control_left = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control_left, "field 'single_syllable_play_control_left'", PlayControlViewStudy.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView11 target = this.target;
    // A second call lands here because the field was nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the widget drop its references to the views once unbound. Any later
    // use of these fields in the widget sees null.
    target.ivModel11Left = null;
    target.rlModel11Left = null;
    target.tvModel11Top = null;
    target.ivModel11Right = null;
    target.iv_voice_right = null;
    target.iv_voice_left = null;
    target.rlModel11Right = null;
    target.tvModel11Bottom = null;
    target.llTop = null;
    target.ivModel11 = null;
    target.ivSmallLeft = null;
    target.rlRecordLeft = null;
    target.ivSmallRight = null;
    target.iv_record_left = null;
    target.iv_record_right = null;
    target.rlRecordRight = null;
    target.single_syllable_play_control_left = null;
    target.rl_contstrction_parient = null;
  }
}
