/*
 * Binds four NativeCityFragment fields (title, letter hint, letter index and list) to views found
 * by id in its layout. It throws if a view is missing or has another type, and sets all four back
 * to null on unbind. The hint TextView uses the id tv while the field is named tvTopLetter.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.utils.LetterListView;

public class NativeCityFragment_ViewBinding implements Unbinder {
  private NativeCityFragment target;

  @UiThread
  public NativeCityFragment_ViewBinding(NativeCityFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTopLetter = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tvTopLetter'", TextView.class);
    target.letterListView = Utils.findRequiredViewAsType(source, R.id.llv_list, "field 'letterListView'", LetterListView.class);
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeCityFragment target = this.target;
    // unbind can run only once; a later call throws since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTopLetter = null;
    target.letterListView = null;
    target.ll_list = null;
  }
}
