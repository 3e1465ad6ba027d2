/*
 * Shows one listen-and-record question. A player plays a standard clip from the corpus directory a
 * set number of times, and a recorder saves the learner's answer under the stage's audio
 * directory. setData must run first, because it fills the paths, the play count and answerBean
 * that play, MyRunnable and getData read. play posts MyRunnable on the player after one second,
 * and each finished playback lowers count and makes the recorder clickable again. The
 * RecordListener callbacks track recording so that play and any pending playback stay off while it
 * runs, and getData copies the recorded path, voice text and voice time into the first answer.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.PlayListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.widget.RecordSoundView;
import com.veltavel.chinlab.widget.SoundPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModelView14 extends BaseModelView implements RecordListener {

    @BindView(R.id.single_syllable_play_control)
    SoundPlayerView singleSyllablePlayControl;
    @BindView(R.id.practise_play_control)
    RecordSoundView practise_play_control;

    private View mView = null;
    private String name = "";
    private String record_url = "";
    private String stage_id;

    private List<AnswerBean> answer;
    private String voice;
    /**
     * Playbacks left before the recorder gets setAnimator; setData and play reset it from voice,
     * and finishPlay lowers it.
     */
    private int count;
    /**
     * A boxed Boolean; MyRunnable unboxes it only when is_lastStage is "1", because the &&
     * short-circuits.
     */
    private Boolean first;
    private MyRunnable myRunnable;
    private boolean isTest;

    private String mStandardUrl;
    private String is_lastStage;
    private MaterialAnswer material;
    private StudyBean studyBean;
    private AnswerBean answerBean;

    private boolean isRecording = false;
    private String local_url;

    public ModelView14(Context context) {
        super(context);
    }

    public ModelView14(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * answerBean is the first element of material's answer list, so the returned material carries
     * these values. record_url stays empty until startRecord has run, so a question with no
     * recording yields an empty topic answer.
     */
    public MaterialAnswer getData() {
        answerBean.setTopicAnswer(record_url);
        answerBean.setVoice_text(practise_play_control.getVoiceText());
        answerBean.setVoice_time(practise_play_control.getVoiceTime());
        return material;
    }

    /**
     * Looks up a drawable by name in this app's package; getIdentifier returns 0 when no drawable
     * matches.
     */
    public int getResource(String imageName) {
        int resId = getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
        return resId;
    }

    @Override
    void initView(Context context) {
        // Inflated without a parent, then attached to this view as its only added child.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_model_fourteen_new, null);
        ButterKnife.bind(this, mView);

        this.addView(mView);
    }

    public void onDestroy() {
        // Clearing canPlay keeps an already posted MyRunnable from playing, and removeCallbacks
        // below drops one that has not run yet.
        canPlay = false;
        isRecording = false;
        if (singleSyllablePlayControl != null) {
            singleSyllablePlayControl.destroy();
            if (myRunnable != null) singleSyllablePlayControl.removeCallbacks(myRunnable);
        }

        if (practise_play_control != null) {
            int state = practise_play_control.getState();
            // A state of 1 only dismisses the recorder's popup; any other state releases the
            // recorder.
            if (state == 1) {
                practise_play_control.dismissPop();
            } else {
                practise_play_control.release();
            }
        }
    }

    public void play(boolean first) {
        // Automatic playback happens only in test mode and never during a recording; the recorder
        // stays unclickable until finishPlay enables it.
        if (!isTest) return;
        if (isRecording) return;
        if (practise_play_control != null) practise_play_control.setUnClick();
        this.first = first;
        canPlay = true;
        // Restarts the count on every call. For example, voice "3" gives count 3, which is also
        // passed to playStandardFiles, and setAnimator runs once finishPlay has lowered count to
        // 0.
        count = Integer.parseInt(voice);
        myRunnable = new MyRunnable();
        singleSyllablePlayControl.postDelayed(myRunnable, 1000);
    }

    /**
     * flag is not read.
     */
    public void setData(final StudyBean studyBean, boolean flag, Boolean first,
                        MaterialAnswer material, String stage_id, boolean isTest, String is_lastStage) {
        this.material = material;
        this.studyBean = studyBean;
        this.first = first;
        this.stage_id = stage_id;
        this.isTest = isTest;
        this.is_lastStage = is_lastStage;

        // mStandardUrl stays null when there is no voice_list; MyRunnable checks voice_list before
        // using it.
        if (studyBean.getVoice_list() != null) {
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + studyBean.getVoice_list().getName();
        }

        answer = material.getAnswer();
        String topicAnswer = "";
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            // In test mode the saved topic answer is already a full path, otherwise a file name
            // under audioDir/stage_id. An empty one gets a fresh name in both.
            if (isTest || TextUtils.isEmpty(answerBean.getTopicAnswer())) {
                topicAnswer = answerBean.getTopicAnswer();
                if (topicAnswer == null || topicAnswer.isEmpty()) {
                    // A fresh file name is getStringRandom(3), then the current time in
                    // milliseconds, then ".aac".
                    name = getStringRandom(3) + System.currentTimeMillis() + ".aac";
                    topicAnswer = AppConstants.audioDir + stage_id + "/" + name;
                }
            } else {
                topicAnswer = AppConstants.audioDir + stage_id + "/" + answerBean.getTopicAnswer();
            }
        } else {
            // With no saved answer, one empty AnswerBean is created and attached to material, so
            // getData has a bean to write into. The HSK type and material id are copied too, with
            // lgmt_testid preferred over lgmt_id.
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(studyBean.getHsk_type());
            if (studyBean.getLgmt_testid() != null) {
                this.material.setMaterial_id(studyBean.getLgmt_testid());
            } else {
                this.material.setMaterial_id(studyBean.getLgmt_id());
            }

            name = getStringRandom(3) + System.currentTimeMillis() + ".aac";
            topicAnswer = AppConstants.audioDir + stage_id + "/" + name;
        }

        local_url = topicAnswer;
        this.voice = studyBean.getVoice();
        // A missing voice means one playback; a non-numeric value makes parseInt throw.
        if (voice == null) voice = "1";
        count = Integer.parseInt(voice);

        singleSyllablePlayControl.setStandardUrl(mStandardUrl);
        practise_play_control.setUnClick();

        File file = new File(AppConstants.audioDir + stage_id);
        // The stage's audio directory must exist before the recorder writes local_url into it.
        if (!file.exists()) file.mkdirs();

        //如果已经录制了，就显示时长
        if (new File(local_url).exists()) {
            //获取时长
            int duration = AudioHelper.getInstance(mContext).getAudioDuration(local_url);
            // Integer division keeps whole seconds only, e.g. 4500 ms shows as 4''.
            practise_play_control.setTopText(duration / 1000 + "''");
        }

        singleSyllablePlayControl.setPlayListener(new PlayListener() {
            @Override
            public void finishPlay() {
                // Each finished playback makes the recorder clickable; once count drops to 0 or
                // below, setAnimator is applied to it.
                practise_play_control.setCanClick();
                count--;
                if (count <= 0) setAnimator(practise_play_control);
            }

            @Override
            public void isPlaying() {
                // Keeps the recorder unclickable while the clip plays.
                practise_play_control.setUnClick();
            }
        });

        practise_play_control.setUrl(local_url);
        practise_play_control.setBaidu(true);
        practise_play_control.setMaxTime(180);
        practise_play_control.setRecordListener(this);
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {
    }

    @Override
    public void startRecord() {
        // Stops a pending MyRunnable from playing and blocks play until stopRecord; the recording
        // target is the path chosen in setData.
        canPlay = false;
        isRecording = true;
        record_url = local_url;
    }

    @Override
    public void stopRecord() {
        isRecording = false;
    }

    class MyRunnable implements Runnable {
        @Override
        public void run() {
            // Skips playback on the first showing in the last stage.
            if (is_lastStage.equals("1") && first) return;
            if (studyBean.getVoice_list() != null && canPlay) {
                File file = new File(mStandardUrl);
                // A present, non-empty corpus file is played directly after any other AudioHelper
                // playback is stopped, and test mode posts EventTimeStartMessage(true). Otherwise
                // setVoice gets the directory, the file name and count.
                if (file.exists() && file.length() > 0) {
                    AudioHelper.getInstance(mContext).stopPlayback();
                    singleSyllablePlayControl.playStandardFiles(count);
                    if (isTest) EventBus.getDefault().post(new EventTimeStartMessage(true));
                } else {
                    setVoice(singleSyllablePlayControl, AppConstants.corpusDir +
                            stage_id + "/", studyBean.getVoice_list().getName(), count);
                }
            }
        }
    }
}
