/*
 * Connects ModelView23's five views to views found by id in a source tree, and clears them again
 * on unbind.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView23_ViewBinding implements Unbinder {
  private ModelView23 target;

  public ModelView23_ViewBinding(ModelView23 target) {
    // Searches the view itself.
    this(target, target);
  }

  public ModelView23_ViewBinding(ModelView23 target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the found view is not the expected type, naming
    // the field in the message. The order of lookups only decides which failure is reported first.
    target.ivModel23 = Utils.findRequiredViewAsType(source, R.id.iv_model23, "field 'ivModel23'", ImageView.class);
    target.tvModel23 = Utils.findRequiredViewAsType(source, R.id.tv_model23, "field 'tvModel23'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.etModel23 = Utils.findRequiredViewAsType(source, R.id.et_model23, "field 'etModel23'", EditText.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView23 target = this.target;
    // Unbinding twice throws; the target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivModel23 = null;
    target.tvModel23 = null;
    target.tvLeft = null;
    target.etModel23 = null;
    target.rl_back = null;
  }
}
