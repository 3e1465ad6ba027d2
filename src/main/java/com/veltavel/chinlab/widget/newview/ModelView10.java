/*
 * Shows one picture and one word for a read-aloud exercise, plays a reference recording and
 * records the learner's reading for scoring. setData fills the shared state that the other methods
 * read: the answer bean, local_url, mStandardUrl and count. In test mode play posts MyRunnable,
 * which plays the reference audio count times, and each finishPlay re-enables the record control
 * and counts down. startRecord sends the recording to the scoring engine, and onResult keeps the
 * JSON it returns on the answer bean. getData writes the recording path into that bean before it
 * returns the material.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.graphics.Typeface;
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
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.PlayListener;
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

/**
 * 视图模式10   录音
 *
 * 评测类型：跟读
 * 展示：一个图片   一个单词
 * 功能：读准单词
 */

public class ModelView10 extends BaseModelView implements RecordListener, PlayListener, BaseSingEngine.ResultListener {

    /**
     * Bound by ButterKnife against the layout inflated in initView; these fields are null before
     * that and after unbind.
     */
    @BindView(R.id.iv_model10)
    ImageView ivModel10;
    @BindView(R.id.tv_model10)
    TextView tvModel10;
    @BindView(R.id.practise_play_control)
    RecordSoundView practise_play_control;
    private View mView = null;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    /**
     * Path of the last recording; it stays empty until startRecord copies local_url into it.
     */
    private String record_url = "";
    /**
     * Where the next recording is written, chosen in setData from the saved answer or from a fresh
     * name.
     */
    private String local_url = "";
    private MaterialAnswer material;
    private String stage_id;
    private String name = "";
    private StudyBean studyBean;
    /**
     * First word of the study item, shown in tvModel10 and passed to showResult as the reference
     * text.
     */
    private String def_str;
    @BindView(R.id.single_syllable_play_control)
    SoundPlayerView singleSyllablePlayControl;
    private String voice;
    /**
     * Reference playbacks still to go; setData and play reset it from voice, and finishPlay
     * decrements it.
     */
    private int count;
    private MyRunnable myRunnable;
    private String mStandardUrl = null;
    /**
     * Set while recording so that play() does not start reference audio over it.
     */
    private boolean isRecording = false;
    private boolean first, isTest;
    //是否免播放

    private String is_lastStage;

    public ModelView10(Context context) {
        super(context);
    }

    public ModelView10(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始话view
     */
    @Override
    void initView(Context context) {
        // The layout is inflated with no parent and then added, so ButterKnife binds the fields
        // against mView before it joins this view.
        this.mView = LayoutInflater.from(context).inflate(R.layout.layout_model_ten_new, null);
        ButterKnife.bind(this, mView);
        this.addView(mView);
    }

    @Override
    public void finishPlay() {
        // Runs after each reference playback. The record control is re-enabled every time, but the
        // animator starts only once count reaches zero: with voice "2", the first finish leaves 1
        // and the second leaves 0 and animates.
        practise_play_control.setCanClick();
        count--;
        if (count <= 0)
            setAnimator(practise_play_control);
    }

    public MaterialAnswer getData() {
        // Stores the full recording path as the topic answer; before any recording this is the
        // empty string.
        answerBean.setTopicAnswer(record_url);
        return material;
    }

    /**
     * 根据名称获取drawable资源id
     */
    public int getResource(String image) {
        // getIdentifier returns 0 when the app package has no drawable of that name.
        return getResources().getIdentifier(image, "drawable", mContext.getPackageName());
    }

    /**
     * 设置数据
     */
    public void setData(final StudyBean study_bean, MaterialAnswer material_answer, String stage_id, boolean showChineseOrPinyin, boolean first, boolean isTest, String is_lastStage) {
        this.material = material_answer;
        this.studyBean = study_bean;
        this.stage_id = stage_id;
        this.first = first;
        this.isTest = isTest;
        this.is_lastStage = is_lastStage;
        //是否替换字体
        if (showChineseOrPinyin) {
            // Swaps in the bundled font at size 20 when Chinese or pinyin display is requested.
            Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel10.setTypeface(typeFace);
            tvModel10.setTextSize(20);
        }
        List<StudyBean.PictureListBean> picture_list;
        if ((picture_list = study_bean.getPicture_list()) != null) {
            StudyBean.PictureListBean picBean = picture_list.get(0);
            String name = picBean.getName();
            // Only the first picture is used. A file already in corpusDir/stage_id is loaded with
            // Glide, centre-cropped, with rounded corners of 10 and both caches bypassed;
            // otherwise setPic gets the same folder and name.
            File file2 = new File(AppConstants.corpusDir + stage_id + "/" + name);
            if (file2.exists()) {
                file2 = new File(AppConstants.corpusDir + stage_id + "/" + name);
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.default_image).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideRoundTransform(mContext, 10)).priority(Priority.HIGH);
                Glide.with(mContext).load(file2).apply(options).into(ivModel10);
            } else {
                setPic(ivModel10, AppConstants.corpusDir +
                        stage_id + "/", picBean.getName());
            }

        }
        answer = material_answer.getAnswer();

