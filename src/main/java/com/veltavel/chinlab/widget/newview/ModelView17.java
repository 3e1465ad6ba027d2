/*
 * A single-choice question view. setData shows the first sentence and, when present, the first
 * question of a StudyBean, and makes sure the MaterialAnswer holds an answer list whose slot 0 is
 * the current choice. It then lists the word options in a vertical RecyclerView through
 * ButtonAdapter1, with this view as the click listener. onClick puts the clicked option into slot
 * 0, and getData hands back the material, so setData has to run before either is used.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.ButtonAdapter1;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

//单选
public class ModelView17 extends BaseModelView implements AnswerClickListener {
    @BindView(R.id.tv_model17)
    TextView tvModel17;
    @BindView(R.id.tv_model17_question)
    TextView tvModel17Question;
    @BindView(R.id.rv_model7)
    RecyclerView rv_model7;
    private AnswerBean answerBean;
    private MaterialAnswer material;
    /**
     * Answer list taken from, or newly given to, the material; slot 0 holds the chosen option.
     */
    private List<AnswerBean> answer;
    /**
     * Kept from setData and passed on to the adapter.
     */
    private boolean isTest;

    public ModelView17(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModelView17(Context context) {
        super(context);
    }

    /**
     * Returns null until setData has run.
     */
    public MaterialAnswer getData() {
        return material;
    }

    @Override
    void initView(Context context) {
        // Inflated without a parent and then added as a child, so the layout ends up inside this
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_seventeen_new, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    /**
     * Replaces slot 0 with the clicked option and ignores position; it needs setData first,
     * because answer is only assigned there.
     */
    @Override
    public void onClick(AnswerBean answerBean, int position) {
        answer.set(0, answerBean);
    }

    public void setData(StudyBean studyBean, boolean needPinYin, MaterialAnswer materialAnswer, boolean isTest) {
        this.material = materialAnswer;
        this.isTest = isTest;
        // Only the first sentence is shown; an empty sentence list makes get(0) throw.
        StudyBean.SentenceListBean sentenceListBean = studyBean.getSentence_list().get(0);
        tvModel17.setText(sentenceListBean.getSentence());
        // The question text is set only when there is at least one issues module.
        if (studyBean.getIssues_module() != null && studyBean.getIssues_module().size() > 0) {
            StudyBean.IssuesModuleBean issuesModuleBean = studyBean.getIssues_module().get(0);
            issuesModuleBean.getWord_options();
            if (issuesModuleBean != null) {
                tvModel17Question.setText(issuesModuleBean.getIssues());
            }
        }
        answer = material.getAnswer();
        // A stored answer is kept, so an earlier choice survives when the view is filled again.
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
        } else {
            // Without an answer, a one-entry list with an empty choice is created and attached to
            // the material, along with its HSK type and id.
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            material.setAnswer(answer);
            material.setHsk_type(studyBean.getHsk_type());
            // The test id wins whenever it is non-null; lgmt_id is used only when it is null.
            if (studyBean.getLgmt_testid() != null) {
                material.setMaterial_id(studyBean.getLgmt_testid());
            } else {
                material.setMaterial_id(studyBean.getLgmt_id());
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_model7.setLayoutManager(linearLayoutManager);
        // Without an issues module no adapter is set and the list stays empty; otherwise the
        // adapter gets the options and the current slot-0 choice.
        if (studyBean.getIssues_module() != null && studyBean.getIssues_module().size() > 0) {
            ButtonAdapter1 adapter = new ButtonAdapter1(mContext, this, studyBean.getIssues_module().get(0).getWord_options(), needPinYin, answer.get(0), isTest);
            rv_model7.setAdapter(adapter);
        }

    }


    /**
     * This view takes no score data, so the hook does nothing.
     */
    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }
}
