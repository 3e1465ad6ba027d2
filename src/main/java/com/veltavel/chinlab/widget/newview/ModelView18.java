/*
 * Runs a two-role spoken dialogue exercise: it shows a picture, plays a boy's and a girl's
 * reference clip from the stage's corpus folder, and lets the learner record each role into a .wav
 * file under the stage's audio folder. setData must run first; it fills two AnswerBeans (slot 0
 * for the left recorder and boy text, slot 1 for the right recorder and girl text), names the
 * recording files, and wires the players and recorders. The flow then runs through listeners: in
 * test mode play schedules the left clip, its end unlocks the left recorder, stopping that
 * recording schedules the right clip once, and that clip's end unlocks the right recorder. The
 * inherited record_type, set when a recording starts, decides which answer and text receive
 * results in onResult and setXianshengData.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class ModelView18 extends BaseModelView implements BaseSingEngine.ResultListener {
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_model11)
    ImageView ivModel11;
    @BindView(R.id.iv_small_left)
    ImageView ivSmallLeft;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.iv_small_right)
    ImageView ivSmallRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_model11_top)
    TextView tvModel11Top;
    @BindView(R.id.tv_model11_bottom)
    TextView tvModel11Bottom;
    @BindView(R.id.sp_1)
    SoundPlayerView sp1;
    @BindView(R.id.record_left)
    RecordSoundView recordLeft;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.sp_2)
    SoundPlayerView sp2;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.record_right)
    RecordSoundView recordRight;
    private boolean needPinYin;
    private String stage_id;
    @BindView(R.id.rl_top_2)
    LinearLayout rlTop2;
    @BindView(R.id.rl_top_1)
    LinearLayout rlTop1;
    /**
     * Passed to play and setData; each runnable checks it to skip playback on a first pass.
     */
    private boolean first;
    private MaterialAnswer material;
    private StudyBean studyBean;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    /**
     * leftVoice and rightVoice become full paths under corpusDir/stage_id in setData, while
     * leftVoice1 and rightVoice1 keep the bare names for the setVoice fallback.
     */
    private String leftVoice;
    private String rightVoice;
    private String leftVoice1;
    private String rightVoice1;
    private boolean isTest;
    private String boytext;
    private String girltext;
    /**
     * Compared with "1" in MyRunnable1, so it must be non-null by the time the left clip is due.
     */
    private String is_lastStage;

    private int type = 0;
    private List<AnswerBean> answer = new ArrayList<>();

    /**
     * answerBean1 is answer slot 0 (left, boy text) and answerBean2 is slot 1 (right, girl text).
     */
    private AnswerBean answerBean1;
    private AnswerBean answerBean2;

    /**
     * record_url_* is the file each recorder writes to; url_* stays empty until that recording is
     * stopped, and getData writes url_* into the answers, so a role not recorded since setData
     * reports an empty answer.
     */
    private String record_url_1 = "";
    private String url_1 = "";
    private String record_url_2 = "";
    private String url_2 = "";
    private String name1 = "";
    private String name2 = "";
    /**
     * Makes the right clip get scheduled only after the first stop of the left recording;
     * onDestroy resets it.
     */
    private boolean has_played = false;
    private MyRunnable1 myRunnable1;
    private MyRunnable2 myRunnable2;
    /**
     * True between a recorder's start and stop callbacks; play returns early while it is set.
     */
    private boolean isRecording = false;

    public ModelView18(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModelView18(Context context) {
        super(context);
    }

    /**
     * Plays the left clip; play posts it with a one-second delay.
     */
    class MyRunnable1 implements Runnable {

        @Override
        public void run() {
            // On a last stage ("1") the first pass plays nothing.
            if (is_lastStage.equals("1") && first)
                return;
            // canPlay is cleared in onDestroy, so a clip still pending after teardown does
            // nothing.
            if (!canPlay) return;
            File leftVoiceFile = new File(leftVoice);
            // Only a local, non-empty file is played; otherwise setVoice gets the corpus folder
            // and both bare clip names.
            if (leftVoiceFile.exists() && leftVoiceFile.length() > 0) {
                sp1.setStandardUrl(leftVoice);
                sp1.playStandardFiles(1);
                // In test mode an EventTimeStartMessage(true) is posted as soon as the left clip
                // starts.
                if(isTest){
                    EventBus.getDefault().post(new EventTimeStartMessage(true));
                }
            } else {
                setVoice(sp1, AppConstants.corpusDir + stage_id + "/", leftVoice1, rightVoice1);
            }
        }
    }

    /**
     * Plays the right clip; play2 posts it with a one-second delay.
     */
    class MyRunnable2 implements Runnable {

        @Override
        public void run() {
            // A first pass outside test mode plays nothing from HSK level 3 up, e.g. level "4"
            // with first true and isTest false returns here; a non-numeric level makes parseInt
            // throw.
            if (Integer.parseInt(studyBean.getHsk_level()) >= 3 && first && !isTest)
                return;
            if (!canPlay) return;
            File rightVoiceFile = new File(rightVoice);
            // Unlike the left clip there is no fallback, so a missing right file simply plays
            // nothing.
            if (rightVoiceFile.exists() && rightVoiceFile.length() > 0) {
                sp2.setStandardUrl(rightVoice);
                sp2.playStandardFiles(1);
            }
        }
    }

    /**
     * Sets has_played when scheduling rather than when playing, so later stops of the left
     * recording never queue the clip again.
     */
    private void play2() {
        myRunnable2 = new MyRunnable2();
        sp2.postDelayed(myRunnable2, 1000);
        has_played = true;
    }

    /**
     * Needs setData first, since both answer beans are assigned there.
     */
    public MaterialAnswer getData() {
        answerBean1.setTopicAnswer(url_1);
        answerBean2.setTopicAnswer(url_2);
        return material;
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_eighteen_new, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onBackVadTimeOut() {

    }

    /**
     * record_type 1 sends the result to the top text and answerBean1, record_type 2 to the bottom
     * text and answerBean2, and any other value is ignored; each write is skipped when its view,
     * text, result or bean is null.
     */
    @Override
    public void onResult(JSONObject json) {
        if (record_type == 1) {
            if (tvModel11Top != null && boytext != null) {
                // showResult gets the role's own text, boytext here and girltext below.
                showResult(json, tvModel11Top, boytext);
            }
            if (json != null && answerBean1 != null) {
                answerBean1.setVoice_json(json.toString());
            }
        } else if (record_type == 2) {
            if (tvModel11Bottom != null && girltext != null) {
                showResult(json, tvModel11Bottom, girltext);
            }
            if (json != null && answerBean2 != null) {
                answerBean2.setVoice_json(json.toString());
            }
        }
    }

    /**
     * Only the end code is logged; results is not used.
     */
    @Override
    public void onEnd(int code, String results) {
        Log.e("xianshegn", code + "");
    }

    @Override
    public void onUpdateVolume(int volume) {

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

    @Override
    public void onRealTimeEval(JSONObject jsonObject) {

    }

    @Override
    public void onRecordingBuffer(byte[] bytes, int i) {
    }

    @Override
    public void onRecordLengthOut() {

    }

    @Override
    public void onReady() { }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {
        // The score type goes to the answer of the role being recorded, chosen the same way as in
        // onResult.
        if (record_type == 1) {
            answerBean1.setVoice_score(score_type + "");
        } else if (record_type == 2) {
            answerBean2.setVoice_score(score_type + "");
        }
    }

    /**
     * Clearing canPlay before removing callbacks means a runnable that has already started still
     * returns early.
     */
    public void onDestroy() {
        canPlay = false;
        has_played = false;
        isRecording = false;
        if (sp1 != null) {
            sp1.destroy();
            if (sp2 != null)
                sp2.destroy();
            // The pending clips are removed only inside the sp1 check, since they are posted on
            // sp1 and sp2.
            if (myRunnable1 != null)
                sp1.removeCallbacks(myRunnable1);
            if (myRunnable2 != null)
                sp2.removeCallbacks(myRunnable2);
        }
        if (recordLeft != null) {
            // A recorder in state 1 gets dismissPop; in any other state it is released.
            if (recordLeft.getState() == 1) {
                recordLeft.dismissPop();
            } else {
                recordLeft.release();
            }
        }
        if (recordRight != null) {
            if (recordRight.getState() == 1) {
                recordRight.dismissPop();
            } else {
                recordRight.release();
            }
        }
        if (singEngine != null) {
            singEngine.cancel();
        }
    }


    /**
     * Does nothing outside test mode. canPlay is set before the recording check, so a later
     * scheduled clip can still play.
     */
    public void play(boolean first) {
        if(!isTest)
            return;
        this.canPlay = true;
        if (isRecording) return;
        // Both recorders stay locked until the left clip's finishPlay unlocks the left one.
        if (recordLeft != null) {
            recordLeft.setUnClick();

        }
        if (recordRight != null) {
            recordRight.setUnClick();
        }
        // Once the left recording file exists, the left clip is no longer played automatically.
        if (new File(record_url_1).exists())
            return;
        this.first = first;
        myRunnable1 = new MyRunnable1();
        sp1.postDelayed(myRunnable1, 1000);
    }

    /**
     * Expects a non-empty issues module list whose first entry has dialogue voice and boy/girl
     * data; the recorders start locked.
     */
    public void setData(final StudyBean studyBean, final boolean isNeed, final MaterialAnswer material, boolean first, final String stage_id, boolean isTest,String is_lastStage) {
        this.studyBean = studyBean;
        this.needPinYin = isNeed;
        this.material = material;
        this.first = first;
        this.stage_id = stage_id;
        this.isTest = isTest;
        this.is_lastStage = is_lastStage;
        recordLeft.setUnClick();
        recordRight.setUnClick();

        // With pinyin the two texts use a font loaded from assets at size 20; without it they keep
        // the current font at size 15.
        if (isNeed) {
            Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel11Bottom.setTypeface(typeFace);
            tvModel11Bottom.setTextSize(20);
            tvModel11Top.setTextSize(20);
            tvModel11Top.setTypeface(typeFace);
        } else {
            tvModel11Bottom.setTextSize(15);
            tvModel11Top.setTextSize(15);
        }

        StudyBean.IssuesModuleBean.DialogueVoiceBean dialogueVoicenew = studyBean.getIssues_module().get(0).getDialogue_voice();
        int priority = dialogueVoicenew.getPriority();
        StudyBean.IssuesModuleBean.DialogueVoiceBean.BoyGirlBeanX boy_girl = dialogueVoicenew.getBoy_girl();
        StudyBean.IssuesModuleBean.DialogueVoiceBean.BoyGirlBeanX.BoyBean boy = boy_girl.getBoy();
        StudyBean.IssuesModuleBean.DialogueVoiceBean.BoyGirlBeanX.GirlBean girl = boy_girl.getGirl();

        String boy1 = boy.getName();
        String girl1 = girl.getName();
        leftVoice = boy1;
        leftVoice1 = boy1;
        rightVoice1 = girl1;
        rightVoice = girl1;
        boytext = boy_girl.getBoytext();
        girltext = boy_girl.getGirltext();

        // Priority 1 puts the boy images left and priority 2 puts them right; other values change
        // no image. The clips don't swap: the left player always gets the boy's clip.
        if (priority == 1) {
            ivSmallLeft.setImageResource(R.drawable.mb_jb_boy);
            iv1.setImageResource(R.drawable.mb_boy);
            ivSmallRight.setImageResource(R.drawable.mb_jb_girl);
            iv2.setImageResource(R.drawable.mb_girl);
        } else if (priority == 2) {
            ivSmallRight.setImageResource(R.drawable.mb_jb_boy);
            iv2.setImageResource(R.drawable.mb_boy);
            ivSmallLeft.setImageResource(R.drawable.mb_jb_girl);
            iv1.setImageResource(R.drawable.mb_girl);
        }

        // Only the first picture is used, so a non-null empty list makes get(0) throw. A local
        // file is loaded through Glide with center crop, corners rounded by 10 and no memory or
        // disk cache; otherwise setPic gets the folder and name.
        if (studyBean.getPicture_list() != null) {
            StudyBean.PictureListBean pictureListBean = studyBean.getPicture_list().get(0);
            String name = pictureListBean.getName();
            if (new File(AppConstants.corpusDir + stage_id + "/" + name).exists()) {
                File f = new File(AppConstants.corpusDir + stage_id + "/" + name);
                RequestOptions requestOptions =
                        new RequestOptions().centerCrop().placeholder(R.drawable.default_image).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideRoundTransform(mContext, 10))
                                .priority(Priority.HIGH);
                Glide.with(mContext).load(f).apply(requestOptions).into(ivModel11);
            } else {
                setPic(ivModel11, AppConstants.corpusDir + stage_id + "/", pictureListBean.getName());
            }
        }

        //source是男方
        leftVoice = AppConstants.corpusDir + stage_id + "/" + leftVoice;
        // Both paths are built only after the picture step, which still uses the bare names of the
        // images.
        rightVoice = AppConstants.corpusDir + stage_id + "/" + rightVoice;

        answer = material.getAnswer();
        if (answer != null && answer.size() > 0) {
            if (answer.size() > 0) {
                answerBean1 = answer.get(0);
                // In test mode the stored answer is already a full path, and an empty one gets a
                // fresh name. Otherwise it is a file name under audioDir/stage_id.
                if (isTest)
                    record_url_1 = answerBean1.getTopicAnswer();
                else
                    record_url_1 = AppConstants.audioDir + stage_id + "/" + answerBean1.getTopicAnswer();
                // An empty stored answer gets a new file name: three random characters, the
                // current milliseconds and ".wav".
                if (TextUtils.isEmpty(answerBean1.getTopicAnswer())) {
                    name1 = getStringRandom(3) + System.currentTimeMillis() + ".wav";
                    record_url_1 = AppConstants.audioDir + stage_id + "/" + name1;
                }
                // A saved result is shown again on restore; without one the text is hidden until a
                // new result comes in, and malformed JSON is only printed.
                String voice_json = answerBean1.getVoice_json();
                if (voice_json != null && !TextUtils.isEmpty(voice_json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(voice_json);
                        showResult(jsonObject, tvModel11Top, boytext);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    tvModel11Top.setText(boytext);
                    tvModel11Top.setVisibility(View.GONE);

                }
            }
            // With a one-entry list answerBean2 is not assigned here and record_url_2 keeps its
            // earlier value.
            if (answer.size() > 1) {
                answerBean2 = answer.get(1);
                if (isTest)
                    record_url_2 = answerBean2.getTopicAnswer();
                else
                    record_url_2 = AppConstants.audioDir + stage_id + "/" + answerBean2.getTopicAnswer();
                if (TextUtils.isEmpty(answerBean2.getTopicAnswer())) {
                    // Adding 1 ms keeps the two new names apart even within one millisecond, e.g.
                    // at 1000 ms the left name ends "1000.wav" and the right one "1001.wav".
                    name2 = getStringRandom(3) + (System.currentTimeMillis() + 1) + ".wav";
                    record_url_2 = AppConstants.audioDir + stage_id + "/" + name2;
                }
                String voice_json = answerBean2.getVoice_json();
                if (voice_json != null && !TextUtils.isEmpty(voice_json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(voice_json);
                        showResult(jsonObject, tvModel11Bottom, girltext);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    tvModel11Bottom.setText(girltext);
                    tvModel11Bottom.setVisibility(View.GONE);
                }
            }
        } else {
            // Without stored answers both texts stay hidden, two empty answers are attached to the
            // material with its HSK type and id (test id first), and both recordings get fresh
            // names.
            tvModel11Bottom.setText(girltext);
            tvModel11Bottom.setVisibility(View.GONE);
            tvModel11Top.setText(boytext);
            tvModel11Top.setVisibility(View.GONE);

            answer = new ArrayList<>();
            answerBean1 = new AnswerBean();
            answerBean1.setTopicAnswer("");
            answerBean2 = new AnswerBean();
            answerBean2.setTopicAnswer("");
            answer.add(answerBean1);
            answer.add(answerBean2);
            material.setAnswer(answer);
            material.setHsk_type(studyBean.getHsk_type());
            if (studyBean.getLgmt_testid() != null) {
                material.setMaterial_id(studyBean.getLgmt_testid());
            } else {
                material.setMaterial_id(studyBean.getLgmt_id());
            }

            name1 = getStringRandom(3) + System.currentTimeMillis() + ".wav";
            name2 = getStringRandom(3) + (System.currentTimeMillis() + 1) + ".wav";
            record_url_1 = AppConstants.audioDir + stage_id + "/" + name1;
            record_url_2 = AppConstants.audioDir + stage_id + "/" + name2;
        }

        // Creates the stage's audio folder before any recording goes there; a failed mkdirs is
        // ignored.
        File file = new File(AppConstants.audioDir + stage_id);
        if (!file.exists()) {
            file.mkdirs();
        }

        // An existing recording shows its length in whole seconds, e.g. 4500 ms becomes "4''".
        if (new File(record_url_1).exists()) {
            int audioDuration = AudioHelper.getInstance(mContext).getAudioDuration(record_url_1);
            recordLeft.setTopText(audioDuration/1000+"''");
        }
        if (new File(record_url_2).exists()) {
            int audioDuration = AudioHelper.getInstance(mContext).getAudioDuration(record_url_2);
            recordRight.setTopText(audioDuration/1000+"''");
        }

        sp1.setStandardUrl(leftVoice);
        // The end of the left clip unlocks only the left recorder; while it plays, rlTop2 is
        // dimmed to alpha 100 of 255 and both recorders are locked.
        sp1.setPlayListener(new PlayListener() {
            @Override
            public void finishPlay() {
                recordLeft.setCanClick();
                setAnimator(recordLeft);
            }

            @Override
            public void isPlaying() {
                rlTop2.getBackground().setAlpha(100);
                recordLeft.setUnClick();
                recordRight.setUnClick();
            }
        });

        recordLeft.setRecordListener(new RecordListener() {
            @Override
            public void startRecord() {
                // record_type is set before recording starts, so results from this take go to the
                // left role.
                record_type = 1;
                isRecording = true;
                // The engine's listener is set again at each start, so its callbacks come to this
                // view.
                if (singEngine != null) {
                    singEngine.setListener(ModelView18.this);
                }

                XianShenrecordStart(record_url_1, boytext);
                // Starting the left recording releases and locks the right recorder, so the roles
                // are taken in turn.
                recordRight.release();
                recordRight.setUnClick();
            }

            @Override
            public void stopRecord() {
                // The path is kept only once the recording stops, so getData reports only stopped
                // recordings.
                url_1 = record_url_1;
                isRecording = false;
                stop();
                recordRight.setUnClick();

                // The first stop queues the right clip; later retakes of the left role don't.
                if (!has_played)
                    play2();
            }
        });

        recordRight.setRecordListener(new RecordListener() {
            @Override
            public void startRecord() {
                // Same as the left start, except that it uses record_type 2 and the girl text, and
                // it releases the left recorder without locking it.
                record_type = 2;
                isRecording = true;
                if (singEngine != null) {
                    singEngine.setListener(ModelView18.this);
                }
                XianShenrecordStart(record_url_2, girltext);
                recordLeft.release();
            }

            @Override
            public void stopRecord() {
                // The right recorder is locked after its take; no clip follows the right role.
                isRecording = false;
                stop();
                recordRight.setUnClick();
                url_2 = record_url_2;
            }
        });

        sp2.setStandardUrl(rightVoice);
        // The end of the right clip restores rlTop1, keeps the left recorder locked and unlocks
        // only the right one; while it plays, rlTop2 is full and rlTop1 is dimmed.
        sp2.setPlayListener(new PlayListener() {
            @Override
            public void finishPlay() {
                rlTop1.getBackground().setAlpha(255);
                recordLeft.setUnClick();
                recordRight.setCanClick();
                setAnimator(recordRight);
            }

            @Override
            public void isPlaying() {
                rlTop2.getBackground().setAlpha(255);
                rlTop1.getBackground().setAlpha(100);
                recordLeft.setUnClick();
                recordRight.setUnClick();
            }
        });

        // Each recorder gets the same path its start callback records to, and both get a maximum
        // time of 30.
        recordLeft.setUrl(record_url_1);
        recordLeft.setMaxTime(30);
        recordRight.setMaxTime(30);
        recordRight.setUrl(record_url_2);
    }
}
