/*
 * Binds eight views of the pay screen into PayTransformActivity1's fields, including the MyWebView
 * at R.id.web_view, after the base binding's constructor has run. None of them gets a listener
 * here, so the activity has to attach any click handling itself. For the same reason, unbind only
 * nulls the fields and then defers to the base.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.MyWebView;

public class PayTransformActivity1_ViewBinding extends BaseAcitivity_ViewBinding {
  private PayTransformActivity1 target;

  public PayTransformActivity1_ViewBinding(PayTransformActivity1 target, View source) {
    super(target, source);

    this.target = target;

    target.tv_Pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_Pay'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.rb_fuwu = Utils.findRequiredViewAsType(source, R.id.rb_fuwu, "field 'rb_fuwu'", RadioButton.class);
    target.tv_fuwu = Utils.findRequiredViewAsType(source, R.id.tv_fuwu, "field 'tv_fuwu'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_fuwu = Utils.findRequiredViewAsType(source, R.id.ll_fuwu, "field 'll_fuwu'", LinearLayout.class);
    // The field name web differs from the id web_view, and the lookup fails at bind time if that
    // view isn't a MyWebView.
    target.web = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web'", MyWebView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayTransformActivity1 target = this.target;
    // Calling unbind twice throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_Pay = null;
    target.tv_price = null;
    target.rb_fuwu = null;
    target.tv_fuwu = null;
    target.ll_bottom = null;
    target.ll_fuwu = null;
    target.web = null;
    target.iv_back = null;

    super.unbind();
  }
}
