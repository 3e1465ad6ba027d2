/*
 * A true/false study item: it shows the item's picture and plays its audio. In test mode it
 * records the learner's right or wrong choice in the MaterialAnswer returned by getData. setData
 * must run before play, since it sets voice, count, the audio path and the answer object that
 * onClick writes to. play posts MyRunnable on the player after one second. The runnable plays the
 * local audio or hands it to the base setVoice for download, and onDestroy cancels it and blocks
 * later playback through canPlay.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.PlayListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.widget.GlideRoundTransform;
import com.veltavel.chinlab.widget.SoundPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModelView1 extends BaseModelView implements View.OnClickListener {
    @BindView(R.id.iv_model1)
    ImageView ivModel1;
    @BindView(R.id.single_syllable_play_control)
    SoundPlayerView single_syllable_play_control;
    private String mStandardUrl = null;
    long durationMillis = 1000;
    long delayMillis = 0;
    private boolean needPinYin, isTest;
    private StudyBean studyBean;
    private AnswerBean answerBean;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.btn_wrong)
    ImageView btnWrong;
    /**
     * With is_lastStage and isTest, decides whether MyRunnable plays at all.
     */
    private boolean first;
    private String is_lastStage;
    private String stage_id;

    public ModelView1(Context context) {
        super(context);
    }

    public ModelView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAnswer getData() {
        return material;
    }

    /**
     * Runs from the base constructor, before this class's field initializers; the
     * ButterKnife-bound fields have no initializers, so the bindings made here are kept.
     */
    @Override
    void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);

        View view = mInflater.inflate(R.layout.layout_model_one_new, null);
        ButterKnife.bind(this, view);
        addView(view);

    }

    /**
     * Choosing one button deselects the other and stores "1" for right or "2" for wrong; tapping
     * the selected one again stores an empty answer. answerBean must already exist from setData.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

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

    private MyRunnable myRunnable;

    class MyRunnable implements Runnable {

        @Override
        public void run() {
            // Skips playback for the first item of a last stage outside test mode.
            if (is_lastStage.equals("1") && first && !isTest) {
                return;
            }
            if (studyBean.getVoice_list() == null) {
                return;
            }

            if (canPlay) {
                File file = new File(mStandardUrl);
                // A missing or empty file goes to setVoice, whose download completion plays it
                // with the same count.
                if (file.exists() && file.length() > 0) {
                    single_syllable_play_control.playStandardFiles(count);
                    if (isTest) {
                        EventBus.getDefault().post(new EventTimeStartMessage(true));
                    }
                } else {
                    setVoice(single_syllable_play_control, AppConstants.corpusDir + stage_id + "/", studyBean.getVoice_list().getName(), count);
                }
            }
        }
    }

    /**
     * Clearing canPlay stops both this runnable and a download finishing later from starting
     * audio; the pending callback is removed before the player is destroyed.
     */
    public void onDestroy() {
        canPlay = false;
        if (single_syllable_play_control != null) {
            if (myRunnable != null) {
                single_syllable_play_control.removeCallbacks(myRunnable);
            }
            single_syllable_play_control.destroy();
        }
    }

    private String voice;
    /**
     * Separate from the base class's private count; this one drives MyRunnable and is handed to
     * setVoice.
     */
    private int count;

    /**
     * Does nothing outside test mode. count is parsed again from voice, so setData must have run;
     * a non-numeric voice throws NumberFormatException. Each call posts a new runnable, and
     * onDestroy removes only the latest.
     */
    public void play(boolean first) {
        if (!isTest) {
            return;
        }
        count = Integer.parseInt(voice);
        this.first = first;
        canPlay = true;
        myRunnable = new MyRunnable();
        single_syllable_play_control.postDelayed(myRunnable, 1000L);

    }

    public void setData(StudyBean studyBean, boolean first, boolean needPinYin, final MaterialAnswer material, String stage_id, final boolean isTest, String is_lastStage) {
        this.studyBean = studyBean;
        this.needPinYin = needPinYin;
        this.material = material;
        this.first = first;
        this.stage_id = stage_id;
        this.isTest = isTest;
        this.is_lastStage = is_lastStage;
        // Outside test mode the buttons only show a restored choice and ignore taps.
        if (isTest) {
            btnRight.setOnClickListener(this);
            btnWrong.setOnClickListener(this);
        } else {
            btnRight.setClickable(false);
            btnWrong.setClickable(false);
        }
        if (studyBean.getVoice_list() != null) {
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + studyBean.getVoice_list().getName();
        }
        if (studyBean.getPicture_list() != null) {
            // Only the first picture is shown: a local file is loaded with a rounding argument of
            // 10, and a missing one goes to setPic, which downloads it into the same stage
            // directory.
            final StudyBean.PictureListBean pictureListBean = studyBean.getPicture_list().get(0);
            final String fileName = pictureListBean.getName();
            if (new File(AppConstants.corpusDir + stage_id + "/" + fileName).exists()) {
                File file = new File(AppConstants.corpusDir + stage_id + "/" + fileName);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .transform(new GlideRoundTransform(mContext, 10))
                        .placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//缓存
                        .priority(Priority.HIGH);//设置优先级
                //加载图片
                Glide.with(mContext).load(file).apply(options).into(ivModel1);

            } else {
                setPic(ivModel1, AppConstants.corpusDir + stage_id + "/", pictureListBean.getName());

            }

        }
        // A missing voice defaults to "1", so count becomes 1.
        voice = studyBean.getVoice();
        if(voice==null){
            voice="1";
        }

        count = Integer.parseInt(voice);
        answer = material.getAnswer();
        // With no saved answer, a blank one is attached to material along with its hsk type and
        // id, lgmt_testid taking precedence over lgmt_id; a saved answer restores the buttons, "1"
        // selecting right and "2" wrong.
        if (answer == null ||  answer.size() <= 0) {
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
        } else {
            answerBean = answer.get(0);
            if (answerBean.getTopicAnswer().equals("1")) {
                btnRight.setSelected(true);
            } else if (answerBean.getTopicAnswer().equals("2")) {
                btnWrong.setSelected(true);
            }
        }

        // mStandardUrl is still null here when the item has no voice list.
        single_syllable_play_control.setStandardUrl(mStandardUrl);
        single_syllable_play_control.setPlayListener(new PlayListener() {
            @Override
            public void finishPlay() {

            }

            @Override
            public void isPlaying() {

            }
        });

    }

    private Animation.AnimationListener wordViewAnimListener = null;

    /**
     * Left empty, so scores from showResult change nothing in this view.
     */
    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }
}
