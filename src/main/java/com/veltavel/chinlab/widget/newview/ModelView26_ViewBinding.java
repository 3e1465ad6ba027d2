/*
 * Binds the passage text, the question text and the option list of a ModelView26 to the views with
 * their ids under a given root, and clears all three fields on unbind.
 */
package com.veltavel.chinlab.widget.newview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView26_ViewBinding implements Unbinder {
  private ModelView26 target;

  public ModelView26_ViewBinding(ModelView26 target) {
    // Searches from the target view itself, so the view must already hold the inflated layout.
    this(target, target);
  }

  public ModelView26_ViewBinding(ModelView26 target, View source) {
    this.target = target;

    target.tvModel26 = Utils.findRequiredViewAsType(source, R.id.tv_model26, "field 'tvModel26'", TextView.class);
    target.tvModel26Question = Utils.findRequiredViewAsType(source, R.id.tv_model26_question, "field 'tvModel26Question'", TextView.class);
    target.rv_model26 = Utils.findRequiredViewAsType(source, R.id.rv_model26, "field 'rv_model26'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ModelView26 target = this.target;
    // Unbinding twice throws, since the first call leaves the target reference null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModel26 = null;
    target.tvModel26Question = null;
    target.rv_model26 = null;
  }
}
