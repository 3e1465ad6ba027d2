/*
 * Binds WebActivity's WebView and back area onto its fields after the base binding has run. unbind
 * clears the fields and then the base bindings, and a second call throws.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class WebActivity_ViewBinding extends BaseAcitivity_ViewBinding {
    private WebActivity target;

    public WebActivity_ViewBinding(WebActivity target, View source) {
        super(target, source);

        this.target = target;

        target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.web = null;
        target.llBack = null;

        // The base unbind runs last, so this class's fields are cleared before the base binding
        // releases its own.
        super.unbind();
    }
}
