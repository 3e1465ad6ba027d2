/*
 * Shows a multiple-choice item: setData puts up the first sentence and the question of the first
 * issues module, and lists that module's word options in a vertical RecyclerView through
 * ButtonAdapter1. A tapped option comes back through onClick and replaces the first entry of the
 * answer list, the same list object that is stored in the MaterialAnswer returned by getData.
 * addAnimation scales the container in from its centre and does nothing when the animation ends.
 * setData must run before any tap, because onClick writes into the answer list that setData sets.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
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

public class ModelView17 extends BaseModelView implements AnswerClickListener {
    @BindView(R.id.tv_model17)
    TextView tvModel17;
    @BindView(R.id.tv_model17_question)
    TextView tvModel17Question;
    @BindView(R.id.rv_model7)
    RecyclerView rv_model7;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    private StudyBean studyBean;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    private boolean isTest;

    public ModelView17(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModelView17(Context context) {
        super(context);
    }
    @Override
    void initView(Context context) {
        View v= LayoutInflater.from(context).inflate(R.layout.layout_model_seventeen,null);
        // Fills the @BindView fields from the inflated tree v, through
        // ModelView17_ViewBinding(target, source).
        ButterKnife.bind(this, v);
        addView(v);
    }

    /**********************************添加动画*******************************************************/
    private Animation.AnimationListener wordViewAnimListener = null;// 控件显示动画监听器
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation chooseViewAnimation = null;
    public void addAnimation() {
        // Does nothing when the container was never bound.
        if (rl_contstrction_parient != null) {
            wordViewAnimListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            };
            chooseViewAnimation = scaleIn(rl_contstrction_parient, durationMillis, delayMillis, wordViewAnimListener);
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });

        }
    }
    /**
     * Grows the view from 0 to full size around its centre, over durationMillis (1000 ms here).
     */
    private Animation scaleIn(View view, long durationMillis, long offset, Animation.AnimationListener listener) {
        Animation scaleInAnim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleInAnim.setDuration(durationMillis);
        scaleInAnim.setStartOffset(offset);
        view.setVisibility(VISIBLE);
        view.startAnimation(scaleInAnim);
        scaleInAnim.setAnimationListener(listener);
        return scaleInAnim;
    }
    public MaterialAnswer getData() {
        return material;
    }

    @Override
    public void onClick(AnswerBean item, int mPosition) {
        // Replaces element 0 instead of editing answerBean, so the material's list now holds the
        // tapped option's bean while the answerBean field keeps the earlier one.
        answer.set(0,item);
    }

    public void setData(StudyBean studyBean, boolean font, MaterialAnswer material, boolean isTest) {
        this.material = material;
        this.studyBean = studyBean;
        this.isTest = isTest;
        // setData expects at least one sentence and shows only the first.
        tvModel17.setText(studyBean.getSentence_list().get(0).getSentence());

        // Only the first issues module is used, both for the question text and for the options.
        if(studyBean.getIssues_module()!=null&&studyBean.getIssues_module().size()>0) {
            StudyBean.IssuesModuleBean issues = studyBean.getIssues_module().get(0);
            issues.getWord_options();
            if (issues != null) {
                tvModel17Question.setText(issues.getIssues());
            }
        }

        // When a saved answer exists, it is reused as is, so the adapter can show that earlier
        // choice.
        this.answer = this.material.getAnswer();
        if(this.answer!=null&& answer.size()>0){
            answerBean =answer.get(0);
        }else{
            // With no saved answer, one empty AnswerBean is created and attached to the material,
            // whose id is the test id when present and otherwise the lgmt id.
            this.answer =new ArrayList<>();
            answerBean =new AnswerBean();
            answerBean.setTopicAnswer("");
            this.answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(studyBean.getHsk_type());
            if(studyBean.getLgmt_testid()!=null)
                this.material.setMaterial_id(studyBean.getLgmt_testid());
            else
                this.material.setMaterial_id(studyBean.getLgmt_id());

        }

        // Options are stacked vertically, one per row.
        LinearLayoutManager layoutManager =new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_model7.setLayoutManager(layoutManager);
        // The adapter gets the current first answer so it can show the earlier choice, plus
        // isTest, and it reports taps back through onClick.
        // Without an issues module there are no options to list.
        if(studyBean.getIssues_module()!=null&&studyBean.getIssues_module().size()>0) {
            ButtonAdapter1 buttonAdapterAdapter =new ButtonAdapter1(mContext, this,studyBean.getIssues_module().get(0).getWord_options(),font,answer.get(0),isTest);
            rv_model7.setAdapter(buttonAdapterAdapter);
        }

    }
}
