/*
 * Binds the speed-test screen's text view and next button onto the target activity and routes
 * button clicks to target.onViewClicked() through a debouncing listener, after the superclass
 * binds its own views; unbind() reverses all of it.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class SpeedTestActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private SpeedTestActivity target;

  private View btnNextView;

  public SpeedTestActivity_ViewBinding(final SpeedTestActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvSpeedText = Utils.findRequiredViewAsType(source, R.id.tv_speed_text, "field 'tvSpeedText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    // Keeps the raw button view so unbind() can detach its click listener even after the target's
    // fields are cleared.
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SpeedTestActivity target = this.target;
    // A second unbind() finds target already null and throws instead of failing later on
    // btnNextView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpeedText = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;

    super.unbind();
  }
}
