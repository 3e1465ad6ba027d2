/*
 * Shows one report entry as a rate, an update time and a non-scrolling vertical list of its tone
 * values. newInstance stores the entry under "user_double", and inflateContentView binds the
 * views. onActivityCreated fills them and hands the comma-split tones to DoubleAdapter.
 * onDestroyView unbinds the views.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.DoubleAdapter;
import com.veltavel.chinlab.bean.ZyReportBean;
import com.veltavel.chinlab.utils.TimeFormatUtil;

public class ZyStudyFragment2 extends BaseFragment {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Comma-split tone string; it stays null when the entry has no tone and is passed to
     * DoubleAdapter in that state too.
     */
    private String[] tones;
    private Unbinder unbinder;


    public static ZyStudyFragment2 newInstance(ZyReportBean.DataBean.Single single) {

        Bundle args = new Bundle();
        args.putSerializable("user_double", single);
        ZyStudyFragment2 fragment = new ZyStudyFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zy_study_2, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the Unbinder after use prevents a second unbind, which would throw
        // IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ZyReportBean.DataBean.Single single = (ZyReportBean.DataBean.Single)
                getArguments().getSerializable("user_double");
        if (single != null) {
            if (single.getRate() != null) {
                tvPercent.setText(single.getRate() + "%");
                // The rate must be an integer string; at 60 or above it shows color_00CC00, below
                // that color_ff3300.
                if (Integer.parseInt(single.getRate()) >= 60) {
                    tvPercent.setTextColor(getResources().getColor(R.color.color_00CC00));//00CC00
                } else {
                    tvPercent.setTextColor(getResources().getColor(R.color.color_ff3300));//ff3300
                }
            }

            if (single.getUpdate_time() != null) {
               // Appending "000" converts seconds to milliseconds, e.g. "1600000000" becomes
               // "1600000000000".
               tvTime.setText(TimeFormatUtil.formatTimestamp(single.getUpdate_time() + "000", 4));
            }

            if (single.getTone() != null) {
                tones = single.getTone().split(",");
            }
            // Because canScrollVertically returns false, the RecyclerView never scrolls vertically
            // by itself.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv.setLayoutManager(linearLayoutManager);
            // tones is null here when the entry has no tone value.
            DoubleAdapter doubleAdapter = new DoubleAdapter(getContext(), tones);
            rv.setAdapter(doubleAdapter);
        }
    }

}
