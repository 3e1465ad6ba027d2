/*
 * Shows a page whose text is "页面" followed by the "position" integer from its arguments; position
 * 2 displays "页面2". createView binds the views, and onActivityCreated sets the text, so
 * getArguments() must be non-null by then or the call throws.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;

public class AnalysisFragment extends BaseFragment {

    @BindView(R.id.rl_analysis)
    RelativeLayout rlAnalysis;

    @BindView(R.id.tv)
    TextView tv;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_analysis, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int index = getArguments().getInt("position");
        tv.setText("页面" + index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
