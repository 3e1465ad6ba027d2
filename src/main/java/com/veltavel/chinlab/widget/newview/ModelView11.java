/*
 * Runs a two-speaker dialogue exercise: a picture, two lines of text, a standard voice clip for
 * each side and a recorder for each side, where the learner hears the left clip, records it, then
 * hears the right clip and records that. setData must run first, because it fills the texts,
 * avatars and picture from the StudyBean, resolves or creates both recording paths in the
 * MaterialAnswer, and wires the player and recorder listeners that enable each recorder when its
 * clip finishes. play schedules the left clip one second later, and stopping the left recording
 * schedules the right clip through play2. Evaluation results reach onResult and setXianshengData,
 * which use record_type to pick which of the two AnswerBean entries to update, and getData copies
 * the finished recording paths into them.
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
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.listener.PlayListener;
import com.veltavel.chinlab.listener.RecordListener;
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
 * Of the sing engine callbacks, only onResult changes state and onEnd only logs; the rest are
 * empty.
 */
public class ModelView11 extends BaseModelView implements BaseSingEngine.ResultListener {

    /**
     * When this is "1" and first is set, MyRunnable1 skips the automatic left clip.
     */
    private String is_lastStage;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.sp_1)
    SoundPlayerView sp1;
    @BindView(R.id.tv_model11_top)
    TextView tvModel11Top;
    @BindView(R.id.rl_top_1)
    LinearLayout rlTop1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.rl_2)
    RelativeLayout rl2;
    @BindView(R.id.sp_2)
    SoundPlayerView sp2;
    @BindView(R.id.tv_model11_bottom)
    TextView tvModel11Bottom;
    @BindView(R.id.rl_top_2)
    LinearLayout rlTop2;
    @BindView(R.id.iv_model11)
    ImageView ivModel11;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_small_left)
    ImageView ivSmallLeft;
    @BindView(R.id.record_left)
    RecordSoundView recordLeft;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.iv_small_right)
    ImageView ivSmallRight;
    @BindView(R.id.record_right)
    RecordSoundView recordRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    private boolean chooseOne, chooseTwo;
    private int type = 0;
    private StudyBean studyBean;
    private String stage_id;
    private MaterialAnswer material;
    /**
     * Index 0 holds the left (top text) answer and index 1 the right (bottom text) answer; after
     * setData, material refers to this same list.
     */
    private List<AnswerBean> answer = new ArrayList<>();

    private AnswerBean answerBean1;
    private AnswerBean answerBean2;

    /**
     * record_url_x is where each recorder writes, while url_x is filled only when that recording
     * stops, so getData stores "" for a side never recorded.
     */
    private String record_url_1 = "";
    private String url_1 = "";
    private String record_url_2 = "";
    private String url_2 = "";
    private String name1 = "", name2 = "";
    /**
     * After setData these hold full paths under corpusDir/stage_id, while leftVoice1 and
     * rightVoice1 keep the bare file names that setVoice needs for fetching.
     */
    private String leftVoice;
    private String rightVoice;
    /**
     * The left side always uses boytext and the right side girltext; priority only changes the
     * avatar images.
     */
    private String boytext, girltext;
    private boolean isTest;
    private boolean first;
    private MyRunnable2 myRunnable2;
    private String leftVoice1;
    private String rightVoice1;
    private MyRunnable1 myRunnable1;
    /**
     * Makes play2 run once, after the first left recording stops; onDestroy resets it.
     */
    private boolean has_played = false;
    private boolean needPinYin;
    /**
     * While set, play returns at once, so automatic playback never starts during a recording.
     */
    private boolean isRecording = false;

    public ModelView11(Context context) {
        super(context);
    }

    public ModelView11(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * has_played is set when the clip is scheduled, not when it plays, so a second left recording
     * does not queue the right clip again.
     */
    private void play2() {
        myRunnable2 = new MyRunnable2();
        sp2.postDelayed(myRunnable2, 1000);
        has_played = true;
    }

    /**
     * Relies on setData having set answerBean1 and answerBean2; it returns the same material
     * object with both paths written in.
     */
    public MaterialAnswer getData() {
        answerBean1.setTopicAnswer(url_1);
        answerBean2.setTopicAnswer(url_2);
        return material;
    }

    @Override
    void initView(Context context) {
        // The layout is inflated without a parent and then added, so it becomes this view's only
        // child; bind runs before addView so the fields are ready.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_eleven_new, null);
        ButterKnife.bind(this, view);
        addView(view);
    }


    @Override
    public void onBackVadTimeOut() {

    }

    @Override
    public void onBegin() {

    }

    /**
     * canPlay is cleared first so a runnable that still fires plays nothing, then pending
     * callbacks, recorders and the engine are stopped.
     */
    public void onDestroy() {
        canPlay = false;
        has_played = false;
        isRecording = false;
        if (sp1 != null) {
            sp1.destroy();
            sp2.destroy();

            if (myRunnable1 != null) {
                sp1.removeCallbacks(myRunnable1);
            }

            if (myRunnable2 != null) {
                sp2.removeCallbacks(myRunnable2);
            }


        }
        if (recordLeft != null) {
            // For state 1 the recorder only has its popup dismissed; in any other state it is
            // released.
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
        // Cancelling the engine keeps a late onResult from writing into the answers after
        // teardown.
        if (singEngine != null) {
            singEngine.cancel();
        }
    }


    @Override
    public void onEnd(int resultCode, String message) {
        Log.e("xianshegn", resultCode + "");
    }

    @Override
    public void onFrontVadTimeOut() {

    }


    @Override
    public void onPlayCompeleted() {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onRealTimeEval(JSONObject result) {

    }

    @Override
    public void onRecordLengthOut() {

    }

    @Override
    public void onRecordStop() {

    }

    @Override
    public void onRecordingBuffer(byte[] buffer, int length) {

    }

    /**
     * record_type is set by whichever recorder started last: 1 updates the top text and
     * answerBean1, 2 the bottom text and answerBean2; the raw JSON is kept so setData can redraw
     * the score later.
     */
    @Override
    public void onResult(JSONObject result) {
        if (record_type == 1) {
            if (tvModel11Top != null && boytext != null) {
                showResult(result, tvModel11Top, boytext);
            }
            if (result != null && answerBean1 != null) {
                answerBean1.setVoice_json(result.toString());
            }
        } else if (record_type == 2) {
            if (tvModel11Bottom != null && girltext != null) {
                showResult(result, tvModel11Bottom, girltext);
            }

            if (result != null && answerBean2 != null) {
                answerBean2.setVoice_json(result.toString());
            }

        }

    }

    @Override
    public void onUpdateVolume(int volume) {

    }

    /**
     * canPlay is set before the early returns, so a later runnable may play even when this call
     * stops early.
     */
    public void play(boolean first) {
        canPlay = true;
        if (!isTest) {
            return;
        }

        if (isRecording) {
            return;
        }
        // Both recorders stay disabled until the left clip's finishPlay re-enables the left one.
        if (recordLeft != null) {
            recordLeft.setUnClick();
        }
        if (recordRight != null) {
            recordRight.setUnClick();
        }

        // An existing left recording means this exercise was already answered, so the clip is not
        // replayed.
        if (new File(record_url_1).exists()) {
            return;
        }
        this.first = first;

        myRunnable1 = new MyRunnable1();
        sp1.postDelayed(myRunnable1, 1000);
    }

    /**
     * Plays the right-hand standard voice after the left recording has finished.
     */
    class MyRunnable2 implements Runnable {
        @Override
        public void run() {
            // Skips the right clip at HSK level 3 or higher when first is set outside test mode.
            if (Integer.parseInt(studyBean.getHsk_level()) >= 3 && first && !isTest) {
                return;
            }
            if (canPlay) {
                File file = new File(rightVoice);
                if (file.exists() && file.length() > 0) {
                    sp2.setStandardUrl(rightVoice);
                    sp2.playStandardFiles(1);
                }
            }
        }
    }

    /**
     * Plays the left-hand standard voice, or fetches it if it is missing.
     */
    class MyRunnable1 implements Runnable {
        @Override
        public void run() {
            if (is_lastStage.equals("1") && first) {
                return;
            }
            if (canPlay) {
                File file = new File(leftVoice);
                // Only a non-empty local file is played; in test mode an
                // EventTimeStartMessage(true) also goes to the default EventBus.
                if (file.exists() && file.length() > 0) {
                    sp1.setStandardUrl(leftVoice);
                    sp1.playStandardFiles(1);
                    if (isTest) {
                        EventBus.getDefault().post(new EventTimeStartMessage(true));
                    }
                } else {
                    // A missing or empty file is fetched instead, using the bare names and the
                    // stage's corpus folder.
                    setVoice(sp1, AppConstants.corpusDir + stage_id + "/", leftVoice1, rightVoice1);
                }
            }


        }
    }

    /**
     * Must run before play and getData, because it sets every path, bean and listener they use.
     */
    public void setData(StudyBean studyBean, boolean needPinYin, MaterialAnswer material, boolean first, String stage_id, boolean isTest, String is_lastStage) {
        this.studyBean = studyBean;
        this.needPinYin = needPinYin;
        this.material = material;
        this.first = first;
        this.stage_id = stage_id;
        this.isTest = isTest;
        this.is_lastStage = is_lastStage;

        // Disabled until the matching clip finishes playing.
        recordLeft.setUnClick();
        recordRight.setUnClick();

        // With pinyin the asset font is used at 20 sp; otherwise the text keeps its typeface at 16
        // sp.
        if (needPinYin) {
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel11Bottom.setTypeface(typeface);
            tvModel11Bottom.setTextSize(20);
            tvModel11Top.setTextSize(20);
            tvModel11Top.setTypeface(typeface);
        } else {
            tvModel11Bottom.setTextSize(16);
            tvModel11Top.setTextSize(16);

        }
        int priority;
        // Only the first issues module is read.
        StudyBean.IssuesModuleBean.DialogueVoiceBean dialogue_voice = studyBean.getIssues_module().get(0).getDialogue_voice();
        priority = dialogue_voice.getPriority();
        StudyBean.IssuesModuleBean.DialogueVoiceBean.BoyGirlBeanX boy_girl = dialogue_voice.getBoy_girl();
        StudyBean.IssuesModuleBean.DialogueVoiceBean.BoyGirlBeanX.BoyBean boy = boy_girl.getBoy();
        StudyBean.IssuesModuleBean.DialogueVoiceBean.BoyGirlBeanX.GirlBean girl = boy_girl.getGirl();
        //priority  1:左男右女  2:左女右男
        boytext = boy_girl.getBoytext();
        String boyVoice = boy.getName();
        girltext = boy_girl.getGirltext();
        String girlVoice = girl.getName();

        // Voices are assigned the same way for every priority; a priority other than 1 or 2 leaves
        // the layout's default avatars.
        leftVoice = boyVoice;
        leftVoice1 = boyVoice;
        rightVoice = girlVoice;
        rightVoice1 = girlVoice;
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

        // Only the first picture is used; a local copy is loaded with Glide with no memory or disk
        // cache and corners rounded by 10, otherwise setPic fetches it.
        if (studyBean.getPicture_list() != null) {
            StudyBean.PictureListBean pictureListBean = studyBean.getPicture_list().get(0);
            String name = pictureListBean.getName();
            if (new File(AppConstants.corpusDir + stage_id + "/" + name).exists()) {
                File file = new File(AppConstants.corpusDir + stage_id + "/" + name);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)      //图片缓存位置
                        .transform(new GlideRoundTransform(mContext, 10))
                        .priority(Priority.HIGH);
                Glide.with(mContext)
                        .load(file)
                        .apply(options)
                        .into(ivModel11);
            } else {
                setPic(ivModel11, AppConstants.corpusDir + stage_id + "/", pictureListBean.getName());
            }
        }
        // Prefixing happens here so leftVoice1 still holds the bare name; for example "a.mp3" with
        // stage_id "12" becomes corpusDir + "12/a.mp3".
        leftVoice = AppConstants.corpusDir + stage_id + "/" + leftVoice;
        rightVoice = AppConstants.corpusDir + stage_id + "/" + rightVoice;

        answer = material.getAnswer();

        // Stored answers restore their paths and redraw any saved score instead of creating new
        // beans.
        if (answer != null && answer.size() > 0) {

            if (answer.size() > 0) {
                answerBean1 = answer.get(0);
                // In test mode the stored answer is used as the path as is, otherwise as a file name
                // under audioDir/stage_id. An empty one gets a fresh name in both.
                record_url_1 = isTest ? answerBean1.getTopicAnswer() : AppConstants.audioDir + stage_id + "/" + answerBean1.getTopicAnswer();
                if (TextUtils.isEmpty(answerBean1.getTopicAnswer())) {
                    // A fresh name is three random characters, the current time in milliseconds
                    // and ".wav".
                    name1 = getStringRandom(3) + System.currentTimeMillis() + ".wav";
                    record_url_1 = AppConstants.audioDir + stage_id + "/" + name1;
                }
                String voice_json1 = answerBean1.getVoice_json();

                // Without stored JSON the plain text is shown; if the JSON fails to parse, the
                // text view is left unchanged.
                if (voice_json1 == null || TextUtils.isEmpty(voice_json1)) {
                    tvModel11Top.setText(boytext);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(voice_json1);
                        showResult(jsonObject, tvModel11Top, boytext);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (answer.size() > 1) {
                answerBean2 = answer.get(1);
                record_url_2 = isTest ? answerBean2.getTopicAnswer() : AppConstants.audioDir + stage_id + "/" + answerBean2.getTopicAnswer();
                if (TextUtils.isEmpty(answerBean2.getTopicAnswer())) {
                    // Adding 1 ms keeps the second name apart from the first even when both are
                    // made in the same millisecond with equal random parts.
                    name2 = getStringRandom(3) + (System.currentTimeMillis() + 1) + ".wav";
                    record_url_2 = AppConstants.audioDir + stage_id + "/" + name2;
                }

                String voice_json2 = answerBean2.getVoice_json();
                if (voice_json2 == null || TextUtils.isEmpty(voice_json2)) {
                    tvModel11Bottom.setText(girltext);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(voice_json2);
                        showResult(jsonObject, tvModel11Bottom, girltext);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // With no stored answers, two empty beans are created and attached to material, and
            // the material id prefers the test id over the plain id.
            tvModel11Top.setText(boytext);
            tvModel11Bottom.setText(girltext);
            answer = new ArrayList<>();
            answerBean1 = new AnswerBean();
            answerBean1.setTopicAnswer("");

            answerBean2 = new AnswerBean();
            answerBean2.setTopicAnswer("");

            answer.add(answerBean1);
            answer.add(answerBean2);
            material.setAnswer(answer);
            material.setHsk_type(studyBean.getHsk_type());
            material.setMaterial_id(studyBean.getLgmt_testid() != null ? studyBean.getLgmt_testid() : studyBean.getLgmt_id());

            name1 = getStringRandom(3) + System.currentTimeMillis() + ".wav";
            name2 = getStringRandom(3) + (System.currentTimeMillis() + 1) + ".wav";

            record_url_1 = AppConstants.audioDir + stage_id + "/" + name1;
            record_url_2 = AppConstants.audioDir + stage_id + "/" + name2;
        }
        // Creates the stage folder so both recorders can write their files there.
        File file = new File(AppConstants.audioDir + stage_id);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Shows an existing recording's length in whole seconds, for example 4500 ms becomes
        // "4''".
        if (new File(record_url_1).exists()) {
            int time = AudioHelper.getInstance(mContext).getAudioDuration(record_url_1);
            recordLeft.setTopText(time / 1000 + "''");
        }


        if (new File(record_url_2).exists()) {
            int time2 = AudioHelper.getInstance(mContext).getAudioDuration(record_url_2);
            recordRight.setTopText(time2 / 1000 + "''");
        }

        sp1.setStandardUrl(leftVoice);
        // While the left clip plays, both recorders are locked and the right panel is dimmed to
        // alpha 100; when it ends, only the left recorder is enabled and animated.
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

        // record_type is set before recording starts so the coming result lands in answerBean1,
        // and the engine listener is reattached to this view each time.
        recordLeft.setRecordListener(new RecordListener() {
            @Override
            public void startRecord() {
                record_type = 1;
                isRecording = true;
                if (singEngine != null) {
                    singEngine.setListener(ModelView11.this);
                }
                XianShenrecordStart(record_url_1, boytext);
                recordRight.release();
                recordRight.setUnClick();
            }

            // Stopping the left recording enables the right recorder and, the first time only,
            // queues the right clip.
            @Override
            public void stopRecord() {
                url_1 = record_url_1;
                isRecording = false;
                recordLeft.setUnClick();
                recordRight.setCanClick();

                stop();
                if (!has_played) {
                    play2();
                }
            }
        });

        // Mirrors the left recorder, but stopping does not enable the left recorder again.
        recordRight.setRecordListener(new RecordListener() {
            @Override
            public void startRecord() {
                record_type = 2;
                isRecording = true;
                if (singEngine != null) {
                    singEngine.setListener(ModelView11.this);
                }
                XianShenrecordStart(record_url_2, girltext);
                recordLeft.release();
                recordLeft.setUnClick();

            }

            @Override
            public void stopRecord() {
                url_2 = record_url_2;
                isRecording = false;
                stop();
                recordRight.setUnClick();

            }
        });

        sp2.setStandardUrl(rightVoice);
        // The right clip restores the right panel, dims the left one, and on finishing restores
        // the left panel and enables the right recorder.
        sp2.setPlayListener(new PlayListener() {
            @Override
            public void finishPlay() {
                rlTop1.getBackground().setAlpha(255);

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

        // Each recorder gets its own path and a maximum time of 30.
        recordLeft.setUrl(record_url_1);
        recordLeft.setMaxTime(30);
        recordRight.setMaxTime(30);
        recordRight.setUrl(record_url_2);
    }

    /**
     * Stores the score as a string on the bean chosen by record_type; other values of record_type
     * change nothing.
     */
    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {
        if (record_type == 1) {
            answerBean1.setVoice_score(score_type + "");
        } else if (record_type == 2) {
            answerBean2.setVoice_score(score_type + "");
        }
    }
}
