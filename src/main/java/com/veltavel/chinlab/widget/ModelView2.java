/*
 * Shows a listening question with three picture tiles and one audio clip, where the learner picks
 * one tile. setData must run first: it stores the question and any saved answer, loads the three
 * images and sets up the play control. It then either restores a saved choice or attaches a fresh
 * blank AnswerBean to the MaterialAnswer. onClick writes the tapped option's letter into that same
 * AnswerBean, so getData returns the updated answer with no extra step. play posts MyRunnable,
 * which replays the audio a set number of times and, in test mode, posts a timer-start event;
 * onDestroy stops the control and drops pending callbacks.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.PlayAssetData;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.utils.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 三张图片 播放一个音频 选择
 **/
public class ModelView2 extends BaseModelView implements View.OnClickListener {
    @BindView(R.id.iv_model2_1)
    ImageView ivModel21;
    @BindView(R.id.rl_model2_1)
    RelativeLayout rlModel21;
    @BindView(R.id.iv_model2_2)
    ImageView ivModel22;
    @BindView(R.id.rl_model2_2)
    RelativeLayout rlModel22;
    @BindView(R.id.iv_model2_3)
    ImageView ivModel23;
    @BindView(R.id.rl_model2_3)
    RelativeLayout rlModel23;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    @BindView(R.id.single_syllable_play_control)
    PlayControlViewStudy single_syllable_play_control;

    /**
     * These mirror which tile is selected. Each selecting branch of onClick sets one flag and
     * clears the other two, and tapping the same tile again toggles it off.
     */
    private boolean chooseOne, chooseTwo, chooseThree;
    /**
     * This is the first entry of the material's answer list, either restored or created in
     * setData. onClick writes to it directly, and it stays null until setData runs.
     */
    private AnswerBean answerBean;
    private StudyBean studyBean;
    /**
     * Full path of the question audio, built as corpusDir + stage_id + "/" + the voice name. It
     * stays null when the question has no voice list.
     */
    private String mStandardUrl = null;
    private PlayAssetData mPrePlayData = null;
    /**
     * Only one instance is kept, so play and onDestroy can cancel the pending post before a new
     * one replaces it.
     */
    private MyRunnable myRunnable;
    /**
     * Number of plays still to come. setData and play reset it from voice, and MyRunnable
     * decrements it after each playback from an existing file.
     */
    private int count;
    /**
     * Repeat count as text from the question, defaulting to "1" when absent. It must parse as an
     * integer, or setData and play throw.
     */
    private String voice;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    /**
     * Boxed flag passed in through setData and play; MyRunnable unboxes it in its level check.
     */
    private Boolean first;
    private boolean needPinYin;
    private String stage_id;
    private boolean isTest;

    public ModelView2(Context context) {
        super(context);
    }

    public ModelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_two, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    private Animation chooseViewAnimation = null;

    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation.AnimationListener wordViewAnimListener = null;

