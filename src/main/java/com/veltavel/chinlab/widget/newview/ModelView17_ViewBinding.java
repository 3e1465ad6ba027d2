/*
 * Looks up the three views of ModelView17 in a source view by id and stores them in its fields;
 * unbind clears those fields again.
 */
package com.veltavel.chinlab.widget.newview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView17_ViewBinding implements Unbinder {
  private ModelView17 target;

  public ModelView17_ViewBinding(ModelView17 target) {
    // With only a target, the target itself is the view searched for the ids.
    this(target, target);
  }

  public ModelView17_ViewBinding(ModelView17 target, View source) {
    this.target = target;

    target.tvModel17 = Utils.findRequiredViewAsType(source, R.id.tv_model17, "field 'tvModel17'", TextView.class);
    target.tvModel17Question = Utils.findRequiredViewAsType(source, R.id.tv_model17_question, "field 'tvModel17Question'", TextView.class);
    target.rv_model7 = Utils.findRequiredViewAsType(source, R.id.rv_model7, "field 'rv_model7'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ModelView17 target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModel17 = null;
    target.tvModel17Question = null;
    target.rv_model7 = null;
  }
}
