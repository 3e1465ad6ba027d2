/*
 * Connects each @BindView field of StudyNewWordsView to the view with the matching id under a
 * source view, and unbind sets those fields back to null. findRequiredViewAsType throws
 * IllegalStateException when an id is missing or the view has another type, naming the field in
 * the message.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StudyNewWordsView_ViewBinding implements Unbinder {
  private StudyNewWordsView target;

  public StudyNewWordsView_ViewBinding(StudyNewWordsView target) {
    // Uses the target itself as the view tree to search; StudyNewWordsView binds against its
    // inflated child view instead.
    this(target, target);
  }

  public StudyNewWordsView_ViewBinding(StudyNewWordsView target, View source) {
    this.target = target;

    target.mToneImageBg = Utils.findRequiredViewAsType(source, R.id.study_tone_img_bg, "field 'mToneImageBg'", ImageView.class);
    target.mToneImage = Utils.findRequiredViewAsType(source, R.id.study_tone_img, "field 'mToneImage'", ImageView.class);
    target.mDoubleToneImageBg = Utils.findRequiredViewAsType(source, R.id.study_tone_img_1_bg, "field 'mDoubleToneImageBg'", ImageView.class);
    target.mDoubleToneImage = Utils.findRequiredViewAsType(source, R.id.study_tone_img_1, "field 'mDoubleToneImage'", ImageView.class);
    target.studyToneLayout = Utils.findRequiredViewAsType(source, R.id.study_tone_layout, "field 'studyToneLayout'", LinearLayout.class);
    target.mToneTextView = Utils.findRequiredViewAsType(source, R.id.study_syllable, "field 'mToneTextView'", TextView.class);
    target.mPlayController = Utils.findRequiredViewAsType(source, R.id.study_play_controller, "field 'mPlayController'", PlayControlNewView.class);
  }

  @Override
  public void unbind() {
    StudyNewWordsView target = this.target;
    // A second unbind finds target already null and throws, so an instance can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToneImageBg = null;
    target.mToneImage = null;
    target.mDoubleToneImageBg = null;
    target.mDoubleToneImage = null;
    target.studyToneLayout = null;
    target.mToneTextView = null;
    target.mPlayController = null;
  }
}
