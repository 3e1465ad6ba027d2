/*
 * Finds each of the thirteen annotated views of PlatformBindingActivity in the root view and
 * assigns it to the matching activity field, and clears those fields again on unbind. Binding
 * fails with an exception that names the field if an id is missing or has the wrong type. The
 * superclass binding handles BaseAcitivity's own fields before this class's fields on bind and
 * after them on unbind.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class PlatformBindingActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private PlatformBindingActivity target;

  /**
   * The superclass binds its fields first; target is kept so unbind can reach the same activity.
   */
  public PlatformBindingActivity_ViewBinding(PlatformBindingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.tv_register_email = Utils.findRequiredViewAsType(source, R.id.tv_register_email, "field 'tv_register_email'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_close_1 = Utils.findRequiredViewAsType(source, R.id.iv_close_1, "field 'iv_close_1'", ImageView.class);
    target.tv_phone_head = Utils.findRequiredViewAsType(source, R.id.tv_phone_head, "field 'tv_phone_head'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PlatformBindingActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call fails at the check above.
    this.target = null;

    target.ll_back = null;
    target.et_account = null;
    target.btn_next = null;
    target.tv_register_email = null;
    target.tv_title = null;
    target.tv_agreement = null;
    target.rl_phone = null;
    target.cb = null;
    target.et_phone = null;
    target.iv_close = null;
    target.iv_close_1 = null;
    target.tv_phone_head = null;
    target.toolbar = null;

    // The superclass clears its fields last, mirroring the bind order.
    super.unbind();
  }
}
