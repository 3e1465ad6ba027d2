/*
 * ButterKnife binding for RegisterPhoneFragment: it finds five views in the inflated layout and
 * stores them in the fragment. Clicks on three of them, the country code label, the clear icon and
 * the get button, are routed to onViewClicked. Those three views are also kept here so unbind can
 * remove their listeners as well as null the fragment's fields.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class RegisterPhoneFragment_ViewBinding implements Unbinder {
  private RegisterPhoneFragment target;

  /**
   * Held only so unbind can detach the click listener; the same holds for the two fields below.
   */
  private View viewIvClose;

  private View viewTvPhoneHead;

  private View viewTvGet;

  public RegisterPhoneFragment_ViewBinding(final RegisterPhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are split because the raw View is needed afterwards for the
    // listener; either throws if the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_phone_head, "field 'tvPhoneHead' and method 'onViewClicked'");
    target.tvPhoneHead = Utils.castView(view, R.id.tv_phone_head, "field 'tvPhoneHead'", TextView.class);
    viewTvPhoneHead = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onViewClicked,
    // which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get, "field 'tvGet' and method 'onViewClicked'");
    target.tvGet = Utils.castView(view, R.id.tv_get, "field 'tvGet'", TextView.class);
    viewTvGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterPhoneFragment target = this.target;
    // A null target means bindings were already cleared, so a second unbind throws instead of
    // acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneHead = null;
    target.etPhone = null;
    target.ivClose = null;
    target.etNum = null;
    target.tvGet = null;

    // Removing the listeners drops the views' references to the listeners that call back into the
    // fragment, so clicks after unbind reach nothing.
    viewTvPhoneHead.setOnClickListener(null);
    viewTvPhoneHead = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvGet.setOnClickListener(null);
    viewTvGet = null;
  }
}
