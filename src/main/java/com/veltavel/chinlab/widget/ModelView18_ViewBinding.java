/*
 * Wires the views of a ModelView18 to its fields and releases them again, following ButterKnife's
 * Unbinder contract. The constructor looks up sixteen views by resource id inside a source view
 * and stores each one in the matching field of the target, and unbind sets every one of those
 * fields back to null. Binding must come before unbinding, and unbinding can happen only once,
 * because the binding keeps its target only until unbind clears it.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.TouchRelativeLayout;

public class ModelView18_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null here is what marks the binding as spent.
   */
  private ModelView18 target;

  /**
   * For a target that is itself the root of its views, so the search for every id starts at the
   * target.
   */
  public ModelView18_ViewBinding(ModelView18 target) {
    this(target, target);
  }

  /**
   * Each lookup throws an IllegalStateException naming the quoted field when the id is missing or
   * the view has another type, so a layout lacking any of these ids fails here rather than with a
   * null field later.
   */
  public ModelView18_ViewBinding(ModelView18 target, View source) {
    this.target = target;

    target.ivModel11Left = Utils.findRequiredViewAsType(source, R.id.iv_model11_left, "field 'ivModel11Left'", ImageView.class);
    target.rlModel11Left = Utils.findRequiredViewAsType(source, R.id.rl_model11_left, "field 'rlModel11Left'", RelativeLayout.class);
    target.ivModel11Right = Utils.findRequiredViewAsType(source, R.id.iv_model11_right, "field 'ivModel11Right'", ImageView.class);
    target.rlModel11Right = Utils.findRequiredViewAsType(source, R.id.rl_model11_right, "field 'rlModel11Right'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivModel11 = Utils.findRequiredViewAsType(source, R.id.iv_model11, "field 'ivModel11'", ImageView.class);
    target.ivSmallLeft = Utils.findRequiredViewAsType(source, R.id.iv_small_left, "field 'ivSmallLeft'", ImageView.class);
    // Both record areas are bound as TouchRelativeLayout, so the layout must use that class for
    // these ids or the typed lookup fails.
    target.rlRecordLeft = Utils.findRequiredViewAsType(source, R.id.rl_record_left, "field 'rlRecordLeft'", TouchRelativeLayout.class);
    target.ivSmallRight = Utils.findRequiredViewAsType(source, R.id.iv_small_right, "field 'ivSmallRight'", ImageView.class);
    target.rlRecordRight = Utils.findRequiredViewAsType(source, R.id.rl_record_right, "field 'rlRecordRight'", TouchRelativeLayout.class);
    target.iv_record_left = Utils.findRequiredViewAsType(source, R.id.iv_record_left, "field 'iv_record_left'", ImageView.class);
    target.iv_record_right = Utils.findRequiredViewAsType(source, R.id.iv_record_right, "field 'iv_record_right'", ImageView.class);
    target.iv_voice_left = Utils.findRequiredViewAsType(source, R.id.iv_voice_left, "field 'iv_voice_left'", ImageView.class);
    target.iv_voice_right = Utils.findRequiredViewAsType(source, R.id.iv_voice_right, "field 'iv_voice_right'", ImageView.class);
    // Only the left play control is bound; its id must resolve to a PlayControlViewStudy.
    target.single_syllable_play_control_left = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control_left, "field 'single_syllable_play_control_left'", PlayControlViewStudy.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView18 target = this.target;
    // A second unbind reaches this throw because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivModel11Left = null;
    target.rlModel11Left = null;
    target.ivModel11Right = null;
    target.rlModel11Right = null;
    target.llTop = null;
    target.ivModel11 = null;
    target.ivSmallLeft = null;
    target.rlRecordLeft = null;
    target.ivSmallRight = null;
    target.rlRecordRight = null;
    target.iv_record_left = null;
    target.iv_record_right = null;
    target.iv_voice_left = null;
    target.iv_voice_right = null;
    target.single_syllable_play_control_left = null;
    target.rl_contstrction_parient = null;
  }
}
