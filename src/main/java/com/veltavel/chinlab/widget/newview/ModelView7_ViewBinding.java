/*
 * Looks up the DragView and the text RecyclerView of a ModelView7 by id and assigns them to its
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

public class ModelView7_ViewBinding implements Unbinder {
  private ModelView7 target;

  public ModelView7_ViewBinding(ModelView7 target) {
    this(target, target);
  }

  public ModelView7_ViewBinding(ModelView7 target, View source) {
    this.target = target;

    target.drag_view = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'drag_view'", DragView.class);
    target.rvModel7 = Utils.findRequiredViewAsType(source, R.id.rv_model7, "field 'rvModel7'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ModelView7 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drag_view = null;
    target.rvModel7 = null;
  }
}
