/*
 * Connects the five annotated view fields of BindingPhoneAuthCodeActivity to views found by id in
 * the given source view, and clears them again on unbind.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class BindingPhoneAuthCodeActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private BindingPhoneAuthCodeActivity target;

  public BindingPhoneAuthCodeActivity_ViewBinding(BindingPhoneAuthCodeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an exception if the layout lacks this id.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.tv_get = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tv_get'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BindingPhoneAuthCodeActivity target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.et_num = null;
    target.tv_get = null;
    target.btn_next = null;
    target.toolbar = null;

    // The base class clears its own bindings after this subclass's fields.
    super.unbind();
  }
}
