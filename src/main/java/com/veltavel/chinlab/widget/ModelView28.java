/*
 * Presents a free-writing task: a title, a three-column grid of word buttons taken from the study
 * data, and an edit box whose length is capped and counted against a target. setData fills these
 * views from the data. It then restores the first saved answer into the edit box or, on a first
 * attempt, creates an empty answer and attaches it to the material. A TextWatcher cuts input past
 * the cap and updates the counter after each change. getData copies the trimmed text into the
 * current answer before returning the material, so it must be called after setData.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.MyCircleButtonAdapter;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：模块二十八
 */

public class ModelView28 extends BaseModelView implements TextWatcher {
    @BindView(R.id.tv_model28)
    TextView tvModel28;
    @BindView(R.id.rv_model28)
    RecyclerView rvModel28;
    @BindView(R.id.et_model28)
    EditText etModel28;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    /**
     * Target count as text, taken from the data and shown after the slash in the counter.
     */
    private String word_count;
    /**
     * Hard character limit, 1.2 times the target. It stays 0 until setData assigns it.
     */
    private int maxNum;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    private boolean isTest;
    private Animation.AnimationListener wordViewAnimListener = null;
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation chooseViewAnimation = null;


    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;

    public ModelView28(Context context) {
        super(context);
    }

    public ModelView28(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cuts everything past maxNum. With a target of 80, maxNum is 96, so pasting 100
        // characters deletes positions 96 to 100. The delete fires this method again; the second
        // pass finds the length at the cap and stops.
        if (s.length() > maxNum) {
            s.delete(maxNum, s.length());
        }
        // The counter shows the trimmed length, so leading and trailing spaces are not counted,
        // while the cap above does count them.
        String content = etModel28.getText().toString().trim();
        tvLeft.setText(content.length() + "/" + word_count);
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_twentyeight, null);
        ButterKnife.bind(this, view);
        // The watcher is registered before setData runs. While maxNum is still 0, any text change
        // would be cut to nothing.
        etModel28.addTextChangedListener(this);
        addView(view);

        // Word buttons are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rvModel28.setLayoutManager(gridLayoutManager);

    }

    public void setData(StudyBean data, boolean isUseCustomFont, MaterialAnswer material, boolean isTest) {
        this.material = material;
        this.isTest = isTest;
        // Outside test mode the edit box is read-only and only shows a restored answer.
        if (!isTest) {
            etModel28.setEnabled(false);
        }

        answer = this.material.getAnswer();
        if (null == answer) {
            answer = new ArrayList<>();
        }

        //自定义字体
        if (isUseCustomFont) {
            // Loads the custom font from the assets and sets the title to 20 sp.
            Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel28.setTypeface(typeFace);
            tvModel28.setTextSize(20);
        }

        // Only the first issue module supplies the target count.
        word_count = data.getIssues_module().get(0).getWord_count();
        String title;
        if (null != data.getSubtitle()) {
            title = data.getSubtitle();
        } else {
            title = "";
        }
        tvModel28.setText(title);
        tvLeft.setText("0/" + word_count);
        // The cast truncates: "80" gives 96, and "7" gives 8 (from 8.4). A non-numeric count makes
        // parseInt throw.
        maxNum = (int) (Integer.parseInt(data.getIssues_module().get(0).getWord_count()) * 1.2f);
        MyCircleButtonAdapter adapter = new MyCircleButtonAdapter(mContext, data.getWord_list(), isUseCustomFont);
        rvModel28.setAdapter(adapter);

        // A first attempt gets one empty answer, attached to the material with its hsk_type and id
        // (test id preferred). Otherwise the first saved answer is restored. This happens after
        // maxNum is set, so the restored text is not cut to nothing.
        if (0 == answer.size()) {
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(data.getHsk_type());

            if (null != data.getLgmt_testid()) {
                this.material.setMaterial_id(data.getLgmt_testid());
            } else {
                this.material.setMaterial_id(data.getLgmt_id());
            }
        } else {
            answerBean = answer.get(0);
            etModel28.setText(answerBean.getTopicAnswer());
            tvLeft.setText(answerBean.getTopicAnswer().length() + "/" + word_count);
        }

    }

    /**
     * Grows the view from nothing to full size around its center and makes it visible. The
     * animation starts before the listener is set.
     */
    private Animation scaleIn(View v, long duration, long delay, Animation.AnimationListener al) { // 放大
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        anim.setStartOffset(delay);
        v.setVisibility(View.VISIBLE);
        v.startAnimation(anim);
        anim.setAnimationListener(al);
        return anim;
    }

    /**
     * Skips the work when the container is unbound. The animation is started once more from a
     * posted runnable, so it plays from the start after layout.
     */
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
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }

    }


    public MaterialAnswer getData() {
        // Stores the trimmed text in answerBean, the entry held in the answer list, then returns
        // the material. answerBean is null until setData runs.
        answerBean.setTopicAnswer(etModel28.getText().toString().trim());
        return this.material;
    }

}
