/*
 * Binds the card widget, two buttons and the text field onto the subscription activity after the
 * superclass binds its own views, and on unbind clears those fields before delegating to the
 * superclass.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.stripe.android.view.CardInputWidget;

public class StripeSubscriptionActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private StripeSubscriptionActivity target;

  public StripeSubscriptionActivity_ViewBinding(StripeSubscriptionActivity target, View source) {
    // The superclass binds and later unbinds the base activity's views, so super.unbind() runs
    // last, after this class clears its own fields.
    super(target, source);

    this.target = target;

    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardInputWidget.class);
    target.btnSubscription = Utils.findRequiredViewAsType(source, R.id.btn_subscription, "field 'btnSubscription'", Button.class);
    target.btnCancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'btnCancle'", Button.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
  }

  @Override
  public void unbind() {
    StripeSubscriptionActivity target = this.target;
    // Nulling target makes a repeated unbind() throw rather than clear fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card = null;
    target.btnSubscription = null;
    target.btnCancle = null;
    target.et = null;

    super.unbind();
  }
}
