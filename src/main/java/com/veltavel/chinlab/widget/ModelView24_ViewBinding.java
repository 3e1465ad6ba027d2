/*
 * Binds and clears the four @BindView fields of ModelView24. The constructor looks up each id in
 * source and casts the view, failing when a view is missing or of another type. unbind nulls those
 * fields and drops the target.
 */
package com.veltavel.chinlab.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ModelView24_ViewBinding implements Unbinder {
  private ModelView24 target;

  @UiThread
  public ModelView24_ViewBinding(ModelView24 target) {
    // With one argument the target is also the source; ModelView24 binds with its inflated layout
    // as source instead.
    this(target, target);
  }

  @UiThread
  public ModelView24_ViewBinding(ModelView24 target, View source) {
    this.target = target;

    target.singleSyllablePlayControl = Utils.findRequiredViewAsType(source, R.id.practise_play_control, "field 'singleSyllablePlayControl'", PlayControlViewStudy.class);
    target.tvModel24 = Utils.findRequiredViewAsType(source, R.id.tv_model24, "field 'tvModel24'", TextView.class);
    target.ivModel24 = Utils.findRequiredViewAsType(source, R.id.iv_model24, "field 'ivModel24'", ImageView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModelView24 target = this.target;
    // unbind works once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleSyllablePlayControl = null;
    target.tvModel24 = null;
    target.ivModel24 = null;
    target.rl_contstrction_parient= null;
  }
}
