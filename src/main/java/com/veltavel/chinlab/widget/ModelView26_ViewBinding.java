/*
 * Binds and clears the three @BindView fields of ModelView26: the text, the option list and the
 * animated parent layout. A missing or mistyped view makes the constructor fail, and unbind nulls
 * the fields once.
 */
package com.veltavel.chinlab.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView26_ViewBinding implements Unbinder {
  private ModelView26 target;

  @UiThread
  public ModelView26_ViewBinding(ModelView26 target) {
    // Uses the target as its own source.
    this(target, target);
  }

  @UiThread
  public ModelView26_ViewBinding(ModelView26 target, View source) {
    this.target = target;

    target.tvModel26 = Utils.findRequiredViewAsType(source, R.id.tv_model26, "field 'tvModel26'", TextView.class);
    target.rv_model26 = Utils.findRequiredViewAsType(source, R.id.rv_model26, "field 'rv_model26'", RecyclerView.class);
    target.rl_contstrction_parient= Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelView26 target = this.target;
    // Calling unbind a second time throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModel26 = null;
    target.rv_model26 = null;
    target.rl_contstrction_parient= null;
  }
}
