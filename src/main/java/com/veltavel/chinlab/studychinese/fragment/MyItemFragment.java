/*
 * Shows one numbered question with a grid of answer options. newInstance stores the position,
 * column count, pinyin flag, test flag, question bean and answer bean in the arguments. On every
 * onStart, readArguments reads them back, fills the heading text and attaches a non-scrolling grid
 * driven by MyItemAdapter. The answer listener is not part of the arguments, so setAdapterListener
 * must be called before onStart; otherwise the adapter is built with a null listener.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.adapter.MyItemAdapter;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.StudyBean;

public class MyItemFragment extends Fragment {
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.rv)
    RecyclerView rv;
    private StudyBean.IssuesModuleBean issuesModule;
    private AnswerBean answerBean;
    /**
     * Serves both as the number shown in front of the question text and as the position handed to
     * the adapter.
     */
    private int position;

    /**
     * The type value becomes the grid's span count, so 3 gives three options per row. The question
     * bean is stored as a Parcelable and the answer bean as a Serializable.
     */
    public static MyItemFragment newInstance(int position, int type, StudyBean.IssuesModuleBean
            issuesModuleBean, boolean needPinyin, AnswerBean answerBean, boolean isTest) {
        MyItemFragment fragment = new MyItemFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("type", type);
        args.putBoolean("needPinYin", needPinyin);
        args.putBoolean("isTest", isTest);
        args.putParcelable("issuesModuleBean", issuesModuleBean);
        args.putSerializable("answerBean", answerBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void readArguments() {
        // These defaults (position 1, three columns) apply only when a key is absent.
        position = getArguments().getInt("position", 1);
        int type = getArguments().getInt("type", 3);
        boolean needPinyin = getArguments().getBoolean("needPinYin");
        boolean isTest = getArguments().getBoolean("isTest");
        issuesModule = getArguments().getParcelable("issuesModuleBean");
        answerBean = (AnswerBean) getArguments().getSerializable("answerBean");
        // The fields are read even when the views are not bound yet; only the UI work is skipped.
        if (tv == null) {
            return;
        }
        // Pinyin mode swaps in a typeface loaded from assets and raises the size to 20 (scaled
        // pixels for this setTextSize overload).
        if (needPinyin) {
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "chinlabfont.ttf");
            tv.setTypeface(tf);
            tv.setTextSize(20);
        }
        String issues = "";
        if (issuesModule.getIssues() != null) {
            // The regex matches a literal backslash followed by n, not a newline character. For
            // example, text A\nB splits into A and B. Each part then gets a real newline plus the
            // no_break_space string, including the last part.
            String[] issues1 = issuesModule.getIssues().split("\\\\n");
            for (int i = 0; i < issues1.length; i++) {
                issues += issues1[i] + "\n" + getResources().getString(R.string.no_break_space);
            }
        }
        // For position 3 this gives "3、 " followed by the rebuilt question text.
        tv.setText(position + "、 " + issues);
        // Vertical scrolling is turned off for the grid itself, and the span count comes from the
        // type argument.
        rv.setLayoutManager(new GridLayoutManager(getContext(), type) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv.setVerticalScrollBarEnabled(false);
        // The adapter captures the listener value at this moment. A later setAdapterListener call
        // only reaches a new adapter on the next onStart.
        rv.setAdapter(new MyItemAdapter(getContext(), issuesModule, needPinyin, answerBean,
                adapterListener, position, isTest));
    }

    private AnswerClickListener adapterListener;

    public void setAdapterListener(AnswerClickListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so returning to the fragment replaces the layout manager and adapter
        // with fresh ones.
        readArguments();
    }
}
