/*
 * Fills the view fields of a StudyListAdapter.MyViewHolder from a row view, and later clears them
 * again. The holder's constructor reaches this class through ButterKnife.bind, so binding runs
 * once for each created holder. The constructor looks up each ID inside the given source view, and
 * unbind sets the same fields back to null.
 */
package com.veltavel.chinlab.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class StudyListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs. Afterwards it is null, which marks the bindings as
   * cleared.
   */
  private StudyListAdapter.MyViewHolder target;

  @UiThread
  public StudyListAdapter$MyViewHolder_ViewBinding(StudyListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is optional, so an ID missing from the inflated layout leaves its field null
    // instead of failing. This lets one holder class serve both row layouts. A view of the wrong
    // type still fails, and the quoted field name goes into that error message.
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.studyProgress = Utils.findOptionalViewAsType(source, R.id.study_progress, "field 'studyProgress'", ProgressBar.class);
    target.rlBack = Utils.findOptionalViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tv_get = Utils.findOptionalViewAsType(source, R.id.tv_get, "field 'tv_get'", TextView.class);
    target.tv_total = Utils.findOptionalViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tvScorePercent = Utils.findOptionalViewAsType(source, R.id.tv_score_percent, "field 'tvScorePercent'", TextView.class);
    target.tvTitlePercent = Utils.findOptionalViewAsType(source, R.id.tv_title_percent, "field 'tvTitlePercent'", TextView.class);
    target.llNext = Utils.findOptionalViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    target.btnNext = Utils.findOptionalViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.rlBottom = Utils.findOptionalViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a second call hits the check above and throws, instead of
    // clearing twice.
    this.target = null;

    target.tvName = null;
    target.studyProgress = null;
    target.rlBack = null;
    target.tv_get = null;
    target.tv_total = null;
    target.tvScorePercent = null;
    target.tvTitlePercent = null;
    target.llNext = null;
    target.btnNext = null;
    target.rlBottom = null;
  }
}
