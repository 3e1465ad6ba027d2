/*
 * Assigns ModelView29's four annotated view fields from views looked up by id, throwing when a
 * view is absent or of another type. unbind clears them and is allowed only once.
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

public class ModelView29_ViewBinding implements Unbinder {
  private ModelView29 target;

  public ModelView29_ViewBinding(ModelView29 target) {
    // Uses the target view itself as the place to search.
    this(target, target);
  }

  public ModelView29_ViewBinding(ModelView29 target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.et_model29 = Utils.findRequiredViewAsType(source, R.id.et_model29, "field 'et_model29'", EditText.class);
    target.ivModel29 = Utils.findRequiredViewAsType(source, R.id.iv_model29, "field 'ivModel29'", ImageView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView29 target = this.target;
    // Guards against a second unbind, since the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.et_model29 = null;
    target.ivModel29 = null;
    target.rl_back = null;
  }
}
