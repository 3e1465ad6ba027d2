/*
 * Butter Knife binding for ModelView34_2. It finds the add button, the counter text and the answer
 * editor in source and stores them in the target. unbind nulls them and throws if called again.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView34_2_ViewBinding implements Unbinder {
  private ModelView34_2 target;

  public ModelView34_2_ViewBinding(ModelView34_2 target) {
    // The target view is used as its own lookup root.
    this(target, target);
  }

  public ModelView34_2_ViewBinding(ModelView34_2 target, View source) {
    this.target = target;

    // Throws at bind time if any id is missing or has another view type.
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", ImageButton.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.etModel34 = Utils.findRequiredViewAsType(source, R.id.et_model34, "field 'etModel34'", EditText.class);
  }

  @Override
  public void unbind() {
    ModelView34_2 target = this.target;
    // A repeated unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdd = null;
    target.tvLeft = null;
    target.etModel34 = null;
  }
}
