/*
 * Shows one reading text and a vertical list of option buttons for the first issue, with the
 * answer kept in the shared MaterialAnswer. setData makes sure the answer list holds at least one
 * bean and sets the text. It then hands the options, that bean and a click flag to ButtonAdapter1.
 * onClick stores whichever bean comes back in slot 0, and getData returns the same material.
 * addAnimation scales the layout in from its center.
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
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.adapter.ButtonAdapter1;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

public class ModelView26 extends BaseModelView implements AnswerClickListener {

    @BindView(R.id.tv_model26)
    TextView tvModel26;
    @BindView(R.id.rv_model26)
    RecyclerView rv_model26;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    private StudyBean.IssuesModuleBean issuesModuleBean;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    private MaterialAnswer material;

    public ModelView26(Context context) {
        super(context);
    }

    public ModelView26(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_twentysix, null);
        ButterKnife.bind(this, view);
        // A vertical LinearLayoutManager is set before any adapter exists, giving one option per
        // row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_model26.setLayoutManager(layoutManager);
        addView(view);
    }

    public void setData(StudyBean studyBean, boolean isChinese, MaterialAnswer material, boolean isTest) {
        // Buttons can be clicked only in test mode; isTest is not kept anywhere else in this view.
        boolean canClick = isTest;
        this.material = material;
        answer = material.getAnswer();
        // A null list becomes a new empty list, which the size check below always fills and sets
        // on material.
        if (answer == null) {
            answer = new ArrayList<>();
        }


        if (answer.size() == 0) {
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            material.setAnswer(answer);
            material.setHsk_type(studyBean.getHsk_type());
            if (studyBean.getLgmt_testid() != null) {
                material.setMaterial_id(studyBean.getLgmt_testid());
            } else {
                material.setMaterial_id(studyBean.getLgmt_id());
            }
        } else {
            // A stored first answer is reused and passed to the adapter as it is.
            answerBean = answer.get(0);
        }
        if (studyBean.getWritings_list() != null) {
            // Only the first writing is shown, prefixed by the no_break_space_chinese string; a
            // null list leaves the layout's text.
            tvModel26.setText(getResources().getString(R.string.no_break_space_chinese) + studyBean.getWritings_list().get(0).getWritings());
        }

        // Uses the first issue's word options, so getIssues_module() must hold at least one issue.
        ButtonAdapter1 buttonAdapter1 = new ButtonAdapter1(mContext, this, studyBean.getIssues_module().get(0).getWord_options(), isChinese, answer.get(0), canClick);
        rv_model26.setAdapter(buttonAdapter1);
    }


    @Override
    public void onClick(AnswerBean answerBean, int index) {
        // index is ignored: this view holds one answer, always at slot 0.
        answer.set(0, answerBean);
    }


    public MaterialAnswer getData() {
        return material;
    }


    private Animation.AnimationListener wordViewAnimListener = null;
    long durationMillis = 1000;
    long delayMillis = 0;

    private Animation chooseViewAnimation = null;

    private Animation scaleIn(final View view, long mDuration, long mDelayMillis, Animation.AnimationListener animationListener) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(mDuration);
        anim.setStartOffset(mDelayMillis);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(anim);
        anim.setAnimationListener(animationListener);
        return anim;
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
            // As in the other model views, the scale-in is set up here, and start() is then posted
            // so it runs after the view's queued work.
            chooseViewAnimation = scaleIn(rl_contstrction_parient, durationMillis, delayMillis, wordViewAnimListener);
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }
}
