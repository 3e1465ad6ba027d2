/*
 * Fills BaseWordView's eight bound view fields by id lookup under a source view and sets them to
 * null on unbind; unlike the strokes binding there is no tv_desc.
 */
package com.veltavel.chinlab.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.BaseWordHandWritingView;

public class BaseWordView_ViewBinding implements Unbinder {
  private BaseWordView target;

  /**
   * Looks the views up under the target itself.
   */
  public BaseWordView_ViewBinding(BaseWordView target) {
    this(target, target);
  }

  /**
   * BaseWordView reaches this constructor through ButterKnife.bind, with its inflated layout as
   * source.
   */
  public BaseWordView_ViewBinding(BaseWordView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another type, naming the field in the message.
    target.bsvView = Utils.findRequiredViewAsType(source, R.id.bsv_view, "field 'bsvView'", BaseWordHandWritingView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
    target.rl_contstrction_parient = Utils.findRequiredViewAsType(source, R.id.rl_contstrction_parient, "field 'rl_contstrction_parient'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseWordView target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields stay null afterwards, so setData would fail until the view is bound again.
    target.bsvView = null;
    target.rlView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.ivName = null;
    target.rl_contstrction_parient = null;
  }
}
