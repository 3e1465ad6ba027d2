/*
 * Shows a word and a picture with right and wrong buttons, and stores the learner's judgement in
 * the single AnswerBean of the MaterialAnswer: "1" for right, "2" for wrong and "" for no choice.
 * setData must run before any tap, because it assigns answerBean, and it attaches the click
 * listeners only when isShow is true. A stored answer is restored as the selected state of a
 * button, and getData returns the same MaterialAnswer to the caller.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.utils.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 字斯对错
 */

public class ModelView5 extends BaseModelView implements View.OnClickListener {
    @BindView(R.id.iv_model5)
    ImageView ivModel5;
    @BindView(R.id.tv_model5)
    TextView tvModel5;
    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.btn_wrong)
    ImageView btnWrong;

    public ModelView5(Context context) {
        super(context);
    }

    public ModelView5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_five, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    private MaterialAnswer material;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;

    public MaterialAnswer getData() {
        return material;
    }

    /**
     * Works like a toggle pair: tapping one button selects it and deselects the other, and tapping
     * the selected button again clears the answer. For example, right then wrong gives "2" with
     * only btnWrong selected, and wrong tapped again gives "".
     */
    @Override
    public void onClick(View v) {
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
     * With isShow false, no listener is attached and both buttons are made non-clickable, so the
     * stored answer can be seen but not changed.
     */
    public void setData(StudyBean studyBean, boolean isChineseStyle, MaterialAnswer materialAnswer, String stage_id, boolean isShow) {
        material = materialAnswer;
        if (isShow) {
            btnRight.setOnClickListener(this);
            btnWrong.setOnClickListener(this);
        } else {
            btnRight.setClickable(false);
            btnWrong.setClickable(false);
        }
        // Only the first word in the word list is shown, and the list must have at least one
        // entry.
        StudyBean.WordListBean wordListBean = studyBean.getWord_list().get(0);
        if (isChineseStyle) {
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel5.setTypeface(typeface);
            tvModel5.setTextSize(25);
        }

        answer = material.getAnswer();
        // "1" or "2" restores the matching button, and any other stored value leaves both buttons
        // unselected.
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            if (answerBean.getTopicAnswer().equals("1")) {
                btnRight.setSelected(true);
            } else if (answerBean.getTopicAnswer().equals("2")) {
                btnWrong.setSelected(true);
            }
        } else {
            // An empty or missing answer list gets one blank AnswerBean, the HSK type, and a
            // material id that comes from the test id when set, otherwise from the lgmt id.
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
        tvModel5.setText(wordListBean.getWord());

        if (studyBean.getPicture_list() != null) {
            StudyBean.PictureListBean pictureListBean = studyBean.getPicture_list().get(0);
            String pictUrl = pictureListBean.getName();

            // The existence check uses stage_id followed by "conceal" and the name. When that file
            // exists, the image is loaded from the stage directory path below, and otherwise
            // setPic is called with that directory and the name.
            File file = new File(AppConstants.corpusDir + stage_id + "conceal" + pictUrl);
            if (file.exists()) {
                File f = new File(AppConstants.corpusDir + stage_id + "/" + pictUrl);
                // Skipping both the memory cache and the disk cache makes Glide read the file
                // again on each load. The placeholder shows until the image is ready, and
                // GlideRoundTransform is applied with the value 5.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideRoundTransform(mContext, 5))
                        .priority(Priority.HIGH); //优先级
                Glide.with(mContext)
                        .load(f)
                        .apply(requestOptions)
                        .into(ivModel5);
            } else {
                setPic(ivModel5, AppConstants.corpusDir + stage_id + "/", pictureListBean.getName());
            }

        }

    }
}