        List<StudyBean.WordListBean> st;

        if ((st = study_bean.getWord_list()) != null) {
            StudyBean.WordListBean wordListBean = st.get(0);
            def_str = wordListBean.getWord();
        }


        // A saved answer is reused. In test mode its topic answer is taken as a full path, otherwise
        // as a file name under audioDir/stage_id; an empty one gets a fresh name in both.
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            if (!isTest && !TextUtils.isEmpty(answerBean.getTopicAnswer())) {// 正式接口
                local_url = AppConstants.audioDir + stage_id + "/" + answerBean.getTopicAnswer();
            } else {//测试接口-------
                local_url = answerBean.getTopicAnswer();
                if (local_url == null || local_url.isEmpty()) {
                    name = getStringRandom(3) + System.currentTimeMillis() + ".wav";
                    local_url = AppConstants.audioDir + stage_id + "/" + name;
                }
            }
            // With no saved scoring result the plain word is shown; with one, showResult redraws
            // the word from that JSON.
            String voice_json = answerBean.getVoice_json();
            if (voice_json == null || TextUtils.isEmpty(voice_json))
                tvModel10.setText(def_str);
            else {
                try {
                    showResult(new JSONObject(voice_json), tvModel10, def_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            tvModel10.setText(def_str);
            // With no saved answer, a one-entry list with an empty topic answer is attached to the
            // material. The HSK type is attached too, with an id taken from lgmt_testid when
            // present and from lgmt_id otherwise.
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);

            material.setAnswer(answer);
            material.setHsk_type(study_bean.getHsk_type());
            if (study_bean.getLgmt_testid() != null)
                material.setMaterial_id(study_bean.getLgmt_testid());
            else
                material.setMaterial_id(study_bean.getLgmt_id());

            // Fresh name: three random characters, then the current time in milliseconds, then
            // .wav.
            name = getStringRandom(3) + System.currentTimeMillis() + ".wav";
            local_url = AppConstants.audioDir + stage_id + "/" + name;
        }

        if (study_bean.getVoice_list() != null) {
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + study_bean.getVoice_list().getName();
        }
        // An earlier recording's length is shown in whole seconds, e.g. 4500 ms gives "4''".
        if (new File(local_url).exists()) {
            AudioHelper audioHelper = AudioHelper.getInstance(mContext);
            int duration = audioHelper.getAudioDuration(local_url);

            practise_play_control.setTopText(duration / 1000 + "''");
        }
        // A missing voice means one playback; otherwise the string is parsed as the playback
        // count.
        voice = study_bean.getVoice();
        if (voice == null)
            voice = "1";
        count = Integer.parseInt(voice);
        singleSyllablePlayControl.setStandardUrl(mStandardUrl);
        // The record control starts disabled, and finishPlay enables it after reference playback.
        practise_play_control.setUnClick();
        // Creates audioDir/stage_id so the recording at local_url has a folder to be written into.
        File file = new File(AppConstants.audioDir + stage_id);
        if (!file.exists()) {
            file.mkdirs();
        }
        practise_play_control.setUrl(local_url);
        singleSyllablePlayControl.setPlayListener(this);
        practise_play_control.setRecordListener(this);
        practise_play_control.setMaxTime(30);
    }


    @Override
    public void onRecordStop() {
        Log.e("xiansheng", "stop");
    }

    @Override
    public void isPlaying() {
        // Blocks recording while reference audio plays.
        practise_play_control.setUnClick();
    }

