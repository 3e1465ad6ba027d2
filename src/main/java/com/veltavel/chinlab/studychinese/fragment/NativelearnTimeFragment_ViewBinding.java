/*
 * Links NativelearnTimeFragment's annotated fields to the views of its inflated layout by id, and
 * routes start-button clicks to onViewClicked with the clicked view. A missing id throws an
 * exception that names the field. unbind reverses this and throws if called a second time.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class NativelearnTimeFragment_ViewBinding implements Unbinder {
  private NativelearnTimeFragment target;

  /**
   * Kept so unbind can remove the click listener from the start button.
   */
  private View btnView;

  public NativelearnTimeFragment_ViewBinding(final NativelearnTimeFragment target, View source) {
    this.target = target;

    View view;
    target.rl_native_seletebirthday = Utils.findRequiredViewAsType(source, R.id.rl_native_seletebirthday, "field 'rl_native_seletebirthday'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the btnStartLearn field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_start_learn, "field 'btnStartLearn' and method 'onViewClicked'");
    target.btnStartLearn = Utils.castView(view, R.id.btn_start_learn, "field 'btnStartLearn'", Button.class);
    btnView = view;
    // The debouncing listener drops rapid repeat taps, so one tap sends at most one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the fragment's switch on its id picks the start button
        // case.
        target.onViewClicked(v);
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    NativelearnTimeFragment target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_native_seletebirthday = null;
    target.tvTitle = null;
    target.btnStartLearn = null;
    target.tv = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
