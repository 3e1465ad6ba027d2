/*
 * Looks up the DragView and the picture RecyclerView of a ModelView6 by id and assigns them to its
 * fields. A missing or mistyped view fails at lookup. unbind clears both fields and throws
 * IllegalStateException on a second call, since target is nulled on the first.
 */
package com.veltavel.chinlab.widget.newview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.DragView;

public class ModelView6_ViewBinding implements Unbinder {
  private ModelView6 target;

  public ModelView6_ViewBinding(ModelView6 target) {
    this(target, target);
  }

  public ModelView6_ViewBinding(ModelView6 target, View source) {
    this.target = target;

    target.drag_view = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'drag_view'", DragView.class);
    target.rvModel6 = Utils.findRequiredViewAsType(source, R.id.rv_model6, "field 'rvModel6'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ModelView6 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drag_view = null;
    target.rvModel6 = null;
  }
}
