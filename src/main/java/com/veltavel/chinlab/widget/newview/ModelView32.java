/*
 * Shows one multiple-choice question: the problem text sits above a vertical list of options built
 * by ButtonAdapter3, and a click on an option replaces the first answer with the chosen bean. The
 * answer list is the one held by material, so getData returns material with the choice already in
 * it. setData must run before any click.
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
import com.veltavel.chinlab.adapter.ButtonAdapter3;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

public class ModelView32 extends BaseModelView implements AnswerClickListener {

    @BindView(R.id.tv_model32)
    TextView tvModel32;
    @BindView(R.id.rv_model32)
    RecyclerView rv_model32;

    private MaterialAnswer material;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;

    public ModelView32(Context context) {
        super(context);
    }

    public ModelView32(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAnswer getData() {
        return material;
    }

    /**
     * Replaces the first entry rather than editing it, so answerBean keeps the earlier bean.
     */
    @Override
    public void onClick(AnswerBean bean, int position) {
        answer.set(0,bean);
    }


    @Override
    void initView(Context context) {
        // A vertical LinearLayoutManager is set once here; setData only swaps adapters.
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_model_thirtytwo_new, null);
        ButterKnife.bind(this, mView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_model32.setLayoutManager(linearLayoutManager);
        addView(mView);
    }


    /**
     * Nothing is stored for a score here.
     */
    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }

    /**
     * With useCustomFont set, the custom font is applied at 20sp. Missing answers are replaced by one empty
     * answer attached to material.
     */
    public void setData(StudyBean studyBean,boolean useCustomFont, MaterialAnswer material, boolean canClick) {
        this.material = material;
        if (useCustomFont) {
            //字体
            Typeface mtypeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel32.setTypeface(mtypeface);
            tvModel32.setTextSize(20f);
        }
        // Without a problem the text view keeps whatever text it had.
        if (studyBean.getProblem() != null) {
            String s = studyBean.getProblem();
            tvModel32.setText(s);
        }
        answer = material.getAnswer();
        if (answer == null || answer.size() == 0) {
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(studyBean.getHsk_type());
            if (studyBean.getLgmt_testid() != null) {
                this.material.setMaterial_id(studyBean.getLgmt_testid());
            } else {
                this.material.setMaterial_id(studyBean.getLgmt_id());
            }
        } else {
            answerBean = answer.get(0);
        }
        // Options come from the first issues module's word options, so that list must be
        // non-empty. The adapter also gets the writings, the font flag, the current first answer
        // and canClick.
        ButtonAdapter3 adapter = new ButtonAdapter3(mContext, this, studyBean.getIssues_module().get(0).getWord_options(), studyBean.getWritings_list(),useCustomFont, answer.get(0),canClick);
        rv_model32.setAdapter(adapter);
    }

}
