/*
 * Assigns AddEmailFragment's etEmail from the inflated view by R.id.et_email, failing through
 * Utils if it is missing or not an EditText. unbind clears target before nulling the field, so a
 * second call throws IllegalStateException.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class AddEmailFragment_ViewBinding implements Unbinder {
    private AddEmailFragment target;

    public AddEmailFragment_ViewBinding(AddEmailFragment target, View source) {
        this.target = target;

        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    }

    @Override
    public void unbind() {
        AddEmailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etEmail = null;
    }
}
