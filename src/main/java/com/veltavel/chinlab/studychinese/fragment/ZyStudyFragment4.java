/*
 * Shows a dictation report: a rate, an update time, a heading in a font loaded from assets, a grid
 * of tone data and a grid of words ordered by num, highest first. newInstance stores a
 * Dictation1Bean under "dictation", and inflateContentView binds the views. onActivityCreated
 * styles the heading, fills the views and sorts words in place before handing them to
 * ZyGrideAdapter2. onDestroyView unbinds the views.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.graphics.Typeface;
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
import com.veltavel.chinlab.adapter.ZyGrideAdapter2;
import com.veltavel.chinlab.adapter.ZyGrideAdapter3;
import com.veltavel.chinlab.bean.ZyReportBean;
import com.veltavel.chinlab.utils.TimeFormatUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ZyStudyFragment4 extends BaseFragment {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.tv_pinyin)
    TextView tvPinyin;
    @BindView(R.id.rv_1)
    RecyclerView rv1;
    @BindView(R.id.rv_2)
    RecyclerView rv2;
    /**
     * Set in onActivityCreated and sorted in place by sortWordsByNum, which needs it to be
     * non-null.
     */
    private List<ZyReportBean.DataBean.Dictation1Bean.WordsBean> words;
    private Unbinder unbinder;


    public static ZyStudyFragment4 newInstance(ZyReportBean.DataBean.Dictation1Bean dictation1) {

        Bundle args = new Bundle();
        args.putSerializable("dictation", dictation1);
        ZyStudyFragment4 fragment = new ZyStudyFragment4();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zy_study_4, container, false);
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
        // The font is loaded before the arguments are checked, so the heading is styled even
        // without data; createFromAsset throws if chinlabfont.ttf is not among the assets.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "chinlabfont.ttf");
        tvPinyin.setTypeface(typeFace);
        tvPinyin.setTextSize(20);
        tvPinyin.setText("\u5E38\u9519\u62FC\u97F3");
        ZyReportBean.DataBean.Dictation1Bean dictation1 = (ZyReportBean.DataBean.Dictation1Bean)
                getArguments().getSerializable("dictation");
        if (dictation1 != null) {
            // Each RecyclerView needs its own layout manager; both grids have three columns and
            // never scroll vertically.
            GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager1.setOrientation(GridLayoutManager.VERTICAL);
            rv1.setLayoutManager(layoutManager1);
            rv2.setLayoutManager(layoutManager2);

            // Appending "000" turns the seconds value into milliseconds before formatting.
            if (dictation1.getUpdate_time() != null) {
                tvTime.setText(TimeFormatUtil.formatTimestamp(dictation1.getUpdate_time() + "000", 4));
            }
            // The rate must be an integer string; "75" shows color_00CC00 and "42" shows
            // color_ff3300, with 60 as the threshold.
            if (dictation1.getRate() != null) {
                tvPercent.setText(dictation1.getRate() + "%");
                if (Integer.parseInt(dictation1.getRate()) >= 60) {
                    tvPercent.setTextColor(getResources().getColor(R.color.color_00CC00));//00CC00
                } else {
                    tvPercent.setTextColor(getResources().getColor(R.color.color_ff3300));//ff3300
                }
            }

            //按照num大小排序
            words = dictation1.getWords();
            // Sorting is skipped for a null list or a one-item list, where there is nothing to
            // reorder.
            if (words != null && words.size() > 1) {
                sortWordsByNum();
            }
            ZyGrideAdapter3 adapter1 = new ZyGrideAdapter3(getContext(), dictation1.getTone());
            ZyGrideAdapter2 adapter2 = new ZyGrideAdapter2(getContext(), words);
            // Only the tone grid gets dividers; the words grid is drawn without them.
            rv1.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
            rv1.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            rv1.setAdapter(adapter1);
            rv2.setAdapter(adapter2);
        }
    }

    /**
     * Sorts words in place in descending order of num: the comparator returns 1 when o1's num is
     * smaller, so nums 2, 5, 3 end up as 5, 3, 2.
     */
    @SuppressWarnings("unchecked")
    private void sortWordsByNum() {
        Collections.sort(words,
                new Comparator<ZyReportBean.DataBean.Dictation1Bean.WordsBean>() {
                    @Override
                    public int compare(ZyReportBean.DataBean.Dictation1Bean.WordsBean o1, ZyReportBean.DataBean.Dictation1Bean.WordsBean o2) {
                        if (o1.getNum() < o2.getNum()) {
                            return 1;
                        } else if (o1.getNum() == o2.getNum()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
    }


}
