/*
 * ButterKnife binding for RegisterEmailFragment: the constructor finds et_email in the inflated
 * view and stores it in the fragment, and unbind clears it; a binding can be cleared only once.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class RegisterEmailFragment_ViewBinding implements Unbinder {
  private RegisterEmailFragment target;

  public RegisterEmailFragment_ViewBinding(RegisterEmailFragment target, View source) {
    this.target = target;

    // Throws if et_email is absent from the layout or is not an EditText.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
  }

  @Override
  public void unbind() {
    RegisterEmailFragment target = this.target;
    // A null target marks a binding already cleared, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
  }
}
