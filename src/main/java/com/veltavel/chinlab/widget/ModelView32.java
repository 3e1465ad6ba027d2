/*
 * Shows a choice exercise: a subtitle line and a vertical list of word options from the first
 * issue module, with the learner's pick kept as the material's single answer. initView binds the
 * views and gives the list its layout manager, and it must run before setData. setData reuses or
 * creates that one AnswerBean and hands it to ButtonAdapter1, which reports picks back through
 * onClick. getData only returns the material.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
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
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.adapter.ButtonAdapter1;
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
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    private StudyBean.IssuesModuleBean issuesModuleBean;
    private AnswerBean answerBean;
    private boolean isTest;
    /**
     * The material's answer list, or a one-element list created in setData and given to the
     * material.
     */
    private List<AnswerBean> answer;
    private MaterialAnswer material;
    private Animation.AnimationListener wordViewAnimListener = null;
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation chooseViewAnimation = null;

    public ModelView32(Context context) {
        super(context);
    }

    public ModelView32(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Grows the view from zero to full size around its centre over durationMillis after
     * delayMillis and starts it at once.
     */
    private Animation scaleIn(View view, long durationMillis, long delayMillis, Animation.AnimationListener animationListener) {
        ScaleAnimation scalePivotAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scalePivotAnim.setDuration(durationMillis);
        scalePivotAnim.setStartOffset(delayMillis);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(scalePivotAnim);
        scalePivotAnim.setAnimationListener(animationListener);
        return scalePivotAnim;
    }

    public void addAnimation() {
        if (rl_contstrction_parient != null) {
            wordViewAnimListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            };
            chooseViewAnimation = scaleIn(rl_contstrction_parient, durationMillis, delayMillis, wordViewAnimListener);
            // start() restarts the attached animation from the next frame after this posted run.
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });


        }
    }

    /**
     * Returns the material without reading the list; picks reach it only through onClick.
     */
    public MaterialAnswer getData() {
        //获取所有的答案
        return material;
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_thirtytwo, null);
        ButterKnife.bind(this, view);
        // A RecyclerView shows nothing without a layout manager, so one is set here before setData
        // supplies the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_model32.setLayoutManager(linearLayoutManager);
        this.addView(view);
    }

    @Override
    public void onClick(AnswerBean answer, int position) {
        // position is ignored and index 0 is always overwritten, because this exercise keeps
        // exactly one answer.
        this.answer.set(0, answer);
    }

    public void setData(StudyBean studyBean, boolean customFont, MaterialAnswer material, boolean isTest) {
        this.material = material;
        this.isTest = isTest;
        if (customFont) {
            Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel32.setTypeface(mTypeface);
            tvModel32.setTextSize(20);
        }
        // Without a subtitle the text view keeps whatever the layout gives it.
        if (studyBean.getSubtitle() != null) {
            String subtitleStr = studyBean.getSubtitle();
            tvModel32.setText(subtitleStr);
        }
        // With no saved answer, a single empty AnswerBean is created and the material gets its
        // type and id, with the test id preferred over lgmt_id.
        answer = material.getAnswer();
        if (answer != null && answer.size() != 0) {
            answerBean = answer.get(0);
        } else {
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(studyBean.getHsk_type());
            if (studyBean.getLgmt_testid() != null)
                this.material.setMaterial_id(studyBean.getLgmt_testid());
            else
                this.material.setMaterial_id(studyBean.getLgmt_id());
        }
        // Only the first issue module's options are listed, and an empty issue list makes get(0)
        // throw; the adapter gets answer.get(0), the same bean held in answerBean.
        ButtonAdapter1 adapter = new ButtonAdapter1(mContext, this, studyBean.getIssues_module().get(0).getWord_options(), customFont, answer.get(0), isTest);
        rv_model32.setAdapter(adapter);
    }
}
