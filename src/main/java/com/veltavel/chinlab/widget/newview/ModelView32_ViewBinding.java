/*
 * Connects ModelView32 to its layout by finding its text view and RecyclerView by id, each
 * required with the stated type; unbind nulls both.
 */
package com.veltavel.chinlab.widget.newview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView32_ViewBinding implements Unbinder {
  private ModelView32 target;

  public ModelView32_ViewBinding(ModelView32 target) {
    // Searches the view's own children.
    this(target, target);
  }

  public ModelView32_ViewBinding(ModelView32 target, View source) {
    this.target = target;

    target.tvModel32 = Utils.findRequiredViewAsType(source, R.id.tv_model32, "field 'tvModel32'", TextView.class);
    target.rv_model32 = Utils.findRequiredViewAsType(source, R.id.rv_model32, "field 'rv_model32'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ModelView32 target = this.target;
    // A second unbind throws, since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModel32 = null;
    target.rv_model32 = null;
  }
}
