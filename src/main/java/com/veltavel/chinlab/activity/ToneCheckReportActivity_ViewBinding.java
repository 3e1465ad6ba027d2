/*
 * Binds the back arrow, the pinyin tab image and the status-bar layout of ToneCheckReportActivity
 * to their fields. The bindings are cleared again in unbind, which may run only once.
 */
package com.veltavel.chinlab.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltavel.chinlab.R;

public class ToneCheckReportActivity_ViewBinding implements Unbinder {
  private ToneCheckReportActivity target;

  public ToneCheckReportActivity_ViewBinding(ToneCheckReportActivity target, View source) {
    this.target = target;

    target.ivReportBack = Utils.findRequiredViewAsType(source, R.id.iv_report_back, "field 'ivReportBack'", ImageView.class);
    target.reportPinyinBtn = Utils.findRequiredViewAsType(source, R.id.report_pinyin_btn, "field 'reportPinyinBtn'", ImageView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ToneCheckReportActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReportBack = null;
    target.reportPinyinBtn = null;
    target.ll_back = null;
  }
}
