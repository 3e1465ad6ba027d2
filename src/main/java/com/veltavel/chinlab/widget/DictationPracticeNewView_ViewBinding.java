/*
 * Binds the views of a DictationPracticeNewView to its fields with ButterKnife and clears them
 * again. The constructor looks up each id under the source view and assigns the result to the
 * matching target field. unbind nulls the same fields and drops the target, so each binding is
 * used once: bind after the view's layout is in place, and unbind when the view is torn down. The
 * ids and field names here must match the layout and the target class.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class DictationPracticeNewView_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks a binding that is already cleared.
   */
  private DictationPracticeNewView target;

  public DictationPracticeNewView_ViewBinding(DictationPracticeNewView target) {
    // Uses the target as its own view root, so the layout must already be inflated into it.
    this(target, target);
  }

  public DictationPracticeNewView_ViewBinding(DictationPracticeNewView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or, for the typed form, if the
    // view has a different class; the quoted field name goes into that message.
    target.mPlayView = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'mPlayView'", PlayControlNewView.class);
    target.mPinyinView = Utils.findRequiredViewAsType(source, R.id.practise_words, "field 'mPinyinView'", TextView.class);
    target.mPinyinView_2 = Utils.findRequiredViewAsType(source, R.id.practise_word_2, "field 'mPinyinView_2'", TextView.class);
    target.ll_dication_practice = Utils.findRequiredViewAsType(source, R.id.ll_dication_practice, "field 'll_dication_practice'", LinearLayout.class);
    target.ll_dication_practice_2 = Utils.findRequiredViewAsType(source, R.id.ll_dication_practice_2, "field 'll_dication_practice_2'", LinearLayout.class);
    target.edit_text_view = Utils.findRequiredViewAsType(source, R.id.edit_text_view, "field 'edit_text_view'", EditText.class);
    target.edit_text_view_2 = Utils.findRequiredViewAsType(source, R.id.edit_text_view_2, "field 'edit_text_view_2'", EditText.class);
    target.rl_edit_2 = Utils.findRequiredViewAsType(source, R.id.rl_edit_2, "field 'rl_edit_2'", RelativeLayout.class);
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    target.secondToneText = Utils.findRequiredViewAsType(source, R.id.practise_word_second, "field 'secondToneText'", TextView.class);
    target.secondToneOne = Utils.findRequiredViewAsType(source, R.id.tone_second_1, "field 'secondToneOne'", ImageView.class);
    target.secondToneTwo = Utils.findRequiredViewAsType(source, R.id.tone_second_2, "field 'secondToneTwo'", ImageView.class);
    target.secondToneThree = Utils.findRequiredViewAsType(source, R.id.tone_second_3, "field 'secondToneThree'", ImageView.class);
    target.secondToneFour = Utils.findRequiredViewAsType(source, R.id.tone_second_4, "field 'secondToneFour'", ImageView.class);
    target.secondToneFive = Utils.findRequiredViewAsType(source, R.id.tone_second_5, "field 'secondToneFive'", ImageView.class);
    target.firstToneText = Utils.findRequiredViewAsType(source, R.id.practise_word, "field 'firstToneText'", TextView.class);
    target.firstToneOne = Utils.findRequiredViewAsType(source, R.id.tone_1, "field 'firstToneOne'", ImageView.class);
    target.firstToneTwo = Utils.findRequiredViewAsType(source, R.id.tone_2, "field 'firstToneTwo'", ImageView.class);
    target.firstToneThree = Utils.findRequiredViewAsType(source, R.id.tone_3, "field 'firstToneThree'", ImageView.class);
    target.firstToneFour = Utils.findRequiredViewAsType(source, R.id.tone_4, "field 'firstToneFour'", ImageView.class);
    target.firstToneFive = Utils.findRequiredViewAsType(source, R.id.tone_5, "field 'firstToneFive'", ImageView.class);
    target.chooseView = Utils.findRequiredViewAsType(source, R.id.practise_bottom, "field 'chooseView'", LinearLayout.class);
    // second_word_layout is bound as a plain View, with no type check.
    target.second_word_layout = Utils.findRequiredView(source, R.id.second_word_layout, "field 'second_word_layout'");
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DictationPracticeNewView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released while the target object stays alive.
    target.mPlayView = null;
    target.mPinyinView = null;
    target.mPinyinView_2 = null;
    target.ll_dication_practice = null;
    target.ll_dication_practice_2 = null;
    target.edit_text_view = null;
    target.edit_text_view_2 = null;
    target.rl_edit_2 = null;
    target.rlEdit = null;
    target.secondToneText = null;
    target.secondToneOne = null;
    target.secondToneTwo = null;
    target.secondToneThree = null;
    target.secondToneFour = null;
    target.secondToneFive = null;
    target.firstToneText = null;
    target.firstToneOne = null;
    target.firstToneTwo = null;
    target.firstToneThree = null;
    target.firstToneFour = null;
    target.firstToneFive = null;
    target.chooseView = null;
    target.second_word_layout = null;
    target.rl_back = null;
  }
}
