/*
 * Binds the four views of ModelView12 by id through ButterKnife and clears them again on unbind.
 * findRequiredViewAsType fails at bind time if an id is absent or the view found has a different
 * type.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView12_ViewBinding implements Unbinder {
  private ModelView12 target;

  public ModelView12_ViewBinding(ModelView12 target) {
    // With no separate source view, the target's own view tree is searched for the ids.
    this(target, target);
  }

  public ModelView12_ViewBinding(ModelView12 target, View source) {
    this.target = target;

    target.tvModel12 = Utils.findRequiredViewAsType(source, R.id.tv_model12, "field 'tvModel12'", TextView.class);
    target.tvModel12Question = Utils.findRequiredViewAsType(source, R.id.tv_model12_question, "field 'tvModel12Question'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", ImageView.class);
    target.btnWrong = Utils.findRequiredViewAsType(source, R.id.btn_wrong, "field 'btnWrong'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModelView12 target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModel12 = null;
    target.tvModel12Question = null;
    target.btnRight = null;
    target.btnWrong = null;
  }
}
