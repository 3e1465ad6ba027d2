/*
 * Shows a single-choice question with three picture options and a standard-audio player, and
 * records the chosen option's letter in a MaterialAnswer. setData must run first: it stores the
 * question, enables taps only in test mode, loads the three images, and restores or creates the
 * one AnswerBean that onClick later overwrites. play posts a MyRunnable on the sound view one
 * second later to play the standard recording count times. onDestroy clears canPlay and removes
 * the pending runnable so a late tick does nothing.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.listener.PlayListener;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.widget.GlideRoundTransform;
import com.veltavel.chinlab.widget.SoundPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModelView2 extends BaseModelView implements View.OnClickListener {


    @BindView(R.id.iv_model2_1)
    ImageView ivModel21;
    @BindView(R.id.iv_model2_2)
    ImageView ivModel22;
    @BindView(R.id.iv_model2_3)
    ImageView ivModel23;
    @BindView(R.id.iv_model2_11)
    ImageView ivModel211;
    @BindView(R.id.iv_model2_22)
    ImageView ivModel222;
    @BindView(R.id.iv_model2_33)
    ImageView ivModel233;
    @BindView(R.id.rl_model2_1)
    RelativeLayout rlModel21;
    @BindView(R.id.rl_model2_2)
    RelativeLayout rlModel22;
    @BindView(R.id.rl_model2_3)
    RelativeLayout rlModel23;

    @BindView(R.id.single_syllable_play_control)
    SoundPlayerView single_syllable_play_control;
    /**
     * These flags track which of the three options is currently selected. Selecting one clears the
     * other two, so at most one is true, and tapping the selected option again clears it.
     */
    private boolean chooseOne, chooseTwo, chooseThree;

    private StudyBean studyBean;
    private String stage_id;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    private Boolean first;
    private MaterialAnswer material;
    private String is_lastStage;

    private boolean isTest;

    /**
     * Full path of the standard recording: corpusDir + stage_id + "/" + the voice list name. It
     * stays null when the question has no voice list, and MyRunnable only opens it after checking
     * for a voice list.
     */
    private String mStandardUrl = null;
    private String voice;

    //语音播放相关
    private MyRunnable myRunnable;
    /**
     * Number of times the standard audio is played. It is parsed from voice and reset on every
     * play call.
     */
    private int count;

    public ModelView2(Context context) {
        super(context);
    }

    public ModelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAnswer getData() {
        return material;
    }

    @Override
    void initView(Context mContext) {
        // The layout is inflated with no parent and then added as a child. Its root layout params
        // from XML are therefore not applied, and addView gives it default params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_model_two_new, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case flips its own flag. On select, it marks its image, clears the other two
            // images and flags, and writes the letter of the picture option at the same index (0,
            // 1, 2) of the first issues module. On deselect it writes "". Example: tapping the
            // second container with nothing chosen sets chooseTwo and stores option 1's letter.
            // Tapping it again stores "".
            case R.id.rl_model2_1:
                chooseOne = !chooseOne;
                if (chooseOne) {
                    ivModel21.setSelected(true);
                    ivModel22.setSelected(false);
                    ivModel23.setSelected(false);
                    chooseTwo = false;
                    chooseThree = false;
                    // Needs answerBean from setData and at least three picture options in the
                    // first issues module.
                    answerBean.setTopicAnswer(studyBean.getIssues_module().get(0).getPicture_options().get(0).getLetter());
                } else {
                    ivModel21.setSelected(false);
                    answerBean.setTopicAnswer("");
                }
                break;
            case R.id.rl_model2_2:
                chooseTwo = !chooseTwo;
                if (chooseTwo) {
                    ivModel22.setSelected(true);
                    ivModel21.setSelected(false);
                    ivModel23.setSelected(false);
                    chooseOne = false;
                    chooseThree = false;
                    answerBean.setTopicAnswer(studyBean.getIssues_module().get(0).getPicture_options().get(1).getLetter());
                } else {
                    ivModel22.setSelected(false);
                    answerBean.setTopicAnswer("");
                }
                break;
            case R.id.rl_model2_3:
                chooseThree = !chooseThree;
                if (chooseThree) {
                    ivModel23.setSelected(true);
                    ivModel21.setSelected(false);
                    ivModel22.setSelected(false);
                    chooseOne = false;
                    chooseTwo = false;
                    answerBean.setTopicAnswer(studyBean.getIssues_module().get(0).getPicture_options().get(2).getLetter());
                } else {
                    ivModel23.setSelected(false);
                    answerBean.setTopicAnswer("");
                }
                break;
        }
    }

    public void setData(StudyBean studyBean, Boolean first, boolean useCustomFont, MaterialAnswer materialAnswer, String stage_id, boolean isTest, String is_lastStage) {
        this.studyBean = studyBean;
        this.material = materialAnswer;
        this.stage_id = stage_id;
        this.first = first;
        this.isTest = isTest;
        this.is_lastStage = is_lastStage;
        // Outside test mode no listener is attached and the containers are made non-clickable, so
        // a restored answer is shown read-only.
        if (isTest) {
            rlModel21.setOnClickListener(this);
            rlModel22.setOnClickListener(this);
            rlModel23.setOnClickListener(this);
        } else {
            rlModel21.setClickable(false);
            rlModel22.setClickable(false);
            rlModel23.setClickable(false);
        }

        if (studyBean.getVoice_list() != null) {
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + studyBean.getVoice_list().getName();
        }
        voice = studyBean.getVoice();
        // A missing voice count defaults to "1". parseInt throws NumberFormatException for a
        // non-numeric value.
        if (voice == null) {
            voice = "1";
        }
        count = Integer.parseInt(voice);

        // The images are center-cropped and given rounded corners of radius 10, with a placeholder
        // while loading. Memory and disk caching are both off, so every load reads the source
        // again.
        RequestOptions requestOptions2 = new RequestOptions().centerCrop()
                .placeholder(R.drawable.default_image)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(mContext, 10))
                .priority(Priority.HIGH);

        // Only the first issues module is used. A non-null option list must hold at least three
        // entries, or get(2) throws IndexOutOfBoundsException.
        if (studyBean.getIssues_module().get(0).getPicture_options() != null) {
            List<StudyBean.IssuesModuleBean.PictureOptionsBean> picture_options = studyBean.getIssues_module().get(0).getPicture_options();
            StudyBean.IssuesModuleBean.PictureOptionsBean pictureOptionsBean1 = picture_options.get(0);
            String name = pictureOptionsBean1.getOptions().getName();
            // A file already present in the stage's corpus directory is loaded directly. Otherwise
            // the directory and name go to setPic.
            if (new File(AppConstants.corpusDir + stage_id + "/" + name).exists()) {
                File file = new File(AppConstants.corpusDir + stage_id + "/" + name);
                Glide.with(mContext).load(file).apply(requestOptions2).into(ivModel211);
            } else {
                setPic(ivModel211, AppConstants.corpusDir + stage_id + "/", pictureOptionsBean1.getOptions().getName());
            }

            StudyBean.IssuesModuleBean.PictureOptionsBean pictureOptionsBean2 = picture_options.get(1);
            String name2 = pictureOptionsBean2.getOptions().getName();
            if (new File(AppConstants.corpusDir + stage_id + "/" + name2).exists()) {
                File file2 = new File(AppConstants.corpusDir + stage_id + "/" + name2);
                Glide.with(mContext).load(file2).apply(requestOptions2).into(ivModel222);
            } else {
                setPic(ivModel222, AppConstants.corpusDir + stage_id + "/", pictureOptionsBean2.getOptions().getName());
            }
            StudyBean.IssuesModuleBean.PictureOptionsBean pictureOptionsBean3 = picture_options.get(2);
            String name3 = pictureOptionsBean3.getOptions().getName();
            if (new File(AppConstants.corpusDir + stage_id + "/" + name3).exists()) {
                File file3 = new File(AppConstants.corpusDir + stage_id + "/" + name3);
                Glide.with(mContext).load(file3).apply(requestOptions2).into(ivModel233);
            } else {
                setPic(ivModel233, AppConstants.corpusDir + stage_id + "/", pictureOptionsBean3.getOptions().getName());
            }
        }

        //设置标准读音
        single_syllable_play_control.setStandardUrl(mStandardUrl);
        single_syllable_play_control.setPlayListener(new PlayListener() {
            @Override
            public void finishPlay() {
            }

            @Override
            public void isPlaying() {

            }
        });


        // With no saved answer, a one-element list holding an empty AnswerBean is attached to the
        // material along with the HSK type. The material id is the test id when present, otherwise
        // lgmt_id. A saved answer reuses its first bean and reselects the first, second or third
        // image for "A", "B" or "C". Any other value leaves nothing selected.
        answer = material.getAnswer();
        if (answer == null || answer.size() <= 0) {
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            material.setAnswer(answer);
            material.setHsk_type(studyBean.getHsk_type());
            if (studyBean.getLgmt_testid() != null)
                material.setMaterial_id(studyBean.getLgmt_testid());
            else
                material.setMaterial_id(studyBean.getLgmt_id());
        } else {
            answerBean = answer.get(0);
            if (answerBean.getTopicAnswer().equals("A")) {
                ivModel21.setSelected(true);
                chooseOne = true;
            } else if (answerBean.getTopicAnswer().equals("B")) {
                ivModel22.setSelected(true);
                chooseTwo = true;
            } else if (answerBean.getTopicAnswer().equals("C")) {
                ivModel23.setSelected(true);
                chooseThree = true;
            }
        }

    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }

    /**
     * Does nothing outside test mode. count is reset from voice so each call plays the full number
     * of repeats, and the runnable is posted on the sound view with a 1000 ms delay.
     */
    public void play(boolean first) {
        if (!isTest) return;
        this.first = first;
        canPlay = true;
        count = Integer.parseInt(voice);
        myRunnable = new MyRunnable();
        single_syllable_play_control.postDelayed(myRunnable, 1000);
    }

    public void onDestroy() {
        // canPlay is cleared before anything else so that a runnable already running or dequeued
        // skips playback.
        canPlay = false;
        if (single_syllable_play_control != null) {
            single_syllable_play_control.destroy();
            if (myRunnable != null)
                single_syllable_play_control.removeCallbacks(myRunnable);
        }
    }

    class MyRunnable implements Runnable {

        @Override
        public void run() {
            // When is_lastStage is "1" and first is true, nothing plays, which keeps the audio to
            // a single play.
            if (is_lastStage.equals("1") && first) return;//只播放一次
            if (studyBean.getVoice_list() != null && canPlay) {
                File fileChuan = new File(mStandardUrl);
                // A missing or zero-length local recording goes to setVoice with the directory,
                // name and count. Otherwise the local file is played count times, and in test mode
                // an EventTimeStartMessage(true) is posted on EventBus.
                if (!fileChuan.exists() || fileChuan.length() <= 0) {
                    setVoice(single_syllable_play_control, AppConstants.corpusDir + stage_id + "/",
                            studyBean.getVoice_list().getName(), count);
                } else {
                    single_syllable_play_control.playStandardFiles(count);
                    if (isTest) {
                        EventBus.getDefault().post(new EventTimeStartMessage(true));
                    }
                }

            }
        }
    }
}
