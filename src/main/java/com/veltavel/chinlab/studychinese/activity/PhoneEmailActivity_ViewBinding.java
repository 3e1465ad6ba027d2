/*
 * Binds PhoneEmailActivity's five annotated views from the given root after the base binding's
 * constructor runs, and routes clicks on tv_modify to onViewClicked through a debouncing listener.
 * unbind nulls those fields, detaches the listener through the view saved in viewTvModify and then
 * calls the base unbind; a second call throws.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class PhoneEmailActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private PhoneEmailActivity target;

  /**
   * The one click source, kept so unbind can detach its listener after tv_modify itself has been
   * nulled.
   */
  private View viewTvModify;

  public PhoneEmailActivity_ViewBinding(final PhoneEmailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has a different type, so a
    // mismatched layout fails during binding.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // tv_modify is needed both as a field, so initView can hide it, and as a click source for
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tv_modify' and method 'onViewClicked'");
    target.tv_modify = Utils.castView(view, R.id.tv_modify, "field 'tv_modify'", TextView.class);
    viewTvModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llBack = null;
    target.tvTitle = null;
    target.tvAccount = null;
    target.tv_modify = null;

    viewTvModify.setOnClickListener(null);
    viewTvModify = null;

    super.unbind();
  }
}
