/*
 * Shows a sentence and a question and lets the learner pick one of two toggle buttons, right or
 * wrong, storing the choice in a MaterialAnswer. setData() must run first. It loads the texts,
 * restores a saved choice or creates an empty answer entry inside the material, and in test mode
 * wires the buttons to onClick(). onClick() then writes "1", "2" or "" into that same entry, so
 * getData() returns the material already updated. addAnimation() separately scales the content
 * container in from zero size.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

public class ModelView12 extends LinearLayout implements View.OnClickListener{
    @BindView(R.id.tv_model12)
    TextView tvModel12;
    @BindView(R.id.tv_model12_question)
    TextView tvModel12Question;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.btn_wrong)
    Button btnWrong;
    private Context mContext;
    private boolean isTest;
    /**
     * Supplied by setData(). Its answer list holds answerBean, so edits to answerBean show up in
     * what getData() returns.
     */
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    /**
     * Entry 0 of the material's answer list. It is set in setData() before the buttons get their
     * click listener.
     */
    private AnswerBean answerBean;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    private Animation.AnimationListener wordViewAnimListener = null;
    long durationMillis = 1000;// 动画播放时间
    long delayMillis = 0;// 延迟时间
    private Animation chooseViewAnimation = null;

    public ModelView12(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }
    public ModelView12(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        initView(context);
    }
    /**
     * 初始化页面
     * @param context
     */
    private void initView(final Context context) {
        // Inflates without a parent, so layout attributes on the layout's root are not applied.
        // The view is then added as this LinearLayout's child.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_twelve, null);
        ButterKnife.bind(this,view);
        addView(view);
    }


    /**
     * Makes the view visible and scales it from zero to full size about its centre (pivot 0.5 of
     * its own width and height). The scale runs over duration ms after delay ms. The animation is
     * returned so the caller can start it again.
     */
    private Animation scaleIn(final View view, long duration, long delay, Animation.AnimationListener listener) {
        ScaleAnimation scale = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration);
        scale.setStartOffset(delay);
        view.setVisibility(VISIBLE);
        view.startAnimation(scale);
        scale.setAnimationListener(listener);
        return scale;
    }
    public void addAnimation(){
        if(rl_contstrction_parient != null){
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
            // The posted runnable starts the same animation again from the view's message queue,
            // after the current pass finishes.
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
    public void onClick(View v) {
        // Each button toggles. Pressing an unselected one selects it, clears the other and stores
        // "1" for right or "2" for wrong; pressing a selected one clears it and stores "". E.g.
        // right then wrong leaves only btnWrong selected with "2" stored.
        switch (v.getId()) {
            case R.id.btn_right:
                if (!btnRight.isSelected()) {
                    btnRight.setSelected(true);
                    btnWrong.setSelected(false);
                    answerBean.setTopicAnswer("1");
                } else {
                    btnRight.setSelected(false);
                    answerBean.setTopicAnswer("");
                }
                break;
            case R.id.btn_wrong:
                if (!btnWrong.isSelected()) {
                    btnWrong.setSelected(true);
                    btnRight.setSelected(false);
                    answerBean.setTopicAnswer("2");
                } else {
                    btnWrong.setSelected(false);
                    answerBean.setTopicAnswer("");
                }
                break;
        }
    }

    /**
     *  设置数据
     * @param studyBean
     * @param supportChinlab
     * @param material
     * @param isTest
     */
    public void setData(StudyBean studyBean, boolean supportChinlab, MaterialAnswer material, boolean isTest) {
        this.material = material;
        this.isTest = isTest;
        // Listeners are attached only in test mode. Otherwise the buttons show a restored choice,
        // but taps do nothing here.
        if (isTest) {
            btnRight.setOnClickListener(this);
            btnWrong.setOnClickListener(this);
        }
        // Reads index 0 of the sentence list and of the issues module, so both must be non-empty.
        StudyBean.SentenceListBean sentenceListBean = studyBean.getSentence_list().get(0);
        if (supportChinlab){
            Typeface fontType = Typeface.createFromAsset(mContext.getAssets(),"chinlabfont.ttf");
            tvModel12.setTypeface(fontType);
            tvModel12.setTextSize(20);
            tvModel12Question.setTypeface(fontType);
            tvModel12Question.setTextSize(20);
        }
        tvModel12.setText(sentenceListBean.getSentence());
        tvModel12Question.setText(studyBean.getIssues_module().get(0).getIssues());
        answer = material.getAnswer();
        if (answer != null &&  answer.size() > 0) {
            answerBean = answer.get(0);
            // A stored "1" or "2" re-selects the matching button. Any other value leaves both
            // unselected.
            if (answerBean.getTopicAnswer().equals("1")) {
                btnRight.setSelected(true);
            } else if (answerBean.getTopicAnswer().equals("2")) {
                btnWrong.setSelected(true);
            }
        } else {
            // With no saved answer, a single empty entry is created and stored into the material.
            // The material also gets its hsk_type and an id, taking lgmt_testid when present and
            // lgmt_id otherwise.
            answer = new ArrayList<>();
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
        }
    }
}
