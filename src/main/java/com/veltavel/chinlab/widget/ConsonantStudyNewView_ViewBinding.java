/*
 * Connects ConsonantStudyNewView's four annotated fields to views found by id under a source view,
 * using required typed lookups that fail on a missing or mismatched view. unbind nulls all four
 * and throws if called a second time.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ConsonantStudyNewView_ViewBinding implements Unbinder {
  private ConsonantStudyNewView target;

  /**
   * Searches from the target itself as the root view.
   */
  public ConsonantStudyNewView_ViewBinding(ConsonantStudyNewView target) {
    this(target, target);
  }

  public ConsonantStudyNewView_ViewBinding(ConsonantStudyNewView target, View source) {
    this.target = target;

    target.mWordView = Utils.findRequiredViewAsType(source, R.id.single_syllable_text, "field 'mWordView'", TextView.class);
    target.mConsWordView = Utils.findRequiredViewAsType(source, R.id.single_syllable_text1, "field 'mConsWordView'", TextView.class);
    target.singlWordsLayout = Utils.findRequiredViewAsType(source, R.id.singl_words_layout, "field 'singlWordsLayout'", LinearLayout.class);
    target.mPlayController = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'mPlayController'", PlayControlNewView.class);
  }

  /**
   * Clearing this.target before nulling the fields makes a repeated call throw instead of
   * succeeding silently.
   */
  @Override
  public void unbind() {
    ConsonantStudyNewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWordView = null;
    target.mConsWordView = null;
    target.singlWordsLayout = null;
    target.mPlayController = null;
  }
}
