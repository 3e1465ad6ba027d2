/*
 * Links a ModelView5 to its four child views by id and clears those links again. The one-argument
 * constructor searches the ModelView5 itself, and the two-argument form searches a given view
 * tree. findRequiredViewAsType fails when an id is absent or of the wrong type. unbind nulls the
 * four fields and throws IllegalStateException on a second call, because target is cleared the
 * first time.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView5_ViewBinding implements Unbinder {
  private ModelView5 target;

  public ModelView5_ViewBinding(ModelView5 target) {
    this(target, target);
  }

  public ModelView5_ViewBinding(ModelView5 target, View source) {
    this.target = target;

    target.ivModel5 = Utils.findRequiredViewAsType(source, R.id.iv_model5, "field 'ivModel5'", ImageView.class);
    target.tvModel5 = Utils.findRequiredViewAsType(source, R.id.tv_model5, "field 'tvModel5'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", ImageView.class);
    target.btnWrong = Utils.findRequiredViewAsType(source, R.id.btn_wrong, "field 'btnWrong'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModelView5 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivModel5 = null;
    target.tvModel5 = null;
    target.btnRight = null;
    target.btnWrong = null;
  }
}
