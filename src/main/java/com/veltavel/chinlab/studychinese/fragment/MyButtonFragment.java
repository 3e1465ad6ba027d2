package com.veltavel.chinlab.studychinese.fragment;

import android.os.Bundle;

import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.StudyBean;

/**
 * One page of the vertical question pagers of ModelView20 and ModelView22: the numbered question
 * above its options, one option button per row.
 */
public class MyButtonFragment extends MyItemFragment {

    /**
     * Same arguments as MyItemFragment, with a single column of options.
     */
    public static MyButtonFragment newInstance(int position, StudyBean.IssuesModuleBean issuesModuleBean,
                                               boolean needPinyin, AnswerBean answerBean, boolean isTest) {
        MyButtonFragment fragment = new MyButtonFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("type", 1);
        args.putBoolean("needPinYin", needPinyin);
        args.putBoolean("isTest", isTest);
        args.putParcelable("issuesModuleBean", issuesModuleBean);
        args.putSerializable("answerBean", answerBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Told of every option tap with the answer and the zero-based question index. Set it before
     * the page starts.
     */
    public void setListener(AnswerClickListener listener) {
        setAdapterListener(listener);
    }
}
