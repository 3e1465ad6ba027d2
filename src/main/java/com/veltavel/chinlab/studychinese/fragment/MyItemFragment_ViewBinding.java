/*
 * Connects MyItemFragment's tv and rv fields to views found by id in the inflated layout, and
 * nulls them again on unbind. findRequiredViewAsType fails when a view is missing or has another
 * type.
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

public class MyItemFragment_ViewBinding implements Unbinder {
  private MyItemFragment target;

  @UiThread
  public MyItemFragment_ViewBinding(MyItemFragment target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyItemFragment target = this.target;
    // unbind works only once; a second call throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.rv = null;
  }
}
