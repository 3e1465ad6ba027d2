/*
 * Presents a writing task built around an illustration. It has a title, the picture and an edit
 * box whose length is capped and counted against a target count. setData loads the picture and
 * title, computes the cap, and either restores the first saved answer or creates an empty one on
 * the material. The TextWatcher trims input beyond the cap and refreshes the counter after each
 * edit. getData writes the trimmed text into that answer and returns the material, so it depends
 * on setData having run. addAnimation scales the construction container in.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * 功能：模块二十九
 */

public class ModelView29 extends BaseModelView implements TextWatcher {
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_model29)
    TextView tvModel29;
    @BindView(R.id.et_model29)
    EditText et_model29;
    @BindView(R.id.iv_model29)
    ImageView ivModel29;
    /**
     * Target count as text, shown after the slash in the counter and used in the fallback title.
     */
    private String word_count;
    /**
     * Character cap, 1.2 times the target. It is 0 until setData sets it.
     */
    private int maxNum;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;

    private Animation.AnimationListener wordViewAnimListener = null;
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation chooseViewAnimation = null;


    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;

    public ModelView29(Context context) {
        super(context);
    }

    public ModelView29(Context context, AttributeSet attrs) {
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
        // Deletes whatever lies past maxNum. With a target of 50, maxNum is 60, so a 65-character
        // paste loses its last 5 characters. The delete re-enters this method once, and that pass
        // stops at the cap.
        if (s.length() > maxNum) {
            s.delete(maxNum, s.length());
        }
        // Counts the trimmed text, so surrounding spaces do not raise the counter even though the
        // cap above includes them.
        String content = et_model29.getText().toString().trim();
        tvLeft.setText(content.length() + "/" + word_count);
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_twentynine, null);
        ButterKnife.bind(this, view);
        // Active from initView onwards. Before setData sets maxNum, any typed text would be
        // removed.
        et_model29.addTextChangedListener(this);
        addView(view);
    }

    public void setData(StudyBean data, boolean isUseCustomFont, MaterialAnswer material, boolean isTest, String stage_id) {
        this.material = material;
        // Without test mode the edit box is disabled and only shows what was saved.
        if (!isTest) {
            et_model29.setEnabled(false);
        }
        answer = this.material.getAnswer();
        if (null == answer) {
            answer = new ArrayList<>();
        }

        //自定义字体
        if (isUseCustomFont) {
            // Applies the custom font from the assets and a 20 sp text size to the title.
            Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel29.setTypeface(typeFace);
            tvModel29.setTextSize(20);
        }

        //添加图片，先查看是否插图还存在没有
        if (null != data.getPicture_list()) {
            // Only the first picture is shown. An empty but non-null list throws here.
            StudyBean.PictureListBean pictureListBean = data.getPicture_list().get(0);
            String picName = pictureListBean.getName();
            File destFile = new File(AppConstants.corpusDir + stage_id + "conceal" + picName);
            // If the file named with "conceal" exists, Glide loads the stage folder's picture file
            // directly with caching off. Otherwise setPic is given the stage folder and the
            // picture name.
            if (destFile.exists()) {
                File file = new File(AppConstants.corpusDir + stage_id + "/" + picName);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .priority(Priority.HIGH);
                Glide.with(mContext)
                        .load(file)
                        .apply(options)
                        .into(ivModel29);
            } else {
                setPic(ivModel29, AppConstants.corpusDir + stage_id + "/", pictureListBean.getName());
            }
        }

        // Only the first issue module supplies the target count.
        word_count = data.getIssues_module().get(0).getWord_count();
        String title;
        if (null != data.getSubtitle()) {
            title = data.getSubtitle();
            tvModel29.setText(title);
        } else {
            // With no subtitle, the title is the model_29 string with the target count formatted
            // into it.
            title = String.format(mContext.getResources().getString(R.string.model_29), word_count);
            tvModel29.setText(title);
        }
        // The cast truncates: "50" gives 60, and "7" gives 8 (from 8.4). A non-numeric count makes
        // parseInt throw.
        maxNum = (int) (Integer.parseInt(data.getIssues_module().get(0).getWord_count()) * 1.2f);
        tvLeft.setText("0/" + word_count);

        // On a first attempt, one empty answer is attached to the material with its hsk_type and
        // id, and the test id wins when present. Otherwise the first saved answer is put back into
        // the edit box. maxNum is already set at this point, so the restored text is kept.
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
            et_model29.setText(answerBean.getTopicAnswer());
            tvLeft.setText(answerBean.getTopicAnswer().length() + "/" + word_count);
        }

    }

    /**
     * Scales the view up from zero around its center, makes it visible and starts it. The listener
     * is attached afterwards.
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
     * No-op when the container is not bound. The listener's callbacks are empty. start() is called
     * again from a posted runnable, so the scale-up runs from its beginning after layout.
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
        // Copies the trimmed text into answerBean, the entry in the answer list, before returning
        // the material. Calling this before setData fails on the null answerBean.
        answerBean.setTopicAnswer(et_model29.getText().toString().trim());
        return this.material;
    }

}
