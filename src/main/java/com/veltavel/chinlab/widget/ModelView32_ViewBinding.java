/*
 * ButterKnife binding for ModelView32. It looks up the subtitle view, option list and card layout
 * by id, stores them in the target's fields, and clears them on unbind.
 */
package com.veltavel.chinlab.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView32_ViewBinding implements Unbinder {
  private ModelView32 target;

  public ModelView32_ViewBinding(ModelView32 target) {
    // Searches within the view itself.
    this(target, target);
  }

  public ModelView32_ViewBinding(ModelView32 target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has the wrong type.
    target.tvModel32 = Utils.findRequiredViewAsType(source, R.id.tv_model32, "field 'tvModel32'", TextView.class);
    target.rv_model32 = Utils.findRequiredViewAsType(source, R.id.rv_model32, "field 'rv_model32'", RecyclerView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModelView32 target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModel32 = null;
    target.rv_model32 = null;
    target.rl_contstrction_parient = null;
  }
}
