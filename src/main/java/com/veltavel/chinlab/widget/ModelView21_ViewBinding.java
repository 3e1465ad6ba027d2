/*
 * Fills the four @BindView fields of ModelView21 by finding each id in a source view and casting
 * it to the field's type; findRequiredViewAsType throws if a view is missing or has another type.
 * The one-argument constructor searches the widget itself. unbind nulls the fields and the target
 * reference, and a second call throws IllegalStateException.
 */
package com.veltavel.chinlab.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView21_ViewBinding implements Unbinder {
  private ModelView21 target;

  public ModelView21_ViewBinding(ModelView21 target) {
    // ModelView21.initView binds against its inflated layout, which goes through the two-argument
    // form.
    this(target, target);
  }

  public ModelView21_ViewBinding(ModelView21 target, View source) {
    this.target = target;

    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.rvModel21 = Utils.findRequiredViewAsType(source, R.id.rv_model21, "field 'rvModel21'", RecyclerView.class);
    target.ll_model21 = Utils.findRequiredViewAsType(source, R.id.ll_model21, "field 'll_model21'", LinearLayout.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView21 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.rvModel21 = null;
    target.ll_model21 = null;
    target.rl_contstrction_parient = null;
  }
}
