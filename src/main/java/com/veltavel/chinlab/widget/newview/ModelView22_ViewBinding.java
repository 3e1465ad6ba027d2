/*
 * Connects ModelView22's text view and DragView to views found by id, and clears them on unbind.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.DragView;

public class ModelView22_ViewBinding implements Unbinder {
  private ModelView22 target;

  public ModelView22_ViewBinding(ModelView22 target) {
    // The view itself is the tree searched.
    this(target, target);
  }

  public ModelView22_ViewBinding(ModelView22 target, View source) {
    this.target = target;

    // Throws if an id is absent or its view has a different type.
    target.tvModel22 = Utils.findRequiredViewAsType(source, R.id.tv_model22, "field 'tvModel22'", TextView.class);
    target.drag_view = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'drag_view'", DragView.class);
  }

  @Override
  public void unbind() {
    ModelView22 target = this.target;
    // Clearing twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModel22 = null;
    target.drag_view = null;
  }
}
