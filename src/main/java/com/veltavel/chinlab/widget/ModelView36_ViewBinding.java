/*
 * Finds the four views that ModelView36 uses by their ids in a source view, assigns them to its
 * fields, and unbind clears them again. The one-argument constructor uses the target itself as the
 * source, while ButterKnife.bind(this, view) in ModelView36 supplies the inflated child layout.
 * Each lookup is required, so a missing id or a view of another type fails during binding.
 */
package com.veltavel.chinlab.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView36_ViewBinding implements Unbinder {
  private ModelView36 target;

  public ModelView36_ViewBinding(ModelView36 target) {
    this(target, target);
  }

  public ModelView36_ViewBinding(ModelView36 target, View source) {
    this.target = target;

    target.tvModel32 = Utils.findRequiredViewAsType(source, R.id.tv_model32, "field 'tvModel32'", TextView.class);
    target.rv_model32 = Utils.findRequiredViewAsType(source, R.id.rv_model32, "field 'rv_model32'", RecyclerView.class);
    target.rv_model36 = Utils.findRequiredViewAsType(source, R.id.rv_model36, "field 'rv_model36'", RecyclerView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView36 target = this.target;
    // unbind works once, because target is cleared at the start of the first call, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModel32 = null;
    target.rv_model32 = null;
    target.rv_model36 = null;
    target.rl_contstrction_parient = null;
  }
}