    /**
     * Builds a scale animation from zero to full size around the view's centre, makes the view
     * visible and starts it at once. The listener is attached after starting, and the animation is
     * returned so the caller can start it again.
     */
    private Animation scaleIn(final View view, long durationMillis, long delayMillis, Animation.AnimationListener animationListener) {
        Animation scaleAnimation = new ScaleAnimation(0.0f, 1.0f,
                0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(durationMillis);
        scaleAnimation.setStartOffset(delayMillis);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(animationListener);
        return scaleAnimation;
    }

    /**
     * Does nothing until the layout has been bound, because rl_contstrction_parient is null before
     * that.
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
            // Posting queues a second start on the view's message queue, so it runs after the
            // current UI pass rather than inside it.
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

    /**
     * Single-choice toggling. For example, with tile 1 selected, tapping tile 2 sets chooseTwo,
     * unselects tiles 1 and 3 and stores the letter of picture option 1. Tapping tile 2 again
     * unselects it and stores "". setData must have run, since answerBean and studyBean are read
     * here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_model2_1:
                chooseOne = !chooseOne;
                if (chooseOne) {
                    rlModel21.setSelected(true);
                    rlModel22.setSelected(false);
                    rlModel23.setSelected(false);
                    chooseTwo = false;
                    chooseThree = false;
                    // Options are read by fixed index 0, 1 and 2 from the first issue module,
                    // matching the three tiles in order.
                    answerBean.setTopicAnswer(studyBean.getIssues_module().get(0).getPicture_options().get(0).getLetter());
                } else {
                    rlModel21.setSelected(false);
                    answerBean.setTopicAnswer("");
                }
                break;
            case R.id.rl_model2_2:
                chooseTwo = !chooseTwo;
                if (chooseTwo) {
                    rlModel22.setSelected(true);
                    rlModel21.setSelected(false);
                    rlModel23.setSelected(false);
                    chooseOne = false;
                    chooseThree = false;
                    answerBean.setTopicAnswer(studyBean.getIssues_module().get(0).getPicture_options().get(1).getLetter());
                } else {
                    rlModel22.setSelected(false);
                    answerBean.setTopicAnswer("");
                }
                break;
            case R.id.rl_model2_3:
                chooseThree = !chooseThree;
                if (chooseThree) {
                    rlModel23.setSelected(true);
                    rlModel21.setSelected(false);
                    rlModel22.setSelected(false);
                    chooseOne = false;
                    chooseTwo = false;
                    answerBean.setTopicAnswer(studyBean.getIssues_module().get(0).getPicture_options().get(2).getLetter());
                } else {
                    rlModel23.setSelected(false);
                    answerBean.setTopicAnswer("");
                }
                break;
        }
    }

    /**
     * Order matters: listeners and clickability are set first, then the audio path, repeat count,
     * images and play control, and finally the answer. When the first issue module has picture
     * options it needs at least three, and mat must be non-null.
     */
    public void setData(StudyBean studyBean, Boolean first, boolean needPinYin, MaterialAnswer mat, String stage_id, boolean isTest) {
        this.studyBean = studyBean;
        this.needPinYin = needPinYin;
        this.material = mat;
        this.stage_id = stage_id;
        this.first = first;
        this.isTest = isTest;
        // Outside test mode the tiles get no listener and are made non-clickable, so a restored
        // choice is shown but cannot change.
        if(isTest) {
            rlModel21.setOnClickListener(this);
            rlModel22.setOnClickListener(this);
            rlModel23.setOnClickListener(this);
        }else{
            rlModel21.setClickable(false);
            rlModel22.setClickable(false);
            rlModel23.setClickable(false);
        }
        if (studyBean.getVoice_list() != null) {
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + studyBean.getVoice_list().getName();
        }
        voice = studyBean.getVoice();
        if (voice == null){
            voice="1";
        }
        count = Integer.parseInt(voice);
        // Images skip both the memory and disk caches, so each bind reads the file again and shows
        // the default image while it loads.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_image)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH);
        if (studyBean.getIssues_module().get(0).getPicture_options() != null) {
            List<StudyBean.IssuesModuleBean.PictureOptionsBean> picture_options = studyBean.getIssues_module().get(0).getPicture_options();
            StudyBean.IssuesModuleBean.PictureOptionsBean pictureOptionsBean = picture_options.get(0);
            String name2 = pictureOptionsBean.getOptions().getName();
            // The marker name joins stage_id, "conceal" and the image name with no separator,
            // directly under corpusDir. When that file exists the picture loads straight from the
            // stage folder; otherwise the inherited setPic gets the folder and name.
            File myFile2 = new File(AppConstants.corpusDir + stage_id + "conceal" + name2);
            if (myFile2.exists()) {
                File file = new File(AppConstants.corpusDir + stage_id + "/" + name2);
                Glide.with(mContext).load(file).apply(options).into(ivModel21);
            } else {
                setPic(ivModel21, AppConstants.corpusDir + stage_id + "/", pictureOptionsBean.getOptions().getName());
            }
            StudyBean.IssuesModuleBean.PictureOptionsBean pictureOptionsBean1 = picture_options.get(1);
            String name1 = pictureOptionsBean1.getOptions().getName();
            File myFile1 = new File(AppConstants.corpusDir + stage_id + "conceal" + name1);
            if (myFile1.exists()) {
                File file = new File(AppConstants.corpusDir + stage_id + "/" + name1);
                Glide.with(mContext).load(file).apply(options).into(ivModel22);
            } else {
                setPic(ivModel22, AppConstants.corpusDir + stage_id + "/", pictureOptionsBean1.getOptions().getName());
            }
            StudyBean.IssuesModuleBean.PictureOptionsBean pictureOptionsBean2 = picture_options.get(2);
            String name = pictureOptionsBean2.getOptions().getName();
            File myFile = new File(AppConstants.corpusDir + stage_id + "conceal" + name);
            if (myFile.exists()) {
                File file = new File(AppConstants.corpusDir + stage_id + "/" + name);
                Glide.with(mContext).load(file).apply(options).into(ivModel23);
            } else {
                setPic(ivModel23, AppConstants.corpusDir + stage_id + "/", pictureOptionsBean2.getOptions().getName());
            }
        }
        // Only the left button of the play control stays in use, and it receives the audio path
        // even when that path is null.
        single_syllable_play_control.setStandardUrl(mStandardUrl);
        single_syllable_play_control.setCenterGone();
        single_syllable_play_control.setRightGone();
        single_syllable_play_control.setLeftCicked(false);

        // Restores a saved choice by fixed letter: "A", "B" and "C" select tiles 1, 2 and 3, and
        // any other value leaves every tile unselected. getTopicAnswer must be non-null here.
        answer = material.getAnswer();
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            if (answerBean.getTopicAnswer().equals("A")) {
                rlModel21.setSelected(true);
                chooseOne = true;
            } else if (answerBean.getTopicAnswer().equals("B")) {
                rlModel22.setSelected(true);
                chooseTwo = true;
            } else if (answerBean.getTopicAnswer().equals("C")) {
                rlModel23.setSelected(true);
                chooseThree = true;
            }
        } else {
            // With no saved answer, a single blank AnswerBean is attached to the material. The
            // material also gets the HSK type and a material id, preferring lgmt_testid and
            // falling back to lgmt_id.
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            material.setAnswer(answer);
            material.setHsk_type(studyBean.getHsk_type());
            if(studyBean.getLgmt_testid()!=null){
                material.setMaterial_id(studyBean.getLgmt_testid());
            }else {
                material.setMaterial_id(studyBean.getLgmt_id());
            }
        }
    }

