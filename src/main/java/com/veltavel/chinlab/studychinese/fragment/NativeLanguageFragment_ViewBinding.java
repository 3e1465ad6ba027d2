/*
 * Resolves NativeLanguageFragment's tvTitle and recyclerview from its layout by id, throwing if
 * either is absent or of another type. On unbind it clears both references so the fragment
 * releases its destroyed views.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class NativeLanguageFragment_ViewBinding implements Unbinder {
  private NativeLanguageFragment target;

  @UiThread
  public NativeLanguageFragment_ViewBinding(NativeLanguageFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeLanguageFragment target = this.target;
    // Calling unbind twice throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerview = null;
  }
}
