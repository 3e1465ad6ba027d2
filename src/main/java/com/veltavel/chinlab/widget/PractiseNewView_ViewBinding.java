/*
 * Connects a PractiseNewView to the views of its practise layout and later disconnects them. The
 * constructor looks up each view by resource id under a source view and stores it in a field of
 * the target: a play control, two word rows of text plus four tone images each, a bottom choice
 * bar and a pinyin line. unbind clears the same fields again and can succeed only once.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class PractiseNewView_ViewBinding implements Unbinder {
  /**
   * Holds the bound widget until unbind; null afterwards marks the bindings as cleared.
   */
  private PractiseNewView target;

  public PractiseNewView_ViewBinding(PractiseNewView target) {
    // The widget is itself a View, so its own children are searched.
    this(target, target);
  }

  public PractiseNewView_ViewBinding(PractiseNewView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different type; the
    // quoted field name only labels that error.
    target.mPlayView = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'mPlayView'", PlayControlNewView.class);
    target.secondToneText = Utils.findRequiredViewAsType(source, R.id.practise_word_two, "field 'secondToneText'", TextView.class);
    target.secondToneOne = Utils.findRequiredViewAsType(source, R.id.tone_second_1, "field 'secondToneOne'", ImageView.class);
    target.secondToneTwo = Utils.findRequiredViewAsType(source, R.id.tone_second_2, "field 'secondToneTwo'", ImageView.class);
    target.secondToneThree = Utils.findRequiredViewAsType(source, R.id.tone_second_3, "field 'secondToneThree'", ImageView.class);
    target.secondToneFour = Utils.findRequiredViewAsType(source, R.id.tone_second_4, "field 'secondToneFour'", ImageView.class);
    target.firstToneText = Utils.findRequiredViewAsType(source, R.id.practise_word_one, "field 'firstToneText'", TextView.class);
    target.firstToneOne = Utils.findRequiredViewAsType(source, R.id.tone_1, "field 'firstToneOne'", ImageView.class);
    target.firstToneTwo = Utils.findRequiredViewAsType(source, R.id.tone_2, "field 'firstToneTwo'", ImageView.class);
    target.firstToneThree = Utils.findRequiredViewAsType(source, R.id.tone_3, "field 'firstToneThree'", ImageView.class);
    target.firstToneFour = Utils.findRequiredViewAsType(source, R.id.tone_4, "field 'firstToneFour'", ImageView.class);
    target.chooseView = Utils.findRequiredViewAsType(source, R.id.practise_bottom, "field 'chooseView'", LinearLayout.class);
    target.mPinyinView = Utils.findRequiredViewAsType(source, R.id.practise_words, "field 'mPinyinView'", TextView.class);
    // Kept as a plain View with no type check, unlike the fields above.
    target.secondToneView = Utils.findRequiredView(source, R.id.second_word_layout, "field 'secondToneView'");
  }

  @Override
  public void unbind() {
    PractiseNewView target = this.target;
    // A second call fails here, so fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released even if the widget object lives on.
    target.mPlayView = null;
    target.secondToneText = null;
    target.secondToneOne = null;
    target.secondToneTwo = null;
    target.secondToneThree = null;
    target.secondToneFour = null;
    target.firstToneText = null;
    target.firstToneOne = null;
    target.firstToneTwo = null;
    target.firstToneThree = null;
    target.firstToneFour = null;
    target.chooseView = null;
    target.mPinyinView = null;
    target.secondToneView = null;
  }
}
