/*
 * Looks up the four widgets of ModelView34_2 by id in a source view, assigns them to its fields,
 * and sets them back to null on unbind. A lookup throws if the id is absent or the view has
 * another type, naming the quoted field in the error.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView34_2_ViewBinding implements Unbinder {
  private ModelView34_2 target;

  public ModelView34_2_ViewBinding(ModelView34_2 target) {
    // Searches within the target view itself.
    this(target, target);
  }

  public ModelView34_2_ViewBinding(ModelView34_2 target, View source) {
    this.target = target;

    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.etModel34 = Utils.findRequiredViewAsType(source, R.id.et_model34, "field 'etModel34'", EditText.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView34_2 target = this.target;
    // Only the first unbind succeeds; later ones throw because target is cleared before the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdd = null;
    target.tvLeft = null;
    target.etModel34 = null;
    target.rl_contstrction_parient = null;
  }
}
