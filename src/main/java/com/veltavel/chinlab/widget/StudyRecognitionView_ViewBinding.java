/*
 * Binds eight child views of a StudyRecognitionView to its fields, and clears them again on
 * unbind. Each view is looked up by id under a source view and checked against the expected class.
 * Each lookup is required: a missing id or a wrong type makes Utils throw, and the message names
 * the field. unbind works once: the target reference is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StudyRecognitionView_ViewBinding implements Unbinder {
  private StudyRecognitionView target;

  /**
   * Uses the target itself as the root to search, so all eight ids must be inside the target's own
   * view tree.
   */
  public StudyRecognitionView_ViewBinding(StudyRecognitionView target) {
    this(target, target);
  }

  /**
   * The quoted field names are used only in the exception message when a lookup fails.
   */
  public StudyRecognitionView_ViewBinding(StudyRecognitionView target, View source) {
    this.target = target;

    target.rlContstrctionParient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rlContstrctionParient'", RelativeLayout.class);
    target.tvStudyRecognitionPinyin = Utils.findRequiredViewAsType(source, R.id.tv_study_recognition_pinyin, "field 'tvStudyRecognitionPinyin'", TextView.class);
    target.tvStudyRecognitionHanzi = Utils.findRequiredViewAsType(source, R.id.tv_study_recognition_hanzi, "field 'tvStudyRecognitionHanzi'", TextView.class);
    target.ivRecognitionBack = Utils.findRequiredViewAsType(source, R.id.iv_recognition_back, "field 'ivRecognitionBack'", ImageView.class);
    target.tvRecognitionText = Utils.findRequiredViewAsType(source, R.id.tv_recognition_text, "field 'tvRecognitionText'", TextView.class);
    target.tv_recognition_international = Utils.findRequiredViewAsType(source, R.id.tv_recognition_international, "field 'tv_recognition_international'", TextView.class);
    target.practisePlayControl = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'practisePlayControl'", PlayControlViewChina.class);
    target.rlPractisePlayControl = Utils.findRequiredViewAsType(source, R.id.rl_practise_play_control, "field 'rlPractisePlayControl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the target's fields are, which makes
    // any later unbind fail fast.
    StudyRecognitionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContstrctionParient = null;
    target.tvStudyRecognitionPinyin = null;
    target.tvStudyRecognitionHanzi = null;
    target.ivRecognitionBack = null;
    target.tvRecognitionText = null;
    target.tv_recognition_international = null;
    target.practisePlayControl = null;
    target.rlPractisePlayControl = null;
  }
}
