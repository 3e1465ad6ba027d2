/*
 * Assigns tvModel9, ivDelete and rvModel9 of a ModelView9 by id from source, and nulls them in
 * unbind. It sets no listeners, because ModelView9 registers its own delete listener in setData.
 */
package com.veltavel.chinlab.widget.newview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView9_ViewBinding implements Unbinder {
  private ModelView9 target;

  public ModelView9_ViewBinding(ModelView9 target) {
    // Uses the view itself as the search root.
    this(target, target);
  }

  public ModelView9_ViewBinding(ModelView9 target, View source) {
    this.target = target;

    target.tvModel9 = Utils.findRequiredViewAsType(source, R.id.tv_model9, "field 'tvModel9'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.rvModel9 = Utils.findRequiredViewAsType(source, R.id.rv_model9, "field 'rvModel9'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ModelView9 target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModel9 = null;
    target.ivDelete = null;
    target.rvModel9 = null;
  }
}
