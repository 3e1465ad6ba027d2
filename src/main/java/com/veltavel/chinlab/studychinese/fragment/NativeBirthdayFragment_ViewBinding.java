/*
 * Looks up tvTitle and rl_native_seletebirthday in the fragment's layout by id, failing if either
 * is missing or of another type. On unbind it nulls both fields so the fragment stops holding its
 * old views.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class NativeBirthdayFragment_ViewBinding implements Unbinder {
  private NativeBirthdayFragment target;

  @UiThread
  public NativeBirthdayFragment_ViewBinding(NativeBirthdayFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rl_native_seletebirthday = Utils.findRequiredViewAsType(source, R.id.rl_native_seletebirthday, "field 'rl_native_seletebirthday'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeBirthdayFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rl_native_seletebirthday = null;
  }
}
