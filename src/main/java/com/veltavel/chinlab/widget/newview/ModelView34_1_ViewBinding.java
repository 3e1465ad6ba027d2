/*
 * Butter Knife binding for ModelView34_1. It looks up the write button, the tip and the passage
 * text view in source and assigns them to the target. unbind nulls them and throws if called a
 * second time.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView34_1_ViewBinding implements Unbinder {
  private ModelView34_1 target;

  public ModelView34_1_ViewBinding(ModelView34_1 target) {
    // The view itself serves as the root for the lookups.
    this(target, target);
  }

  public ModelView34_1_ViewBinding(ModelView34_1 target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or of the wrong type.
    target.btnWrite = Utils.findRequiredViewAsType(source, R.id.btn_write, "field 'btnWrite'", ImageButton.class);
    target.tvModel34Tip = Utils.findRequiredViewAsType(source, R.id.tv_model34_tip, "field 'tvModel34Tip'", TextView.class);
    target.tvModel34 = Utils.findRequiredViewAsType(source, R.id.tv_model34, "field 'tvModel34'", TextView.class);
  }

  @Override
  public void unbind() {
    ModelView34_1 target = this.target;
    // Guards against clearing twice; the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnWrite = null;
    target.tvModel34Tip = null;
    target.tvModel34 = null;
  }
}
