/*
 * Binds the report screen's views onto a BaseReportActivity. The constructor first lets the parent
 * binding fill the fields the base activity declares. It then looks up each view of this layout by
 * id and stores it in the matching field of the target. unbind reverses this: it clears this
 * class's fields and then hands on to the parent, so the base fields are released last. The
 * binding holds its target until unbind, and a null target is how a second unbind is detected.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.widget.ReportPercentView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Extends the base activity binding so that a single unbind call releases both layers. The target
 * must be a BaseReportActivity so the subclass fields written below exist.
 */
public class BaseReportActivity_ViewBinding extends BaseAcitivity_ViewBinding {
  /**
   * Set in the constructor and held until unbind; null afterwards marks the binding as already
   * cleared.
   */
  private BaseReportActivity target;

  public BaseReportActivity_ViewBinding(BaseReportActivity target, View source) {
    // Runs first so the base activity's own fields are bound before the report-specific ones
    // below.
    super(target, source);

    this.target = target;

    // Each findRequiredViewAsType throws an exception naming the quoted field if the id is absent
    // from source or the view is not of the given class. A layout missing any one of these views
    // therefore cannot be bound at all.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.iv_animator = Utils.findRequiredViewAsType(source, R.id.iv_animator, "field 'iv_animator'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvCountTop = Utils.findRequiredViewAsType(source, R.id.tv_count_top, "field 'tvCountTop'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_time_count, "field 'tvTimeCount'", TextView.class);
    target.rp = Utils.findRequiredViewAsType(source, R.id.rp, "field 'rp'", ReportPercentView.class);
    target.tvCombinedName = Utils.findRequiredViewAsType(source, R.id.tv_combined_name, "field 'tvCombinedName'", TextView.class);
    // The chart fields use the charting library's own view classes, so the layout must declare
    // these ids with exactly those types or the type check throws.
    target.combinedChart = Utils.findRequiredViewAsType(source, R.id.combined_chart, "field 'combinedChart'", CombinedChart.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // Four line charts are bound one per id, and every one of them is required in the layout.
    target.lineChartListener = Utils.findRequiredViewAsType(source, R.id.line_chart_listener, "field 'lineChartListener'", LineChart.class);
    target.lineChartSpeak = Utils.findRequiredViewAsType(source, R.id.line_chart_speak, "field 'lineChartSpeak'", LineChart.class);
    target.lineChartRead = Utils.findRequiredViewAsType(source, R.id.line_chart_read, "field 'lineChartRead'", LineChart.class);
    target.lineChartWrite = Utils.findRequiredViewAsType(source, R.id.line_chart_write, "field 'lineChartWrite'", LineChart.class);
    target.rl_diamond = Utils.findRequiredViewAsType(source, R.id.rl_diamond, "field 'rl_diamond'", RelativeLayout.class);
    target.ll_diamond = Utils.findRequiredViewAsType(source, R.id.ll_diamond, "field 'll_diamond'", LinearLayout.class);
    target.ll_right_diamond = Utils.findRequiredViewAsType(source, R.id.ll_right_diamond, "field 'll_right_diamond'", LinearLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll4'", LinearLayout.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll5'", LinearLayout.class);
    // The three buttons are only bound as fields here; no click handlers are attached in this
    // binding.
    target.btnCheckAnalysis = Utils.findRequiredViewAsType(source, R.id.btn_check_analysis, "field 'btnCheckAnalysis'", Button.class);
    target.btnTestAgain = Utils.findRequiredViewAsType(source, R.id.btn_test_again, "field 'btnTestAgain'", Button.class);
    target.btnNormal = Utils.findRequiredViewAsType(source, R.id.btn_normal, "field 'btnNormal'", Button.class);
    target.ivGoodHand = Utils.findRequiredViewAsType(source, R.id.iv_good_hand, "field 'ivGoodHand'", ImageView.class);
    target.ivGoodStar = Utils.findRequiredViewAsType(source, R.id.iv_good_star, "field 'ivGoodStar'", ImageView.class);
    target.rlGood = Utils.findRequiredViewAsType(source, R.id.rl_good, "field 'rlGood'", RelativeLayout.class);
    target.rlBottomButton = Utils.findRequiredViewAsType(source, R.id.rl_bottom_button, "field 'rlBottomButton'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseReportActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any repeat call.
    this.target = null;

    // Every field set in the constructor is nulled, so the activity keeps no references to views
    // after unbind.
    target.ivBack = null;
    target.iv_animator = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.tvCountTop = null;
    target.tvTime = null;
    target.tvResult = null;
    target.tvTimeCount = null;
    target.rp = null;
    target.tvCombinedName = null;
    target.combinedChart = null;
    target.llBack = null;
    target.lineChartListener = null;
    target.lineChartSpeak = null;
    target.lineChartRead = null;
    target.lineChartWrite = null;
    target.rl_diamond = null;
    target.ll_diamond = null;
    target.ll_right_diamond = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll5 = null;
    target.btnCheckAnalysis = null;
    target.btnTestAgain = null;
    target.btnNormal = null;
    target.ivGoodHand = null;
    target.ivGoodStar = null;
    target.rlGood = null;
    target.rlBottomButton = null;

    // Called last so the parent binding clears the base activity's fields, and runs its own
    // cleared-state check, after this layer is done.
    super.unbind();
  }
}
