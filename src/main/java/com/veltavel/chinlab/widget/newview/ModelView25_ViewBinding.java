/*
 * Binds the passage text view and the drag panel of a ModelView25 to the views with their ids
 * under a given root, and clears both fields on unbind.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.DragView;

public class ModelView25_ViewBinding implements Unbinder {
  private ModelView25 target;

  public ModelView25_ViewBinding(ModelView25 target) {
    // Searches from the target view itself.
    this(target, target);
  }

  public ModelView25_ViewBinding(ModelView25 target, View source) {
    this.target = target;

    target.tvModel25 = Utils.findRequiredViewAsType(source, R.id.tv_model25, "field 'tvModel25'", TextView.class);
    target.drag_view = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'drag_view'", DragView.class);
  }

  @Override
  public void unbind() {
    ModelView25 target = this.target;
    // Unbinding twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModel25 = null;
    target.drag_view = null;
  }
}
