/*
 * Finds StartPageActivity's three views in the given root by id and writes them straight into its
 * fields; Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. unbind
 * nulls those fields and the stored target, so a second call throws IllegalStateException.
 */
package com.veltavel.chinlab.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StartPageActivity_ViewBinding implements Unbinder {
  private StartPageActivity target;

  public StartPageActivity_ViewBinding(StartPageActivity target, View source) {
    this.target = target;

    target.start_page_img = Utils.findRequiredViewAsType(source, R.id.start_page_img, "field 'start_page_img'", ImageView.class);
    target.tv_centre = Utils.findRequiredViewAsType(source, R.id.tv_centre, "field 'tv_centre'", TextView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StartPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start_page_img = null;
    target.tv_centre = null;
    target.ll_back = null;
  }
}
