/*
 * Binds the picture, the mixed text view and the drag panel of a ModelView27 to the views with
 * their ids under a given root, and clears all three fields on unbind.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.DragView;
import com.veltavel.chinlab.studychinese.view.MixtureTextView;

public class ModelView27_ViewBinding implements Unbinder {
  private ModelView27 target;

  public ModelView27_ViewBinding(ModelView27 target) {
    // Searches from the target view itself, so the view must already hold the inflated layout.
    this(target, target);
  }

  public ModelView27_ViewBinding(ModelView27 target, View source) {
    this.target = target;

    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.mtv = Utils.findRequiredViewAsType(source, R.id.mtv, "field 'mtv'", MixtureTextView.class);
    target.drag_view = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'drag_view'", DragView.class);
  }

  @Override
  public void unbind() {
    ModelView27 target = this.target;
    // A second unbind throws, since the first one left the target reference null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.mtv = null;
    target.drag_view = null;
  }
}
