/*
 * Fills the view fields of a StudyChinapracticeView from views found by id under a source view.
 * Clicks on the three tv_hao views go through debouncing listeners to the target's onViewClicked.
 * The binder keeps its own reference to each clickable view so that unbind, after nulling every
 * target field, can still remove their listeners. A missing id or wrong view type makes the
 * constructor throw, and unbind may run only once.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StudyChinapracticeView_ViewBinding implements Unbinder {
  private StudyChinapracticeView target;

  private View tvHaoListenerView;
  private View tvHao1ListenerView;
  private View tvHao2ListenerView;

  public StudyChinapracticeView_ViewBinding(StudyChinapracticeView target) {
    // The lookups search the target's own children.
    this(target, target);
  }

  public StudyChinapracticeView_ViewBinding(final StudyChinapracticeView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field, after a checked cast, and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_hao, "field 'tvHao' and method 'onViewClicked'");
    target.tvHao = Utils.castView(view, R.id.tv_hao, "field 'tvHao'", TextView.class);
    // Saved so unbind can detach the listener after the target field is nulled.
    tvHaoListenerView = view;
    // The debouncing listener drops clicks that follow another in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three views share one handler, which receives the clicked view to tell them apart.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hao1, "field 'tvHao1' and method 'onViewClicked'");
    target.tvHao1 = Utils.castView(view, R.id.tv_hao1, "field 'tvHao1'", TextView.class);
    tvHao1ListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hao2, "field 'tvHao2' and method 'onViewClicked'");
    target.tvHao2 = Utils.castView(view, R.id.tv_hao2, "field 'tvHao2'", TextView.class);
    tvHao2ListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llUp = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'llUp'", RelativeLayout.class);
    target.ll_guan = Utils.findRequiredViewAsType(source, R.id.ll_guan, "field 'll_guan'", LinearLayout.class);
    // SKeyboardView and PlayControlViewChina are classes of this package, so they need no import.
    target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", SKeyboardView.class);
    target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.ll_keyboard, "field 'llKeyboard'", LinearLayout.class);
    target.ll_priactictice_contain = Utils.findRequiredViewAsType(source, R.id.ll_priactictice_contain, "field 'll_priactictice_contain'", LinearLayout.class);
    target.rlContstrctionParient = Utils.findRequiredViewAsType(source, R.id.rlContstrctionParient, "field 'rlContstrctionParient'", RelativeLayout.class);
    target.singleSyllablePlayControl = Utils.findRequiredViewAsType(source, R.id.single_syllable_play_control, "field 'singleSyllablePlayControl'", PlayControlViewChina.class);
  }

  @Override
  public void unbind() {
    StudyChinapracticeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHao = null;
    target.tvHao1 = null;
    target.tvHao2 = null;
    target.llUp = null;
    target.ll_guan = null;
    target.keyboardView = null;
    target.llKeyboard = null;
    target.ll_priactictice_contain = null;
    target.rlContstrctionParient = null;
    target.singleSyllablePlayControl = null;

    // Listeners are removed through the binder's saved references, because the target fields are
    // already null.
    tvHaoListenerView.setOnClickListener(null);
    tvHaoListenerView = null;
    tvHao1ListenerView.setOnClickListener(null);
    tvHao1ListenerView = null;
    tvHao2ListenerView.setOnClickListener(null);
    tvHao2ListenerView = null;
  }
}
