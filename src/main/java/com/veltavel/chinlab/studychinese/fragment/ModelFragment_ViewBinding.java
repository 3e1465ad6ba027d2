/*
 * Binds four views of ModelFragment's layout into its fields by resource id and nulls them again
 * in unbind. baseView is plain View and is taken without a cast; the others are cast to
 * RelativeLayout or XImageView. A second unbind throws because target is already null.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.ximageview.XImageView;

public class ModelFragment_ViewBinding implements Unbinder {
  private ModelFragment target;

  public ModelFragment_ViewBinding(ModelFragment target, View source) {
    this.target = target;

    target.rlFragmentModel = Utils.findRequiredViewAsType(source, R.id.rl_fragment_model, "field 'rlFragmentModel'", RelativeLayout.class);
    target.baseView = Utils.findRequiredView(source, R.id.base_view, "field 'baseView'");
    target.rlAnalysis = Utils.findRequiredViewAsType(source, R.id.rl_analysis, "field 'rlAnalysis'", RelativeLayout.class);
    target.photo_view = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photo_view'", XImageView.class);
  }

  @Override
  public void unbind() {
    ModelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFragmentModel = null;
    target.baseView = null;
    target.rlAnalysis = null;
    target.photo_view = null;
  }
}
