/*
 * Shows one report entry as a completion rate, an update time and a four-axis radar chart of its
 * tone scores. newInstance stores the entry in the arguments under "user_single", and
 * inflateContentView binds the views through ButterKnife. onActivityCreated reads the entry back
 * and fills the views, calling populateRadarChart to turn the parsed scores into chart data. The
 * bound views are valid only between inflateContentView and onDestroyView, which unbinds them.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.ZyReportBean;
import com.veltavel.chinlab.utils.TimeFormatUtil;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

public class ZyStudyFragment1 extends BaseFragment {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.radar_chart)
    RadarChart mChart;

    /**
     * Labels are picked by index modulo their length, so with four entries each label is used
     * exactly once.
     */
    private String[] partyLabels = new String[]{"Party A",
            "Party B", "Party C", "Party D"};
    /**
     * Comma-split tone values; populateRadarChart reads the first four, so this must be set before
     * that call.
     */
    private String[] scores;
    private Unbinder unbinder;


    /**
     * The key "user_single" must match the one read back in onActivityCreated.
     */
    public static ZyStudyFragment1 newInstance(ZyReportBean.DataBean.Single single) {

        Bundle args = new Bundle();
        args.putSerializable("user_single", single);
        ZyStudyFragment1 fragment = new ZyStudyFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zy_study_1, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the Unbinder stops a second unbind, which would throw because the binding
            // has already cleared its own target.
            unbinder = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ZyReportBean.DataBean.Single user = (ZyReportBean.DataBean.Single)
                getArguments().getSerializable("user_single");
        // Each part is filled only when its value is non-null, so missing fields leave the
        // layout's own text in place.
        if (user != null) {
            if (user.getRate() != null) {
                tvPercent.setText(user.getRate() + "%");
                // The rate must be an integer string; 60 is the threshold, so "60" shows
                // color_00CC00 and "59" shows color_ff3300.
                if (Integer.parseInt(user.getRate()) >= 60) {
                    tvPercent.setTextColor(getResources().getColor(R.color.color_00CC00));//00CC00
                } else {
                    tvPercent.setTextColor(getResources().getColor(R.color.color_ff3300));//ff3300
                }
            }

            if (user.getUpdate_time() != null) {
                // Appending "000" turns a seconds value into milliseconds as a string, e.g.
                // "1500000000" becomes "1500000000000".
                tvTime.setText(TimeFormatUtil.formatTimestamp(user.getUpdate_time() + "000", 4));
            }

            if (user.getTone() != null) {
                // The chart is configured only when tone is present; without it the chart is left
                // untouched.
                scores = user.getTone().split(",");

                mChart.setWebLineWidth(1.5f);//网状线宽度
                mChart.setWebLineWidthInner(1f);//网状线细
                mChart.setWebAlpha(255);
                //设置触摸不能转动
                mChart.setTouchEnabled(false);
                //雷达图描述
                mChart.getDescription().setEnabled(false);
                //雷达图网状的颜色
                mChart.setWebColorInner(getResources().getColor(R.color.transparent));
                //雷达图数据填充
                populateRadarChart();
                //x坐标
                XAxis xAxis = mChart.getXAxis();
                xAxis.setTextSize(12f);
                xAxis.setTextColor(getResources().getColor(R.color.white));
                //y坐标
                YAxis yAxis = mChart.getYAxis();
                // The Y axis starts at 0 and steps by at least 20, so labels fall on values such
                // as 0, 20 and 40, which the formatter below shows as "0", "20%" and "40%".
                yAxis.setAxisMinimum(0f);
                yAxis.setLabelCount(5);
                yAxis.setGranularity(20f);
                yAxis.setTextSize(12f);
                //把y轴坐标改成百分比形式
                yAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Zero is shown bare; any other value is truncated to an int before the
                        // percent sign, so 37.8 becomes "37%".
                        if (value == 0) return "0";
                        return ((int) value) + "%";
                    }
                });
                //图例
                mChart.getLegend().setEnabled(false);
            }

        }


    }

    /**
     * 雷达图数据填充
     */
    @SuppressWarnings("all")
    private void populateRadarChart() {

        // Each of the first four scores becomes an entry at its index; fewer than four values
        // throws ArrayIndexOutOfBoundsException, and a non-numeric value throws
        // NumberFormatException.
        List<RadarEntry> partyEntries = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            partyEntries.add(new RadarEntry(Float.parseFloat(scores[i]), i));
        }

        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            labels.add(partyLabels[i % partyLabels.length]);
        }

        RadarDataSet radarDataSet = new RadarDataSet(partyEntries, "");
        radarDataSet.setColor(
                getResources().getColor(R.color.color_ff3300));
        radarDataSet.setDrawValues(false);
        radarDataSet.setHighlightEnabled(false);
        radarDataSet.setDrawHighlightIndicators(false);
        radarDataSet.setDrawFilled(false);
        radarDataSet.setDrawIcons(false);
        radarDataSet.setDrawHighlightCircleEnabled(false);
        radarDataSet.setIconsOffset(new com.github.mikephil.charting.utils.MPPointF());
        radarDataSet.setDrawFilled(true);
        /*雷达图覆盖区域颜色*/
        radarDataSet.setFillColor(getResources().getColor(R.color.color_ff3300));
        radarDataSet.setValueTextSize(10f);
        radarDataSet.setHighlightCircleStrokeWidth(0f);
        radarDataSet.setLineWidth(2f);

        List<IRadarDataSet> iRadarDats = new ArrayList<>();
        iRadarDats.add(radarDataSet);

        RadarData radarData = new RadarData(iRadarDats);
        radarData.setValueTextSize(8f);
        radarData.setDrawValues(false);
        // Calling invalidate after setData makes the chart redraw with the new data.
        mChart.setData(radarData);

        mChart.invalidate();
    }
}
