/*
 * Connects the activity's views and clicks. The constructor finds each required view in the
 * inflated layout, stores the two text views and the back container in the activity's fields, and
 * routes clicks on the no, yes and left_img views to onViewClicked. unbind reverses this by
 * nulling the fields and removing the listeners, and it can run only once per binding.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class WhatStudyActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  private WhatStudyActivity target;

  /**
   * Each clicked view is kept so that unbind can remove its listener.
   */
  private View viewWhatstudyYes;

  private View viewWhatstudyNo;

  private View viewLeftImg;

  public WhatStudyActivity_ViewBinding(final WhatStudyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with this description when the layout lacks the id, so a renamed id
    // shows up at bind time.
    view = Utils.findRequiredView(source, R.id.tv_whatstudy_no, "field 'tvWhatstudyNo' and method 'onViewClicked'");
    target.tvWhatstudyNo = Utils.castView(view, R.id.tv_whatstudy_no, "field 'tvWhatstudyNo'", TextView.class);
    viewWhatstudyNo = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_whatstudy_yes, "field 'tvWhatstudyYes' and method 'onViewClicked'");
    target.tvWhatstudyYes = Utils.castView(view, R.id.tv_whatstudy_yes, "field 'tvWhatstudyYes'", TextView.class);
    viewWhatstudyYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    // left_img has no field in the activity, only a click handler, so only its view is kept, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    viewLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WhatStudyActivity target = this.target;
    // Because target is cleared at this point, a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWhatstudyNo = null;
    target.tvWhatstudyYes = null;
    target.ll_back = null;

    viewWhatstudyNo.setOnClickListener(null);
    viewWhatstudyNo = null;
    viewWhatstudyYes.setOnClickListener(null);
    viewWhatstudyYes = null;
    viewLeftImg.setOnClickListener(null);
    viewLeftImg = null;

    // The base binding is cleared last.
    super.unbind();
  }
}
