/*
 * Shows a writing exercise: a subtitle, a vertical list of writing items that does not scroll on
 * its own, and a two-column grid of word option buttons, and records the learner's one chosen
 * option. initView inflates the layout and sets up both lists, and setData must follow it, because
 * setData fills the bound views and makes sure the MaterialAnswer holds an AnswerBean at index 0.
 * The grid adapter gets this view as its AnswerClickListener, so a tap reaches onClick, which
 * replaces index 0 of the answer list. getData hands the same MaterialAnswer object back to the
 * caller. addAnimation can be called after binding to scale the content container in.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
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
import com.veltavel.chinlab.adapter.ButtonAdapter2;
import com.veltavel.chinlab.adapter.TextAdapter2;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 汉字书写
 */

public class ModelView36 extends BaseModelView implements AnswerClickListener {
    @BindView(R.id.tv_model32)
    TextView tvModel32;
    @BindView(R.id.rv_model32)
    RecyclerView rv_model32;
    @BindView(R.id.rv_model36)
    RecyclerView rv_model36;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    /**
     * The list read from or set into material in setData, and the list that onClick writes the
     * chosen option into.
     */
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    private MaterialAnswer material;
    private boolean isTest;
    private StudyBean.IssuesModuleBean issuesModuleBean;

    public ModelView36(Context context) {
        super(context);
    }

    public ModelView36(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The scale-in runs for 1000 ms and has no start offset.
     */
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation.AnimationListener wordViewAnimListener = null;
    private Animation chooseViewAnimation = null;
    /**
     * Grows the view from zero to full size on both axes around its own centre, at 0.5 of its
     * width and height. The view is made visible first so that the animation can be seen. The
     * listener is attached after the start call, and the animation is returned so that the caller
     * can start it again.
     */
    private Animation scaleIn(View view, long duration, long delay, Animation.AnimationListener listener) {
        Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        animation.setDuration(duration);
        animation.setStartOffset(delay);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
        animation.setAnimationListener(listener);
        return animation;
    }
    /**
     * Does nothing until ButterKnife has bound the container. Posting start() to the container
     * runs the animation again once the view's queued work is handled, for example after it has
     * been laid out.
     */
    public void addAnimation() {
        if (rl_contstrction_parient != null){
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
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }
    public MaterialAnswer getData() {
        return material;
    }

    @Override
    void initView(Context context) {
        // The layout is inflated without a parent and then added with addView, so this view's
        // default layout params apply to it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_thirtysix, null);
        // Binding has to come before the two RecyclerView fields are used below.
        ButterKnife.bind(this, view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rv_model32.setLayoutManager(gridLayoutManager);
        // Vertical scrolling is turned off here and nested scrolling is turned off below, so the
        // writing list does not scroll by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_model36.setLayoutManager(linearLayoutManager);
        rv_model36.setNestedScrollingEnabled(false);
        addView(view);
    }


    @Override
    public void onClick(AnswerBean answerBean, int position) {
        answer.set(0, answerBean);
    }


    /**
     * Fills the view from studyBean and prepares materialAnswer so that it always carries a first
     * AnswerBean, plus the HSK type and material id when it starts out empty.
     */
    public void setData(StudyBean studyBean, boolean isChineseStyle, MaterialAnswer materialAnswer, boolean isTest) {
        material = materialAnswer;
        this.isTest = isTest;
        answer = material.getAnswer();
        if (isChineseStyle) {
            // Loads the font from assets on each call and enlarges the subtitle to 20 sp.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel32.setTypeface(typeface);
            tvModel32.setTextSize(20);
        }
        if (answer == null) {
            answer = new ArrayList<>();
        }
        // A new answer starts with an empty topic answer. The material id comes from the test id
        // when there is one, and otherwise from the lgmt id.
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
            // An existing first answer is reused, so the grid shows the choice that was already
            // stored.
            answerBean = answer.get(0);

        }
        if (studyBean.getSubtitle() != null) {
            String title = studyBean.getSubtitle();
            tvModel32.setText(title);
        }
        if (studyBean.getWritings_list() != null) {
            rv_model36.setAdapter(new TextAdapter2(mContext, studyBean.getWritings_list(), isChineseStyle));
        }
        // Options come from the first issues module only. Passing answer.get(0) lets the adapter
        // mark the current choice, and isTest is passed on unchanged.
        ButtonAdapter2 buttonAdapter = new ButtonAdapter2(mContext, this, studyBean.getIssues_module().get(0).getWord_options(), isChineseStyle, answer.get(0), this.isTest);
        rv_model32.setAdapter(buttonAdapter);
    }
}
