/*
 * Looks up the five view fields of a ModelView12 by id when constructed, and sets them back to
 * null in unbind(), which may be called only once.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView12_ViewBinding implements Unbinder {
  private ModelView12 target;

  /**
   * Searches the widget's own hierarchy for every id.
   */
  public ModelView12_ViewBinding(ModelView12 target) {
    this(target, target);
  }

  /**
   * A missing id or a view of another class makes the lookup throw, naming the field.
   */
  public ModelView12_ViewBinding(ModelView12 target, View source) {
    this.target = target;

    target.tvModel12 = Utils.findRequiredViewAsType(source, R.id.tv_model12, "field 'tvModel12'", TextView.class);
    target.tvModel12Question = Utils.findRequiredViewAsType(source, R.id.tv_model12_question, "field 'tvModel12Question'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", Button.class);
    target.btnWrong = Utils.findRequiredViewAsType(source, R.id.btn_wrong, "field 'btnWrong'", Button.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView12 target = this.target;
    // target is nulled on the first call, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModel12 = null;
    target.tvModel12Question = null;
    target.btnRight = null;
    target.btnWrong = null;
    target.rl_contstrction_parient = null;
  }
}
