/*
 * Looks up FastTestActivity's three buttons by id, throwing if any is missing, and clears them
 * again in unbind. No click listeners are attached here; the activity sets its own in initView.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class FastTestActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private FastTestActivity target;

  public FastTestActivity_ViewBinding(FastTestActivity target, View source) {
    super(target, source);

    this.target = target;

    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
    target.btnPause = Utils.findRequiredViewAsType(source, R.id.btn_pause, "field 'btnPause'", Button.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", Button.class);
  }

  @Override
  public void unbind() {
    FastTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails the null check instead of running twice.
    this.target = null;

    target.btnStart = null;
    target.btnPause = null;
    target.btnContinue = null;

    super.unbind();
  }
}
