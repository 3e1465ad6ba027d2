/*
 * Butter Knife view binding for BindingRegisterActivity: after the base class binds its own views,
 * the constructor looks up seven required views in the source view and assigns them to the
 * activity's fields, and unbind clears them again.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class BindingRegisterActivity_ViewBinding extends BaseAcitivity_ViewBinding {
    private BindingRegisterActivity target;

    /**
     * Each lookup throws if its id is missing from source or the view has a different type; the
     * message names the field.
     */
    public BindingRegisterActivity_ViewBinding(BindingRegisterActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.et_password_to = Utils.findRequiredViewAsType(source, R.id.et_password_to, "field 'et_password_to'", EditText.class);
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.iv_close_1 = Utils.findRequiredViewAsType(source, R.id.iv_close_1, "field 'iv_close_1'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    /**
     * Can run only once: a second call finds target null and throws IllegalStateException. This
     * class nulls its fields before the base unbind runs, the reverse of the constructor's order.
     */
    @Override
    public void unbind() {
        BindingRegisterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_back = null;
        target.et_password = null;
        target.et_password_to = null;
        target.btn_next = null;
        target.iv_close = null;
        target.iv_close_1 = null;
        target.toolbar = null;

        super.unbind();
    }
}
