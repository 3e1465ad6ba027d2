/*
 * Drives one speaking exercise: it plays a standard audio clip a set number of times, then lets
 * the learner record an answer that a speech engine scores and that is shown over the sentence
 * text. setData must run first, because it fills the answer bean, the recording path and the play
 * count that play, the playback listener and the recording callbacks then share. Engine results
 * reach onResult, which stores the score JSON in the answer bean, and getData returns the material
 * with the recording path. onDestroy stops pending playback, the record control and the engine.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.PlayListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.widget.RecordSoundView;
import com.veltavel.chinlab.widget.SoundPlayerView;
import com.xs.BaseSingEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelView19 extends BaseModelView implements RecordListener, BaseSingEngine.ResultListener {

    @BindView(R.id.single_syllable_play_control)
    SoundPlayerView singleSyllablePlayControl;
    @BindView(R.id.practise_play_control)
    RecordSoundView practise_play_control;
    @BindView(R.id.tv_model19)
    TextView tvModel19;

    private View mView = null;
    /**
     * Set by setData and again by play; MyRunnable skips playback when this is true and the stage
     * is marked last.
     */
    private Boolean first;
    private StudyBean studyBean;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    private ProgressListener mListener = null;
    private NextLessonListener mNextListener = null;
    /**
     * local_url is where a recording is written; record_url takes that path only once recording
     * starts, and getData reports it.
     */
    private String voice, record_url = "", local_url = "", stage_id;
    private String mStandardUrl = null;
    private String def_str, name = "", is_lastStage;
    private AnswerBean answerBean;
    private boolean isTest;
    private boolean isRecording = false;
    private int count;//录音听音总次数
    private MyRunnable myRunnable;

    public ModelView19(Context context) {
        super(context);
    }

    public ModelView19(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears canPlay first so a MyRunnable that still runs skips playback, then removes any
     * pending one from the player view, which is where play posted it.
     */
    public void onDestroy() {
        canPlay = false;
        isRecording = false;
        if (singleSyllablePlayControl != null) {
            singleSyllablePlayControl.destroy();
            if (myRunnable != null) {
                singleSyllablePlayControl.removeCallbacks(myRunnable);
            }
        }
        if (practise_play_control != null) {
            // In state 1 the record control is closed through its popup; in every other state it
            // is released.
            if (practise_play_control.getState() == 1) {
                practise_play_control.dismissPop();
            } else {
                practise_play_control.release();
            }
        }
        if (null != singEngine) {
            singEngine.cancel();
        }
    }



    public void setListener(ProgressListener listener) {
        mListener = listener;
    }

    public void setNextListener(NextLessonListener listener) {
        mNextListener = listener;
    }

    @Override
    void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.layout_model_nineteen_new, null);
        ButterKnife.bind(this, mView);
        addView(mView);
    }

    /**
     * Resources.getIdentifier returns 0 when no drawable of that name exists in the package.
     */
    public int getResource(String imageName) {
        int resId = getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
        return resId;
    }

    /**
     * Must run before play, startRecord or getData, since these rely on answerBean, local_url,
     * voice and the listeners set here.
     */
    public void setData(StudyBean studyBean, boolean isBigFont, Boolean first, MaterialAnswer material, String stageId, boolean isTest, String is_lastStage) {
        this.material = material;
        this.studyBean = studyBean;
        this.first = first;
        this.stage_id = stageId;
        this.isTest = isTest;
        this.is_lastStage = is_lastStage;
        if (isBigFont && null != mContext) {
            Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel19.setTypeface(typeFace);
            tvModel19.setTextSize(20);
        }
        // def_str takes the first sentence and serves both as the plain text and as the base that
        // showResult scores against.
        if (null != studyBean.getSentence_list()) {
            def_str = studyBean.getSentence_list().get(0).getSentence();
        }
        answer = material.getAnswer();
        if (null != answer && answer.size() > 0) {
            answerBean = answer.get(0);
            // Outside test mode the stored answer is a file name under the stage's audio folder;
            // in test mode it is used as a full path as it stands.
            local_url = !isTest ? AppConstants.audioDir + stage_id + "/" + answerBean.getTopicAnswer() : answerBean.getTopicAnswer();
            // With no stored answer, a fresh name is built from getStringRandom(3), the current
            // millisecond time and ".wav", so each new recording gets its own file in the stage
            // folder.
            if (TextUtils.isEmpty(answerBean.getTopicAnswer())) {
                name = getStringRandom(3) + System.currentTimeMillis() + ".wav";
                local_url = AppConstants.audioDir + stage_id + "/" + name;
            }
            String voice_json = answerBean.getVoice_json();
            // A saved score JSON is shown again through showResult; if it cannot be parsed, the
            // text view is left unchanged.
            if (voice_json != null && !TextUtils.isEmpty(voice_json)) {
                try {
                    JSONObject josnObject = new JSONObject(voice_json);
                    showResult(josnObject, tvModel19, def_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                tvModel19.setText(def_str);
            }
        } else {
            // With no answer yet, a placeholder answer with an empty topic answer is attached to
            // the material. The HSK type and a material id are added too, preferring the test id,
            // so getData later has a bean to fill.
            tvModel19.setText(def_str);
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(studyBean.getHsk_type());
            this.material.setMaterial_id(null != studyBean.getLgmt_testid() ? studyBean.getLgmt_testid() : studyBean.getLgmt_id());
            name = getStringRandom(3) + System.currentTimeMillis() + ".wav";
            local_url = AppConstants.audioDir + stage_id + "/" + name;
        }
        // Creates the stage folder so the recorder can write local_url there.
        File file = new File(AppConstants.audioDir + stage_id);
        if (!file.exists()) {
            file.mkdirs();
        }
        // An existing recording shows its length in whole seconds; integer division drops the
        // remainder, so 4500 ms shows 4''.
        if (new File(local_url).exists()) {
            int duration = AudioHelper.getInstance(mContext).getAudioDuration(local_url);
            practise_play_control.setTopText((duration / 1000) + "''");
        }
        if (studyBean.getVoice_list() != null) {
            // mStandardUrl stays null without a voice list, and MyRunnable then returns before
            // using it.
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + studyBean.getVoice_list().getName();
        }
        voice = studyBean.getVoice();
        // A missing play count defaults to one play; the value is parsed here and again in play,
        // so it must be a number string such as "3".
        if (voice == null) {
            voice = "1";
        }
        count = Integer.parseInt(voice);
        singleSyllablePlayControl.setStandardUrl(mStandardUrl);
        singleSyllablePlayControl.setPlayListener(new PlayListener() {
            @Override
            public void finishPlay() {
                practise_play_control.setCanClick();
                count--;
                if (count <= 0) {
                    setAnimator(practise_play_control);
                }
            }

            @Override
            public void isPlaying() {
                practise_play_control.setUnClick();
            }
        });
        practise_play_control.setUrl(local_url);
        practise_play_control.setMaxTime(30);
        practise_play_control.setRecordListener(this);
        // The record control stays locked until a play of the standard clip finishes and calls
        // setCanClick.
        practise_play_control.setUnClick();
        answer = this.material.getAnswer();
    }

    @Override
    public void startRecord() {

        // Makes this view the engine's listener so onResult and onEnd arrive here for this
        // recording.
        if (null != singEngine) {
            singEngine.setListener(this);
        }
        isRecording = true;
        XianShenrecordStart(local_url, studyBean.getVoice_text());
        // canPlay is cleared so a still-pending MyRunnable skips the clip. record_url is set only
        // now, so getData reports no recording path until recording has started.
        canPlay = false;
        record_url = local_url;
    }

    @Override
    public void stopRecord() {
        stop();
        isRecording = false;
        practise_play_control.setUnClick();
    }


    @Override
    public void onBegin() {

    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

        // Only the score type is kept, as a string, on the answer bean.
        answerBean.setVoice_score(score_type + "");
    }


    /**
     * Posted by play with a one-second delay; it rechecks its conditions when it runs, because
     * recording or onDestroy may have happened in between.
     */
    class MyRunnable implements Runnable {

        @Override
        public void run() {
            if ((is_lastStage.equals("1") && first)) {
                return;
            }
            if (studyBean.getVoice_list() == null) {
                return;
            }
            if (canPlay) { //若离开界面，停止播放
                File standFile = new File(mStandardUrl);
                // A non-empty local copy of the clip is played count times, and in test mode
                // EventTimeStartMessage(true) is posted on EventBus. Otherwise setVoice receives
                // the stage's corpus folder and the clip name.
                if (standFile.exists() && standFile.length() > 0) {
                    singleSyllablePlayControl.playStandardFiles(count);
                    if (isTest) {
                        EventBus.getDefault().post(new EventTimeStartMessage(true));
                    }
                } else {
                    setVoice(singleSyllablePlayControl, AppConstants.corpusDir + stage_id + "/", studyBean.getVoice_list().getName(), count);
                }
            }
        }
    }

    public MaterialAnswer getData() {

        // Writes record_url into the answer bean on every call, so the returned material carries
        // the latest recording path.
        answerBean.setTopicAnswer(record_url);
        return material;
    }

    /**
     * Acts only in test mode and while not recording. It locks the record control and returns
     * early when a file already exists at record_url, so an answered item is not played again.
     */
    public void play(boolean isAutoPlay) {
        if (!isTest) {
            return;
        }
        if (isRecording) {
            return;
        }
        if (practise_play_control != null) {
            practise_play_control.setUnClick();
        }
        File file = new File(record_url);
        if (file.exists()) {
            return;
        }
        this.first = isAutoPlay;
        myRunnable = new ModelView19.MyRunnable();
        canPlay = true;
        // The play count is reset from voice on each call, and the runnable is posted on the
        // player view, where onDestroy can remove it.
        count = Integer.parseInt(voice);
        singleSyllablePlayControl.postDelayed(myRunnable, 1000);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onEnd(int code, String msg) {
        Log.e("xianshegn", code + "");
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        // The score is drawn over def_str, and the full result JSON is saved as voice_json, which
        // setData parses to show it again when the item is reloaded.
        if (null != tvModel19 && def_str != null) {
            showResult(jsonObject, tvModel19, def_str);
        }
        if (jsonObject != null && studyBean != null) {
            String score = jsonObject.toString();//得分
            answerBean.setVoice_json(score);
        }
    }

    /**
     * This and the following engine callbacks do nothing in this view.
     */
    @Override
    public void onRealTimeEval(JSONObject json) {

    }

    @Override
    public void onUpdateVolume(int volume) {

    }

    @Override
    public void onRecordingBuffer(byte[] data, int size) {

    }

    @Override
    public void onRecordLengthOut() {

    }

    @Override
    public void onBackVadTimeOut() {

    }

    @Override
    public void onFrontVadTimeOut() {

    }

    @Override
    public void onRecordStop() {

    }

    @Override
    public void onPlayCompeleted() {

    }
}
