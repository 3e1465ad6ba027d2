/*
 * Shows the outcome of a pinyin test: a percentage header, a grid of per-item results and a flow
 * of tags for wrongly answered words. onCreateContentView binds the views, reads the stored test
 * result from UserBean, sets the header text and fills the grid, then loadWrongPinyin builds the
 * tags from UserBean's wrong-word list. Both sources are read once, when the view is created, so
 * later changes appear only when the view is rebuilt.
 */
package com.veltavel.chinlab.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.WrongWord;
import com.veltavel.chinlab.studychinese.adapters.GvResultPinyinAdapter;
import com.veltavel.chinlab.studychinese.fragment.BaseFragment;
import com.veltavel.chinlab.studychinese.model.TextRecultBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.PercentFormatter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ResultPinyinFragment extends BaseFragment {

    @BindView(R.id.lv_result_pinyin)
    GridView lvResultPinyin;
    @BindView(R.id.fl_native_whystuday_cz)
    TagFlowLayout flNativeWhystudayCz;
    @BindView(R.id.tv_head_resultpinyin)
    TextView tvHeadResultpinyin;

    private int correctCount;
    private TagAdapter<String> tagAdapter;
    /**
     * Kept from onCreateContentView so the tag adapter can still inflate tag views after that
     * method has returned.
     */
    private LayoutInflater inflater;

    @Override
    protected View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_result_pinyin, viewGroup, false);
        // Must run before any bound field is used; until then lvResultPinyin, flNativeWhystudayCz
        // and tvHeadResultpinyin are null.
        ButterKnife.bind(this, view);
        inflater = layoutInflater;
        lvResultPinyin.setFocusable(false);
        TextRecultBean bean = UserBean.getTetResultInfor();
        List<TextRecultBean.DataBean> data = bean.getData();
        // When the total count and the state differ, the item list is emptied, so the grid shows
        // nothing and the header reads 0%.
        if (bean.getTotalcount() != bean.getState()) {
            data.clear();
            tvHeadResultpinyin.setText("0%");
        } else {
            // Reset here because the count is a field and the view can be created more than once
            // for the same fragment.
            correctCount = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isBooleanFlag()) {
                    correctCount++;
                }
            }
            String percent = "0";
            // If formatting throws, the exception is printed and the header falls back to the
            // initial "0".
            try {
                percent = PercentFormatter.formatPercent(correctCount - 1, data.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvHeadResultpinyin.setText(percent + "%");
        }
        GvResultPinyinAdapter adapter = new GvResultPinyinAdapter(data, getActivity());
        lvResultPinyin.setAdapter(adapter);
        lvResultPinyin.setOverScrollMode(View.OVER_SCROLL_NEVER);
        loadWrongPinyin();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void loadWrongPinyin() {
        List<WrongWord> pinyinWordList = UserBean.getListWrongPinyin();
        List<String> childName = new ArrayList<>();
        // A null or empty wrong-word list leaves childName empty, so the flow layout shows no
        // tags.
        if (pinyinWordList != null && pinyinWordList.size() > 0) {
            for (int i = 0; i < pinyinWordList.size(); i++) {
                String word = pinyinWordList.get(i).getWord();
                childName.add(word);
            }
        }
        tagAdapter = new TagAdapter<String>(childName) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated against the flow layout without attaching, so the tag takes layout
                // params from that parent while the flow layout adds the view itself.
                TextView txt = (TextView) inflater.inflate(R.layout.tv_result_pinyin, flNativeWhystudayCz, false);
                txt.setText(s);
                return txt;
            }
        };
        flNativeWhystudayCz.setAdapter(tagAdapter);
        tagAdapter.notifyDataChanged();
        flNativeWhystudayCz.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
    }


}
