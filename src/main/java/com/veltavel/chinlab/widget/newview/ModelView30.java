/*
 * Shows one speaking question: a standard recording plays a set number of times, then the learner
 * records an answer that an engine scores through the ResultListener callbacks. setData must run
 * first, because it fills the state that play, startRecord, MyRunnable and the callbacks share.
 * The record control is disabled while the sample plays, startRecord clears canPlay so a pending
 * playback is skipped, and isRecording blocks play. The score and the result JSON go to the first
 * AnswerBean, which getData completes with the recording path.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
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
import com.veltavel.chinlab.listener.PlayListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.widget.GlideRoundTransform;
import com.veltavel.chinlab.widget.RecordSoundView;
import com.veltavel.chinlab.widget.SoundPlayerView;
import com.xs.BaseSingEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelView30 extends BaseModelView implements RecordListener, BaseSingEngine.ResultListener {

    private View mView = null;
    private MaterialAnswer material;
    private StudyBean studyBean;
    private boolean first, isTest;
    private String stage_id;
    private String is_lastStage;
    /**
     * Resources.getIdentifier returns 0 when the package has no drawable of that name.
     */
    public int getResource(String imageName) {
        return getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
    }

    /**
     * record_url stays empty until startRecord runs, so a call before any recording sets the topic
     * answer to "". answerBean is assigned only in setData, which must run first.
     */
    public MaterialAnswer getData() {
        answerBean.setTopicAnswer(record_url);
        return material;
    }

    private String record_url = "";
    /**
     * Path of the learner's recording, resolved by setData; an existing file there marks the
     * question as answered.
     */
    private String local_url = "";
    private String name = "";

    @BindView(R.id.single_syllable_play_control)
    SoundPlayerView singleSyllablePlayControl;
    @BindView(R.id.practise_play_control)
    RecordSoundView practise_play_control;
    @BindView(R.id.iv_model30)
    ImageView ivModel30;
    @BindView(R.id.tv_model_30)
    TextView tvModel30;


    private List<AnswerBean> answer;
    private AnswerBean answerBean;

    public ModelView30(Context context) {
        super(context);
    }

    public ModelView30(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String mStandardUrl;
    private String voice;
    /**
     * Plays of the standard audio still to come; finishPlay lowers it.
     */
    private int count;
    private boolean isRecording = false;

    private MyRunnable myRunnable;

    @Override
    void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.layout_model_thirty_new, null);
        ButterKnife.bind(this, mView);
        addView(mView);
    }

    /**
     * Runs only in test mode and not while recording. The record control is disabled first; if the
     * recording already exists the method stops there. Otherwise count is reset from voice, e.g.
     * "2" gives two plays, and MyRunnable is posted on the player view after one second.
     */
    public void play(boolean first) {
        if (!isTest) {
            return;
        }
        if (isRecording) {
            return;
        }
        if (practise_play_control != null) {
            practise_play_control.setUnClick();
        }
        File file = new File(local_url);
        if (file.exists()) {
            return;
        }
        this.first = first;
        canPlay = true;
        count = Integer.parseInt(voice);
        myRunnable = new MyRunnable();
        singleSyllablePlayControl.postDelayed(myRunnable, 1000);
    }

    /**
     * With is_lastStage "1" and first set it does nothing. Otherwise it needs a voice list and
     * canPlay still true, which startRecord or onDestroy may clear during the delay. A non-empty
     * standard file is played count times, posting EventTimeStartMessage(true) in test mode; if
     * that file is absent, setVoice gets the corpus folder, the voice name and count.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            if (is_lastStage.equals("1") && first) {
            } else {
                if (null != studyBean.getVoice_list() && canPlay) {
                    File main_url = new File(mStandardUrl);
                    if (main_url.exists() && main_url.length() > 0) {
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
    }

    /**
     * Re-registers this view with the engine so its results reach onResult, then records to
     * local_url with the voice text. canPlay is cleared so a pending MyRunnable plays nothing, and
     * record_url is set for getData.
     */
    @Override
    public void startRecord() {
        if (singEngine != null) {
            singEngine.setListener(this);
        }
        isRecording = true;
        XianShenrecordStart(local_url, studyBean.getVoice_text());
        canPlay = false;
        record_url = local_url;
    }

    @Override
    public void stopRecord() {

        stop();
        practise_play_control.setUnClick();
        isRecording = false;
    }

    private String def_str;

    /**
     * Binds one question. With no answers, one empty answer is created and attached to material,
     * named by a three-character getStringRandom prefix plus System.currentTimeMillis() and ".wav"
     * under audioDir/stage_id. Otherwise the first answer is reused. In test mode its topic answer
     * is used as a full path, otherwise as a file name under audioDir/stage_id; an empty one gets
     * such a fresh name in both.
     */
    public void setData(StudyBean studyBean, MaterialAnswer material, String stage_id, boolean first, boolean isTest, String is_lastStage) {
        this.material = material;
        this.studyBean = studyBean;
        this.first = first;
        this.isTest = isTest;
        this.stage_id = stage_id;
        this.is_lastStage = is_lastStage;
        answer = material.getAnswer();
        def_str = studyBean.getVoice_text();
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            // Outside test mode a stored topic answer is a file name: "x.wav" with stage_id "5"
            // gives audioDir + "5/x.wav". In test mode it is used as a full path.
            if (!isTest && !TextUtils.isEmpty(answerBean.getTopicAnswer())) {
                local_url = AppConstants.audioDir + stage_id + "/" + answerBean.getTopicAnswer();
            } else {
                local_url = answerBean.getTopicAnswer();
                if (local_url == null || local_url.isEmpty()) {
                    name = getStringRandom(3) + System.currentTimeMillis() + ".wav";
                    local_url = AppConstants.audioDir + stage_id + "/" + name;
                }
            }
            // A stored result is redisplayed through showResult; malformed JSON is only printed.
            String voice_json = answerBean.getVoice_json();
            if (voice_json == null || TextUtils.isEmpty(voice_json)) {
                tvModel30.setVisibility(GONE);
                tvModel30.setText(def_str);
            } else {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(voice_json);
                    tvModel30.setVisibility(VISIBLE);
                    showResult(jsonObject, tvModel30, def_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else {
            tvModel30.setVisibility(GONE);
            tvModel30.setText(def_str);
            // No answer yet: one empty answer is attached to material, with its hsk type and a
            // material id from lgmt_testid, or from lgmt_id when that is null.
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
            name = getStringRandom(3) + System.currentTimeMillis() + ".wav";
            local_url = AppConstants.audioDir + stage_id + "/" + name;
        }
        // A missing voice count means one play.
        voice = studyBean.getVoice();
        if (voice == null) {
            voice = "1";
        }
        count = Integer.parseInt(voice);
        File file = new File(AppConstants.audioDir + stage_id);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file1 = new File(local_url);
        // Shows the length of an existing recording, divided by 1000 with integer division: 3500
        // shows 3''.
        if (file1.exists()) {
            int second = AudioHelper.getInstance(mContext).getAudioDuration(local_url);
            practise_play_control.setTopText(second / 1000 + "''");
        }

        if (studyBean.getVoice_list() != null) {
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + studyBean.getVoice_list().getName();
        }
        // Only the first picture is used. A local file is loaded by Glide with both caches
        // bypassed, centre-cropped and rounded; otherwise setPic gets the folder and the name.
        if (studyBean.getPicture_list() != null) {//图片
            StudyBean.PictureListBean pictureListBean = studyBean.getPicture_list().get(0);
            String name = pictureListBean.getName();
            String url = AppConstants.corpusDir + stage_id + "/" + name;
            File file2 = new File(url);
            if (file2.exists()) {
                File file3 = new File(AppConstants.corpusDir + stage_id + "/" + name);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideRoundTransform(mContext, 10))
                        .priority(Priority.HIGH);

                Glide.with(mContext)
                        .load(file3)
                        .apply(options)
                        .into(ivModel30);
            } else {
                setPic(ivModel30, AppConstants.corpusDir + stage_id + "/", pictureListBean.getName());
            }
        }
        singleSyllablePlayControl.setStandardUrl(mStandardUrl);

        // The record control is disabled while the sample plays and enabled after each play; when
        // count reaches 0, e.g. after the second play with voice "2", setAnimator runs on it.
        singleSyllablePlayControl.setPlayListener(new PlayListener() {
            @Override
            public void isPlaying() {
                practise_play_control.setUnClick();
            }

            @Override
            public void finishPlay() {
                practise_play_control.setCanClick();
                count--;
                if (count <= 0) {
                    setAnimator(practise_play_control);
                }
            }
        });
        practise_play_control.setUrl(local_url);
        practise_play_control.setMaxTime(180);
        practise_play_control.setRecordListener(this);
        // Starts disabled; finishPlay enables it.
        practise_play_control.setUnClick();
        if (singEngine != null) {
            singEngine.setListener(this);
        }
    }

    @Override
    public void onUpdateVolume(int nvp) {

    }

    @Override
    public void onBegin() {

    }


    /**
     * Also stores the raw result on the first answer, so a later setData redisplays it from
     * voice_json.
     */
    @Override
    public void onResult(JSONObject result) {
        if (tvModel30 != null && def_str != null) {
            showResult(result, tvModel30, def_str);
        }
        if (result != null && studyBean != null) {
            answerBean.setVoice_json(result.toString());
        }
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {
        answerBean.setVoice_score(score_type + "");
    }

    @Override
    public void onEnd(int code, String msg) {
        Log.e("xianshegn", code + "");

    }

    @Override
    public void onRecordingBuffer(byte[] datas, int size) {

    }

    @Override
    public void onRecordStop() {

    }

    @Override
    public void onRealTimeEval(JSONObject json) {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onFrontVadTimeOut() {
    }

    @Override
    public void onBackVadTimeOut() {

    }

    @Override
    public void onRecordLengthOut() {

    }

    @Override
    public void onPlayCompeleted() {

    }

    /**
     * Clears canPlay and isRecording, releases the player and drops a pending MyRunnable. A record
     * control in state 1 has its pop-up dismissed, and other states release it. The engine is
     * cancelled last.
     */
    public void onDestroy() {
        canPlay = false;
        isRecording = false;
        if (singleSyllablePlayControl != null) {
            singleSyllablePlayControl.destroy();
            if (myRunnable != null){
                singleSyllablePlayControl.removeCallbacks(myRunnable);
            }
        }
        if (practise_play_control != null) {
            if (practise_play_control.getState() == 1) {
                practise_play_control.dismissPop();
            } else {
                practise_play_control.release();
            }
        }
        if (singEngine != null) {
            singEngine.cancel();
        }
    }
}
