/*
 * Fills the four @BindView fields of ModelView23 by finding each id in a source view and casting
 * it to the field's type; findRequiredViewAsType throws if a view is missing or has another type.
 * The one-argument constructor searches the widget itself. unbind nulls the image, title, input
 * and container fields along with the target reference, and a second call throws
 * IllegalStateException.
 */
package com.veltavel.chinlab.widget;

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
    this(target, target);
  }

  public ModelView23_ViewBinding(ModelView23 target, View source) {
    this.target = target;

    target.ivModel23 = Utils.findRequiredViewAsType(source, R.id.iv_model23, "field 'ivModel23'", ImageView.class);
    target.tvModel23 = Utils.findRequiredViewAsType(source, R.id.tv_model23, "field 'tvModel23'", TextView.class);
    target.etModel23 = Utils.findRequiredViewAsType(source, R.id.et_model23, "field 'etModel23'", EditText.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView23 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivModel23 = null;
    target.tvModel23 = null;
    target.etModel23 = null;
    target.rl_contstrction_parient = null;
  }
}
