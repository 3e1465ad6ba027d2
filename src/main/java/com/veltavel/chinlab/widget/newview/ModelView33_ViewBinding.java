/*
 * Butter Knife binding for ModelView33. The constructor looks up the drag panel, the picture and
 * the text view in source and stores them in the target's fields. unbind clears them, and it may
 * be called only once.
 */
package com.veltavel.chinlab.widget.newview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.DragView;
import com.veltavel.chinlab.studychinese.view.MixtureTextView;

public class ModelView33_ViewBinding implements Unbinder {
  private ModelView33 target;

  public ModelView33_ViewBinding(ModelView33 target) {
    // Uses the view itself as the lookup root.
    this(target, target);
  }

  public ModelView33_ViewBinding(ModelView33 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout without these ids fails at bind time.
    target.drag_view = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'drag_view'", DragView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.mtv = Utils.findRequiredViewAsType(source, R.id.mtv, "field 'mtv'", MixtureTextView.class);
  }

  @Override
  public void unbind() {
    ModelView33 target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drag_view = null;
    target.iv1 = null;
    target.mtv = null;
  }
}
