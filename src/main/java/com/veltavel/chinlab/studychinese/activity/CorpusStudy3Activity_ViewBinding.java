/*
 * Binds ten views of CorpusStudy3Activity, found by id in the source view, to the activity's
 * fields on top of the base binding, and nulls them on unbind. A missing or mistyped view makes
 * findRequiredViewAsType fail during binding, naming the field. Unbind releases the target
 * reference first, so a second unbind throws instead of clearing a released activity twice.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.view.CanotSlidingViewpager;
import com.veltavel.chinlab.widget.ProgressTimeSeekView;

public class CorpusStudy3Activity_ViewBinding extends BaseAcitivity_ViewBinding {
  /**
   * Non-null from construction until unbind runs.
   */
  private CorpusStudy3Activity target;

  public CorpusStudy3Activity_ViewBinding(CorpusStudy3Activity target, View source) {
    super(target, source);

    this.target = target;

    // Unlike the CorpusStudy2Activity binding, the info view here is a TextView, and there are no
    // left/right arrows or top bar; tvNum and tv_total are bound instead.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.pts = Utils.findRequiredViewAsType(source, R.id.pts, "field 'pts'", ProgressTimeSeekView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", CanotSlidingViewpager.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.test_progress = Utils.findRequiredViewAsType(source, R.id.test_progress, "field 'test_progress'", ProgressBar.class);
    target.tv_test_time = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tv_test_time'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CorpusStudy3Activity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;
    target.ivClose = null;
    target.pts = null;
    target.view_pager = null;
    target.ll_back = null;
    target.test_progress = null;
    target.tv_test_time = null;
    target.tvNum = null;
    target.tv_total = null;
    target.rl_loading = null;

    // Base fields are released after this class's own, the reverse of construction.
    super.unbind();
  }
}