    @Override
    public void startRecord() {
        // Registers this view for scoring callbacks before recording begins, so that onResult
        // receives the result.
        if (singEngine != null) {
            singEngine.setListener(this);
        }
        isRecording = true;
        XianShenrecordStart(local_url, studyBean.getVoice_text());
        // Clearing canPlay keeps a still-pending MyRunnable from playing reference audio over the
        // recording.
        canPlay = false;
        // From here on, getData reports this path and play() finds the file and skips reference
        // audio.
        record_url = local_url;
    }

    @Override
    public void stopRecord() {
        isRecording = false;
        // Ends recording through the base stop() and leaves the record control disabled.
        stop();
        practise_play_control.setUnClick();
    }

    /**
     * Stops the player and the scoring engine and removes a pending MyRunnable. The record control
     * is dismissed when its state is 1 and released otherwise.
     */
    public void onDestroy() {
        canPlay = false;
        isRecording = false;
        if (singleSyllablePlayControl != null) {
            singleSyllablePlayControl.destroy();
            if (myRunnable != null)
                singleSyllablePlayControl.removeCallbacks(myRunnable);
        }
        if (practise_play_control != null) {
            practise_play_control.setUnClick();
            if (practise_play_control.getState() == 1)
                practise_play_control.dismissPop();
            else {
                practise_play_control.release();
            }
        }
        if (singEngine != null)
            singEngine.cancel();
        if (myRunnable != null)
            singleSyllablePlayControl.removeCallbacks(myRunnable);
    }

    /**
     * Posts MyRunnable after one second only in test mode, when not recording and when no
     * recording file exists yet. count is reset first, so each call gets the full number of
     * playbacks. fir is stored even on early return, and MyRunnable reads it.
     */
    public void play(boolean fir) {
        first = fir;
        if (isRecording) {
            return;
        }
        if (practise_play_control != null) {
            practise_play_control.setUnClick();
        }
        File recordFile = new File(record_url);
        if (recordFile.exists()) {
            return;
        }
        count = Integer.parseInt(voice);

        if (!isTest) return;
        canPlay = true;
        myRunnable = new MyRunnable();
        singleSyllablePlayControl.postDelayed(myRunnable, 1000);
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {
        // The score type is stored as text, e.g. type_right becomes "3".
        answerBean.setVoice_score(score_type + "");
    }

    @Override
    public void onEnd(int i, String s) {
        Log.e("xianshegn", i + "");
    }

    @Override
    public void onRecordingBuffer(byte[] bytes, int i) {

    }

    @Override
    public void onPlayCompeleted() {

    }

    @Override
    public void onUpdateVolume(int i) {

    }

    @Override
    public void onBegin() {
        Log.e("xiansheng", "start");
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onRecordLengthOut() {

    }

    @Override
    public void onRealTimeEval(JSONObject jsonObject) {

    }

    @Override
    public void onResult(JSONObject jsonObject) {
        // Redraws the word with the scores. The raw JSON is kept on the answer bean, and setData
        // later replays it through showResult.
        if (studyBean != null && def_str != null) {
            showResult(jsonObject, tvModel10, def_str);
        }
        if (jsonObject != null) {
            if (studyBean != null) {
                answerBean.setVoice_json(jsonObject.toString());
            }

        }

    }

    @Override
    public void onBackVadTimeOut() {
    }

    @Override
    public void onFrontVadTimeOut() {
    }


    /**
     * Runs on the player view's handler. Nothing plays when is_lastStage is "1" and this is the
     * first page. Otherwise, while canPlay holds, other playback is stopped and a non-empty
     * downloaded reference file is played count times; in test mode this also posts a timer-start
     * event. A missing or empty file goes to setVoice instead.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            //当第一个页面不播放标准音的时候
            if (is_lastStage.equals("1") && first) {

            } else {

                if (studyBean.getVoice_list() != null&&canPlay) {
                    AudioHelper.getInstance(mContext).stopPlayback();
                    //播放标准音
                    File file = new File(mStandardUrl);//判断下载的文件是否存在
                    if (file.exists() && file.length() > 0) {
                        singleSyllablePlayControl.playStandardFiles(count);
                        if (isTest)
                            EventBus.getDefault().post(new EventTimeStartMessage(true));
                    } else
                        setVoice(singleSyllablePlayControl, AppConstants.corpusDir + stage_id + "/", studyBean.getVoice_list().getName(), count);
                }
            }
        }
    }
}
