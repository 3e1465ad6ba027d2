/*
 * Shows one recognition entry as a rate, an update time and two non-scrolling three-column grids,
 * one of unfinished items and one of finished items. newInstance stores the entry under
 * "recognition", and inflateContentView binds the views. onActivityCreated sets up both grids and
 * then fills everything from the entry, giving each grid a ZyGrideAdapter over its comma-split
 * string. onDestroyView unbinds the views.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.ZyGrideAdapter;
import com.veltavel.chinlab.bean.ZyReportBean;
import com.veltavel.chinlab.utils.TimeFormatUtil;

public class ZyStudyFragment3 extends BaseFragment {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.rv_1)
    RecyclerView rv1;
    @BindView(R.id.rv_2)
    RecyclerView rv2;
    /**
     * Both arrays come from comma-split strings, so "a,b,c" gives three cells, which make one full
     * grid row.
     */
    private String[] unfinishedItems;
    private String[] finishedItems;
    private Unbinder unbinder;


    public static ZyStudyFragment3 newInstance(ZyReportBean.DataBean.Single single) {

        Bundle args = new Bundle();
        args.putSerializable("recognition", single);
        ZyStudyFragment3 fragment = new ZyStudyFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zy_study_3, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ZyReportBean.DataBean.Single recognition = (ZyReportBean.DataBean.Single) getArguments().getSerializable("recognition");
        if (recognition != null) {
            // Two separate managers are needed because a layout manager can be attached to only
            // one RecyclerView; neither one scrolls vertically.
            GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            gridLayoutManager1.setOrientation(GridLayoutManager.VERTICAL);
            rv1.setLayoutManager(gridLayoutManager1);
            rv2.setLayoutManager(gridLayoutManager2);
            //add ItemDecoration
            rv1.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
            rv1.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            rv2.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
            rv2.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

            // Everything below depends on rate being non-null: without a rate the time stays unset
            // and neither grid gets an adapter.
            if (recognition.getRate() != null) {
                if (recognition.getRate() != null) {
                    tvPercent.setText(recognition.getRate() + "%");
                    // The rate must be an integer string; at 60 or more it shows color_00CC00,
                    // below that color_ff3300.
                    if (Integer.parseInt(recognition.getRate()) >= 60) {
                        tvPercent.setTextColor(getResources().getColor(R.color.color_00CC00));//00CC00
                    } else {
                        tvPercent.setTextColor(getResources().getColor(R.color.color_ff3300));//ff3300
                    }
                }

                if (recognition.getUpdate_time() != null) {
                    // Appending "000" converts the seconds value to milliseconds.
                    tvTime.setText(TimeFormatUtil.formatTimestamp(recognition.getUpdate_time() + "000", 4));
                }

                //unfinished
                if (recognition.getUnfinish() != null) {
                    // split keeps empty middle pieces but drops trailing ones, so "a,,b" gives
                    // three cells while "a,b," gives two.
                    unfinishedItems = recognition.getUnfinish().split(",");
                    ZyGrideAdapter adapter1 = new ZyGrideAdapter(getContext(), unfinishedItems);
                    rv1.setAdapter(adapter1);
                }
                //finished
                if (recognition.getFinish() != null) {
                    finishedItems = recognition.getFinish().split(",");
                    ZyGrideAdapter adapter2 = new ZyGrideAdapter(getContext(), finishedItems);
                    rv2.setAdapter(adapter2);
                }
            }
        }
    }

}
