/*
 * Binds the two required TextViews of a TextAdapter.MyViewHolder, throwing if the row lacks
 * either, and clears them on unbind.
 */
package com.veltavel.chinlab.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class TextAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private TextAdapter.MyViewHolder target;

  @UiThread
  public TextAdapter$MyViewHolder_ViewBinding(TextAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a second unbind fails at the check above.
    this.target = null;

    target.tv_2 = null;
    target.tv_1 = null;
  }
}
