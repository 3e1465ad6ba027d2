/*
 * Shows one passage and one question with a vertical list of word options, and keeps a single
 * answer. setData makes sure the material has at least one answer and gives the adapter the first
 * one as the current choice. A click comes back through onClick and replaces that first entry,
 * which getData then returns inside the material.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.ButtonAdapter4;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

public class ModelView26 extends BaseModelView implements AnswerClickListener {

    @BindView(R.id.rv_model26)
    RecyclerView rv_model26;

    @BindView(R.id.tv_model26)
    TextView tvModel26;

    @BindView(R.id.tv_model26_question)
    TextView tvModel26Question;

    private MaterialAnswer material;

    private AnswerBean answerBean;
    private List<AnswerBean> answer;

    public ModelView26(Context context) {
        super(context);
    }

    public ModelView26(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_model_twentysix_new, null);
        ButterKnife.bind(this, mView);
        // The layout manager is set once, when the view is built; setData only sets the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_model26.setLayoutManager(layoutManager);
        addView(mView);
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }

    public MaterialAnswer getData() {
        return material;
    }

    @Override
    public void onClick(AnswerBean bean, int index) {
        // The index is not used: there is one question, so the choice always goes into slot 0.
        answer.set(0, bean);
    }

    public void setData(StudyBean data, boolean useCustomFont, MaterialAnswer m, boolean isTest) {
        material = m;
        answer = m.getAnswer();
        // A null list becomes an empty one here, and the empty-list branch below attaches it to
        // the material.
        if (answer == null) {
            answer = new ArrayList<>();
        }

        if (useCustomFont) {
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel26Question.setTypeface(typeface);
            tvModel26Question.setTextSize(25);
            tvModel26.setTypeface(typeface);
            tvModel26.setTextSize(25);
        }

        // An empty list gets one blank answer. The material is tagged with the hsk type and the
        // test id, or with the plain id when the test id is null.
        if (answer.size() == 0) {
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            material.setAnswer(answer);
            material.setHsk_type(data.getHsk_type());
            if (data.getLgmt_testid() != null) {
                material.setMaterial_id(data.getLgmt_testid());
            } else {
                material.setMaterial_id(data.getLgmt_id());
            }
        } else {
            answerBean = answer.get(0);
        }
        if (data.getWritings_list() != null) {
            // Only the first writing is shown, after the no_break_space_chinese string.
            tvModel26.setText(getResources().getString(R.string.no_break_space_chinese) + data.getWritings_list().get(0).getWritings());
        }
        if (data.getProblem() != null) {
            tvModel26Question.setText(data.getProblem());
        }
        // The options come from the first issue module only.
        ButtonAdapter4 buttonAdapter = new ButtonAdapter4(mContext, this, data.getIssues_module().get(0).getWord_options(), useCustomFont, answer.get(0), isTest);
        rv_model26.setAdapter(buttonAdapter);
    }

}