    /**
     * Each run plays once and reschedules itself. For example, with voice "2", play sets count to
     * 2 and posts after 1000 ms. The first run plays, count becomes 1, and it reposts after the
     * returned value plus 500 ms. The second run plays, count becomes 0, and it stops.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            // Skips playback at HSK level 3 or higher on a first pass outside test mode. The level
            // string must parse as an integer.
            if ((Integer.parseInt(studyBean.getHsk_level())>=3&&first)&&!isTest)
                return;

            if (studyBean.getVoice_list() != null) {
                if (canPlay) {
                    File file = new File(mStandardUrl);
                    // When the audio file is missing or empty, setVoice gets the folder, name and
                    // current count. This run neither decrements count nor reposts.
                    if (!file.exists() || file.length() <= 0) {
                        setVoice(single_syllable_play_control, AppConstants.corpusDir + stage_id + "/", studyBean.getVoice_list().getName(), count);
                    } else {
                        int i = single_syllable_play_control.playStandardFiles();
                        count--;
                        if (count > 0) {
                            single_syllable_play_control.postDelayed(myRunnable, i + 500);
                        }
                        if(isTest) {
                            EventBus.getDefault().post(new EventTimeStartMessage(true));
                        }
                    }
                }
            }
        }
    }

    /**
     * canPlay is cleared first, so any run that still fires finds it false and plays nothing.
     */
    public void onDestroy() {
        canPlay = false;
        if (single_syllable_play_control != null) {
            single_syllable_play_control.destory();
            if (myRunnable != null)
                single_syllable_play_control.removeCallbacks(myRunnable);
        }
        removeRunnable();
    }

    /**
     * Acts only in test mode. It resets count from voice and cancels any pending run before
     * posting a new one, so repeated calls do not stack playback loops.
     */
    public void play(boolean first) {
        if(!isTest){
            return;
        }
        this.first = first;
        canPlay = true;
        count = Integer.parseInt(voice);
        if (myRunnable != null)
            single_syllable_play_control.removeCallbacks(myRunnable);
        myRunnable = new MyRunnable();
        single_syllable_play_control.postDelayed(myRunnable, 1000);
    }
}
