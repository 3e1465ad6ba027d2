/*
 * Shows fourteen fixed string options as a selectable list under the why_learn_chinese title and
 * keeps the chosen positions. createView binds the views, sets a vertical layout manager and calls
 * readArguments, which takes the preselected names given to newInstance. buildOptions turns each
 * string resource into a DataBean with a 1-based id and records the positions whose text matches a
 * preselected name. bindAdapter then hands the option names and selectedNames to WhyStudyAdapter,
 * the adapter reports choices through onSelectionChanged, and getSelectedIndexes exposes the
 * result.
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

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.WhyStudyAdapter;
import com.veltavel.chinlab.listener.SelectionListener;
import com.veltavel.chinlab.studychinese.model.WhyStudayBean;

import java.util.ArrayList;
import java.util.List;

public class WhyStudayCZFragment extends BaseFragment implements SelectionListener {
    private LayoutInflater inflater;
    private String defaultValue = "";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private ArrayList<String> selectedNames;
    /**
     * Order matters: option i gets id i + 1 and position i, and positions are what selectedIndexes
     * holds.
     */
    private int[] optionResIds = {
            R.string.choose_1,
            R.string.choose_2,
            R.string.choose_3,
            R.string.choose_4,
            R.string.choose_5,
            R.string.choose_6,
            R.string.choose_7,
            R.string.choose_8,
            R.string.choose_9,
            R.string.choose_10,
            R.string.choose_11,
            R.string.choose_12,
            R.string.choose_13,
            R.string.choose_14};
    private ArrayList<Integer> selectedIndexes = new ArrayList<>();

    /**
     * def must be an ArrayList or null because of the cast; any other List type throws
     * ClassCastException.
     */
    public static WhyStudayCZFragment newInstance(List<String> def) {
        Bundle args = new Bundle();
        args.putStringArrayList("def", (ArrayList<String>) def);
        WhyStudayCZFragment fragment = new WhyStudayCZFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A missing def list becomes an empty one, so buildOptions can add its default choice.
     */
    private void readArguments() {
        selectedNames = getArguments().getStringArrayList("def");
        if (selectedNames == null) {
            selectedNames = new ArrayList<String>();
        }
        buildOptions();
    }

    private void buildOptions() {
        List<WhyStudayBean.DataBean> list = new ArrayList<>();
        for (int i = 0; i < optionResIds.length; i++) {
            WhyStudayBean.DataBean dataBean = new WhyStudayBean.DataBean();
            dataBean.setId("" + (i + 1));
            dataBean.setName(getResources().getString(optionResIds[i]));
            list.add(dataBean);
            // Each resource's full text is compared with the preselected names, so a name counts
            // only when it equals the current string exactly; each option adds its position at
            // most once, even if a name repeats.
            if (selectedNames != null && selectedNames.size() > 0 && selectedNames.contains(getResources().getString(optionResIds[i]))) {
                selectedIndexes.add(i);
            }
        }
        // With nothing preselected, the first option becomes the default in both lists. When names
        // were given but none matched, no default is added and selectedIndexes stays empty.
        if (selectedNames == null || selectedNames.size() == 0) {
            selectedNames.add(list.get(0).getName());
            selectedIndexes.add(0);
        }
        bindAdapter(list);
    }

    private void bindAdapter(List<WhyStudayBean.DataBean> list) {
        ArrayList<String> optionNames = new ArrayList<>();
        optionNames.clear();
        for (int i = 0; i < list.size(); i++) {
            optionNames.add(list.get(i).getName());
        }
        WhyStudyAdapter whyStudyAdapter = new WhyStudyAdapter(getContext(), WhyStudayCZFragment.this, optionNames, selectedNames);
        recyclerview.setAdapter(whyStudyAdapter);
    }

    /**
     * readArguments runs last because building the options needs recyclerview already bound.
     */
    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_native_language, viewGroup, false);
        ButterKnife.bind(this, view);
        tvTitle.setText(R.string.why_learn_chinese);
        inflater = layoutInflater;
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layout);
        readArguments();
        return view;
    }

    /**
     * Returns the live list; onSelectionChanged changes its contents in place.
     */
    public List<Integer> getSelectedIndexes() {
        return selectedIndexes;
    }

    @Override
    public void onSelectionChanged(List<Integer> selectedIndexes) {
        this.selectedIndexes.clear();
        this.selectedIndexes.addAll(selectedIndexes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
