/*
 * Shows a two-speaker dialogue exercise: a picture, two speaker images, a play bubble for each
 * side and, in test mode, a press-and-hold record button for each side. setData reads the study
 * data, chooses which side shows which speaker image, builds the audio file paths for each side's
 * prompt and recording, and fills or creates the two answer entries on the material. play(boolean)
 * waits one second, plays the left clip through MyRunnable1, then chains to the right clip through
 * play2 and MyRunnable2. Pressing a record button starts a SpeechRecognizer; recording itself
 * begins only when the recognizer reports it is ready, and releasing the button stops both and
 * converts the file on a background thread. getData then copies each side's recording path,
 * recognized text and held duration into the answer beans.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.PlayAssetData;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.studychinese.asr.AsrCallback;
import com.veltavel.chinlab.studychinese.asr.AsrResult;
import com.veltavel.chinlab.studychinese.asr.SpeechRecognizer;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.view.TouchRelativeLayout;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.FileUtil;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.SoundLoader;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends BaseModelView, from which it inherits the initView hook, mContext, canPlay,
 * removeRunnable and the helpers setPic, setVoice and getStringRandom used below.
 */
public class ModelView18 extends BaseModelView {


    @BindView(R.id.iv_model11)
    ImageView ivModel11;
    @BindView(R.id.iv_model11_left)
    ImageView ivModel11Left;
    @BindView(R.id.iv_model11_right)
    ImageView ivModel11Right;
    @BindView(R.id.iv_voice_left)
    ImageView iv_voice_left;
    @BindView(R.id.rl_model11_left)
    RelativeLayout rlModel11Left;
    @BindView(R.id.iv_voice_right)
    ImageView iv_voice_right;
    @BindView(R.id.rl_model11_right)
    RelativeLayout rlModel11Right;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    private StudyBean studyBean;
    private boolean needPinYin;
    private MaterialAnswer material;
    /**
     * Either the material's own answer list or a new two-entry list that setData attaches to the
     * material, so answerBean1 and answerBean2 are the same objects that getData writes into.
     */
    private List<AnswerBean> answer;
    @BindView(R.id.iv_record_left)
    ImageView iv_record_left;
    @BindView(R.id.rl_record_left)
    TouchRelativeLayout rlRecordLeft;
    @BindView(R.id.iv_record_right)
    ImageView iv_record_right;
    @BindView(R.id.rl_record_right)
    TouchRelativeLayout rlRecordRight;
    /**
     * record_url_1 and record_url_2 are where each side's recording goes; they stay empty until
     * setData runs, and url_1 and url_2 are copied from them only once recording starts.
     */
    private String record_url_1 = "";
    private String url_1 = "";
    private String record_url_2 = "";
    private String url_2 = "";
    private String name1 = "";
    private String name2 = "";
    /**
     * leftVoice and rightVoice become full paths under the stage's corpus folder, while leftVoice1
     * and rightVoice1 keep the bare file names for the setVoice fallback.
     */
    private String leftVoice;
    private String leftVoice1;
    private String rightVoice;
    private String rightVoice1;
    @BindView(R.id.single_syllable_play_control_left)
    PlayControlViewStudy single_syllable_play_control_left;
    @BindView(R.id.iv_small_left)
    ImageView ivSmallLeft;
    @BindView(R.id.iv_small_right)
    ImageView ivSmallRight;
    private boolean isTest;
    private boolean first;
    private String stage_id;
    private AnswerBean answerBean1;
    private AnswerBean answerBean2;
    /**
     * Recognized text for each side, built by appending every non-empty final result.
     */
    private String final_str_1 = "";
    private String final_str_2 = "";
    /**
     * Times in milliseconds from System.currentTimeMillis; the _1 and _2 pairs belong to the left
     * and right buttons, and start_time/end_time hold whichever side was touched last.
     */
    private long start_time;
    private long start_time_1;
    private long start_time_2;
    private long end_time;
    private long end_time_1;
    private long end_time_2;
    private SpeechRecognizer myRecognizer;
    /**
     * Set true when the finger lifts, so onAsrFinalResult releases the recognizer only after the
     * user has stopped holding the button.
     */
    private boolean b_recognized;
    int progress = 0;
    /**
     * The record button touched last, used by release() to finish that side.
     */
    private ImageView iv_now;
    private VolumeListener mVolumeListener;
    private AnimationDrawable drawRight;
    private AnimationDrawable drawLeft;
    private RecordListener mRecordListener;


    private boolean mPlayOrgFlag = false;
    private String mStandardUrl = null;
    private PlayAssetData mPrePlayData = null;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    private Animation.AnimationListener wordViewAnimListener = null;
    /**
     * Duration and start offset passed to scaleIn by addAnimation: one second, no delay.
     */
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation chooseViewAnimation = null;

    public ModelView18(Context context) {
        super(context);
    }

    public ModelView18(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context con) {
        // The layout is inflated without a parent and then added, and ButterKnife must bind the
        // fields before setData touches any view.
        View view = LayoutInflater.from(con).inflate(R.layout.layout_model_eighteen, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    /**
     * Must be called after initView has bound the views; studyBean needs at least one issues
     * module, and material must be non-null.
     */
    public void setData(StudyBean studyBean, boolean needPinYin, MaterialAnswer material, boolean first, String stage_id, boolean isTest) {
        this.studyBean = studyBean;
        this.needPinYin = needPinYin;
        this.material = material;
        this.first = first;
        this.stage_id = stage_id;
        this.isTest = isTest;
        // Record buttons get touch handlers only in test mode. Returning true consumes the DOWN
        // event, which is needed for the UP and CANCEL events to reach record.
        if(isTest){
            rlRecordLeft.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    stopPlay();
                    record(event, iv_record_left);
                    return true;
                }
            });
            rlRecordRight.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    stopPlay();
                    record(event, iv_record_right);
                    return true;
                }
            });
        }
        // Only the first issues module's dialogue voice is used.
        StudyBean.IssuesModuleBean.DialogueVoiceBean dialogue_voice = studyBean.getIssues_module().get(0).getDialogue_voice();
        int priority = dialogue_voice.getPriority();
        StudyBean.IssuesModuleBean.DialogueVoiceBean.BoyGirlBeanX boyGirlBeanX = dialogue_voice.getBoy_girl();
        StudyBean.IssuesModuleBean.DialogueVoiceBean.BoyGirlBeanX.BoyBean boy = boyGirlBeanX.getBoy();
        StudyBean.IssuesModuleBean.DialogueVoiceBean.BoyGirlBeanX.GirlBean girl = boyGirlBeanX.getGirl();
        String boyVoice = boy.getName();
        String girlVoice = girl.getName();
        // The left side always takes the boy's audio and the right side the girl's; priority 1 or
        // 2 only decides which side shows which image, and any other value leaves the layout's
        // default images.
        leftVoice = boyVoice;
        leftVoice1 = boyVoice;
        rightVoice = girlVoice;
        rightVoice1 = girlVoice;
        if (priority == 1) {//左右
            ivSmallLeft.setImageResource(R.drawable.plate18_boy_s);
            ivModel11Left.setImageResource(R.drawable.plate18_boy);
            ivSmallRight.setImageResource(R.drawable.plate18_girl_s);
            ivModel11Right.setImageResource(R.drawable.plate18_girl);
        } else if (priority == 2) {//右左
            ivSmallRight.setImageResource(R.drawable.plate18_boy_s);
            ivModel11Right.setImageResource(R.drawable.plate18_boy);
            ivSmallLeft.setImageResource(R.drawable.plate18_girl_s);
            ivModel11Left.setImageResource(R.drawable.plate18_girl);
        }
        // For example, stage_id "12" and name "b.mp3" give corpusDir + "12/b.mp3".
        leftVoice = AppConstants.corpusDir + stage_id + "/" + leftVoice;
        rightVoice = AppConstants.corpusDir + stage_id + "/" + rightVoice;

        // Only the first picture is used. When a file named corpusDir + stage_id + "conceal" +
        // picName exists, with no slash between the parts, the picture is loaded from the stage
        // folder through Glide with both caches off; otherwise setPic handles it.
        if (studyBean.getPicture_list() != null) {
            StudyBean.PictureListBean bean = studyBean.getPicture_list().get(0);
            String picName = bean.getName();
            File file = new File(AppConstants.corpusDir + stage_id + "conceal" + picName);
            if (file.exists()) {
                File file1 = new File(AppConstants.corpusDir + stage_id + "/" + picName);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .priority(Priority.HIGH);
                Glide.with(mContext).load(file1).apply(options).into(ivModel11);
            } else {
                setPic(ivModel11, AppConstants.corpusDir + stage_id + "/", bean.getName());
            }
        }

        answer = this.material.getAnswer();

        // With no stored answers, two blank answers are created and attached to the material,
        // whose id comes from lgmt_testid when present and from lgmt_id otherwise.
        if (answer == null || answer.size() <= 0) {
            answer = new ArrayList<>();
            answerBean1 = new AnswerBean();
            answerBean1.setTopicAnswer("");
            answerBean2 = new AnswerBean();
            answerBean2.setTopicAnswer("");
            answer.add(answerBean1);
            answer.add(answerBean2);
            this.material.setAnswer(answer);
            this.material.setHsk_type(studyBean.getHsk_type());
            if (studyBean.getLgmt_testid() != null) {
                this.material.setMaterial_id(studyBean.getLgmt_testid());
            } else {
                this.material.setMaterial_id(studyBean.getLgmt_id());
            }
            // Three random characters plus the current time in ms. The second name adds 1, so at
            // time T the names end in T.aac and T+1.aac and differ even within the same
            // millisecond.
            name1 = getStringRandom(3) + (System.currentTimeMillis()) + ".aac";
            name2 = getStringRandom(3) + (System.currentTimeMillis() + 1) + ".aac";
            record_url_1 = AppConstants.audioDir + stage_id + "/" + name1;
            record_url_2 = AppConstants.audioDir + stage_id + "/" + name2;
        } else {
            // Existing answers keep their stored path, and a new path is built only when it is
            // empty; answerBean2 and record_url_2 are assigned only when a second answer exists.
            if(answer.size()>0) {
                answerBean1 = answer.get(0);
                record_url_1 = answerBean1.getTopicAnswer();
                if (TextUtils.isEmpty(record_url_1)) {
                    record_url_1 = AppConstants.audioDir + stage_id + "/" + getStringRandom(3) + System.currentTimeMillis() + ".aac";
                }
            }
            if(answer.size()>1) {
                answerBean2 = answer.get(1);
                record_url_2 = answerBean2.getTopicAnswer();
                if (TextUtils.isEmpty(record_url_2)) {
                    record_url_2 = AppConstants.audioDir + stage_id + "/" + getStringRandom(3) + (System.currentTimeMillis() + 1) + ".aac";
                }
            }
        }

        // Makes sure the stage's audio folder exists before any recording is written there.
        File file = new File(AppConstants.audioDir + stage_id);
        if (!file.exists()) {
            file.mkdirs();
        }



    }

    /**
     * Each side is overwritten when it was recorded in this session, or when its answer had no
     * path yet. Voice_time is the held time in seconds as text: start 1000 and end 3500 give
     * "2.5", and a side never pressed gives "0.0" with an empty path and text.
     */
    public MaterialAnswer getData() {
        if (!TextUtils.isEmpty(url_1) || TextUtils.isEmpty(answerBean1.getTopicAnswer())) {
            answerBean1.setTopicAnswer(url_1);
            answerBean1.setVoice_text(final_str_1);
            answerBean1.setVoice_time(((end_time_1 - start_time_1) / 1000.0f) + "");
        }
        if (!TextUtils.isEmpty(url_2) || TextUtils.isEmpty(answerBean2.getTopicAnswer())) {
            answerBean2.setTopicAnswer(url_2);
            answerBean2.setVoice_text(final_str_2);
            answerBean2.setVoice_time(((end_time_2 - start_time_2) / 1000.0f) + "");
        }
        return material;
    }

    /**
     * DOWN stops playback, clears b_recognized, starts a recognizer and stamps the start time; the
     * recording itself begins later in onAsrReady. UP or CANCEL does anything only if a recognizer
     * exists.
     */
    private void record(MotionEvent event, ImageView iv_record) {
        iv_now = iv_record;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AudioHelper.getInstance(mContext).stopPlayback();

                b_recognized = false;
                startRough(iv_record);
                if (iv_record == iv_record_left) {
                    start_time_1 = System.currentTimeMillis();
                    start_time = start_time_1;
                } else if (iv_record == iv_record_right) {
                    start_time_2 = System.currentTimeMillis();
                    start_time = start_time_2;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (myRecognizer != null) {
                    stopRecord(iv_record);
                    myRecognizer.stop();
                    // b_recognized is set after stop() is called, so a final result that arrives
                    // after the lift releases the recognizer.
                    b_recognized = true;
                    fileChange(iv_record);
                    if (iv_record == iv_record_left) {
                        end_time_1 = System.currentTimeMillis();
                        end_time = end_time_1;
                    } else if (iv_record == iv_record_right) {
                        end_time_2 = System.currentTimeMillis();
                        end_time = end_time_2;
                    }
                }
                break;

        }
    }

    /**
     * Hands the side's recording path to FileUtil.encodeAacToPcm on a new thread, so the touch
     * handler returns at once.
     */
    private void fileChange(final ImageView iv_record) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.encodeAacToPcm(iv_record == iv_record_left ? record_url_1 : record_url_2);
            }
        }).start();
    }

    /**
     * Runs from onAsrReady. Clearing canPlay makes any pending MyRunnable1 or MyRunnable2 skip
     * playback. setRecordListener must have been called before the first recording. The result is
     * always true.
     */
    private boolean startRecord(ImageView iv_record) {
        canPlay = false;
        iv_record.setImageResource(R.drawable.ic_speaker_focus);
        mRecordListener.startRecord();
        AudioHelper.getInstance(mContext).setProgressListener(mVolumeListener);
        // getData reports url_1 or url_2, and they are set only here. A side not recorded since
        // setData keeps its earlier answer, or is saved with an empty path if there was none.
        if (iv_record == iv_record_left) {
            url_1 = record_url_1;
        } else {
            url_2 = record_url_2;
        }
        return true;

    }

    /**
     * Any previous recognizer is released first, so at most one is alive; each press builds a new
     * one with its own options map.
     */
    private void startRough(final ImageView iv_record) {

        if (myRecognizer != null) {
            myRecognizer.release();
            myRecognizer = null;
        }

        Map<String, Object> myMap = new LinkedHashMap<>();
        myMap.put("accept-audio-volume", false);
        myMap.put("accept-audio-data", true);
        myMap.put("vad.endpoint-timeout", 0);

        myMap.put("pid", 1537);

        // For example, a record path ending in x.aac gives an outfile ending in x.pcm.
        String url = iv_record == iv_record_left ? record_url_1 : record_url_2;
        // the recognizer writes its raw audio next to the recording, as .pcm
        myMap.put("outfile", url.replace("aac","pcm"));
        myRecognizer = new SpeechRecognizer(mContext, new AsrCallback(null) {

            @Override
            public void onAsrReady() {
                super.onAsrReady();
                // Clears the side's earlier text, so a retake replaces the old transcript instead
                // of adding to it.
                if (iv_record == iv_record_left) {
                    final_str_1 = "";
                } else if (iv_record == iv_record_right) {
                    final_str_2 = "";
                }
                startRecord(iv_record);
            }

            @Override
            public void onAsrBegin() {
                super.onAsrBegin();

            }

            @Override
            public void onAsrFinishError(int errorCode, int subErrorCode, String errorMessage, String descMessage, AsrResult result) {
                super.onAsrFinishError(errorCode, subErrorCode, errorMessage, descMessage, result);

            }

            @Override
            public void onAsrOnlineNluResult(String nluResult) {
                super.onAsrOnlineNluResult(nluResult);
            }

            @Override
            public void onAsrFinalResult(String[] results, AsrResult result) {
                super.onAsrFinalResult(results, result);
                // Each non-empty first result is appended, so several final results in one hold
                // are joined in order.
                if (results[0] != null && !TextUtils.isEmpty(results[0])) {
                    if (iv_record == iv_record_left) {
                        final_str_1 += results[0];
                    } else if (iv_record == iv_record_right) {
                        final_str_2 += results[0];
                    }
                }
                // While the finger is still down, the recognizer is kept so it can deliver more
                // results.
                if (b_recognized) {
                    myRecognizer.release();
                    myRecognizer = null;
                }
            }

            @Override
            public void onAsrFinish(AsrResult result) {
                super.onAsrFinish(result);
            }

            @Override
            public void onAsrLongFinish() {
                super.onAsrLongFinish();
            }

            @Override
            public void onAsrEnd() {
                super.onAsrEnd();

            }

            @Override
            public void onAsrExit() {
                super.onAsrExit();
            }

            @Override
            public void onOfflineLoaded() {
                super.onOfflineLoaded();
            }

            @Override
            public void onOfflineUnLoaded() {
                super.onOfflineUnLoaded();
            }

            @Override
            public void onAsrPartialResult(String[] results, AsrResult result) {
                super.onAsrPartialResult(results, result);
            }
        });
        myRecognizer.start(myMap);

    }

    /**
     * Reports usage to the server, resets the button icon, stops AudioHelper recording and tells
     * the listener.
     */
    private void stopRecord(ImageView iv_record) {
        upDataTime("5");
        iv_record.setImageResource(R.drawable.ic_speaker_unfocus);
        AudioHelper.getInstance(mContext).stopRecording();

        mRecordListener.stopRecord();
    }

    /**
     * A fire-and-forget request run on the io scheduler, with callbacks on the main thread.
     * Responses are ignored and errors are only logged. UserBean.getInfor() must return a user.
     */
    private void upDataTime(String listenRec) {
        RetrofitClient.getInstance(mContext).getRetrofit().create(ApiService.class)
                .statisticsUserTime(UserBean.getInfor().getUser_id(), listenRec)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpBaseBean httpBaseBean) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("throwable", String.valueOf(throwable.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Clears canPlay so runnables already queued do nothing, destroys the play control and removes
     * both playback runnables before the inherited cleanup.
     */
    public void onDestroy() {
        canPlay = false;
        if (single_syllable_play_control_left != null) {
            single_syllable_play_control_left.destory();
            if (myRunnable1 != null) {
                single_syllable_play_control_left.removeCallbacks(myRunnable1);
            }
            if (myRunnable2 != null) {
                single_syllable_play_control_left.removeCallbacks(myRunnable2);
            }
        }

        removeRunnable();
    }

    /**
     * Does nothing outside test mode. It stops any running bubble animation and starts the left
     * clip one second later.
     */
    public void play(boolean first) {
        if (!isTest) {
            return;
        }
        this.first = first;
        canPlay = true;
        if (drawLeft != null && drawLeft.isRunning()) {
            drawLeft.stop();
        }
        if (drawRight != null && drawRight.isRunning()) {
            drawRight.stop();
        }
        myRunnable1 = new MyRunnable1();
        single_syllable_play_control_left.postDelayed(myRunnable1, 1000);
    }

    /**
     * Runs the voice animation once and stops it after 1.5 s through startTask.
     */
    private void play(ImageView v) {
        v.setImageResource(R.drawable.voice_animator);
        AnimationDrawable draw = (AnimationDrawable) v.getDrawable();
        draw.setOneShot(true);
        draw.start();
        //设置播放1.5s后取消动画
        startTask(1.5f, draw);
    }

    private MyRunnable1 myRunnable1;
    private MyRunnable2 myRunnable2;

    /**
     * Starts the right clip one second after being called, which happens when the left clip's
     * animation ends.
     */
    private void play2() {
        myRunnable2 = new MyRunnable2();
        iv_voice_right.postDelayed(myRunnable2, 1000);
    }


    //播放音频
    class MyRunnable1 implements Runnable {

        @Override
        public void run() {
            // parseInt runs first, so a non-numeric level throws even in test mode. Outside test
            // mode, level "4" with first true skips playback.
            if (Integer.parseInt(studyBean.getHsk_level()) < 3 || !first || isTest) {
                if (canPlay) {
                    File file = new File(leftVoice);
                    // The file must exist and be non-empty. The bubble animates for the clip's
                    // length plus 200 ms, then resets and chains to the right clip; otherwise
                    // setVoice receives the folder, both bare names and both bubble views.
                    if (file.exists() && file.length() > 0) {
                        single_syllable_play_control_left.setStandardUrl(leftVoice);
                        int duration = single_syllable_play_control_left.playStandardFiles();
                        iv_voice_left.setImageResource(R.drawable.voice_animator);
                        drawLeft = (AnimationDrawable) iv_voice_left.getDrawable();
                        drawLeft.setOneShot(false);
                        drawLeft.start();
                        iv_voice_left.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawLeft.stop();
                                iv_voice_left.setImageResource(R.drawable.plate18_bub_play);
                                play2();
                            }
                        }, duration + 200);
                        // In test mode the timer event is posted as soon as the left clip starts,
                        // not after both clips.
                        if (isTest) {
                            EventBus.getDefault().post(new EventTimeStartMessage(true));
                        }
                    } else {
                        setVoice(single_syllable_play_control_left, AppConstants.corpusDir + stage_id + "/", leftVoice1, iv_voice_left, rightVoice1, iv_voice_right);
                    }
                }
            }
        }
    }

    class MyRunnable2 implements Runnable {

        @Override
        public void run() {
            if (Integer.parseInt(studyBean.getHsk_level()) < 3 || !first || isTest) {
                if (canPlay) {
                    File file = new File(rightVoice);
                    // Unlike the left side, there is no fallback when the file is missing and
                    // nothing is chained after the clip ends.
                    if (file.exists() && file.length() > 0) {
                        single_syllable_play_control_left.setStandardUrl(rightVoice);
                        int duration = single_syllable_play_control_left.playStandardFiles();
                        iv_voice_right.setImageResource(R.drawable.voice_animator_right);
                        drawRight = (AnimationDrawable) iv_voice_right.getDrawable();
                        drawRight.setOneShot(false);
                        drawRight.start();
                        iv_voice_right.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawRight.stop();
                                iv_voice_right.setImageResource(R.drawable.plate18_bub_play_right);
                            }
                        }, duration);
                    }
                }
            }
        }
    }

    /**
     * Only stops the bubble animations and restores their images; it does not stop any audio.
     */
    private void stopPlay() {
        //正在播放刚题目
        if (drawLeft != null && drawLeft.isRunning()) {
            drawLeft.stop();
            iv_voice_left.setImageResource(R.drawable.plate18_bub_play);
        }
        if (drawRight != null && drawRight.isRunning()) {
            drawRight.stop();
            iv_voice_right.setImageResource(R.drawable.plate18_bub_play_right);
        }
    }

    /**
     * Each call makes its own Timer, which cancels itself after firing once; seconds become
     * milliseconds, so 1.5 gives 1500.
     */
    private void startTask(float duration, final AnimationDrawable draw) {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                draw.stop();
                timer.cancel();
            }
        };
        timer.schedule(task, (int) (duration * 1000));
    }

    //播放原音
    public void playStandard(ImageView v) {
        // mStandardUrl must be non-empty. The previous asset sound is stopped before the new one
        // is loaded, so only one plays at a time.
        if (mStandardUrl != null && !TextUtils.isEmpty(mStandardUrl)) {
            if (mPrePlayData != null) {
                mPrePlayData.stopPlay();
            }
            mPrePlayData = SoundLoader.loadAssetSound(mContext, mStandardUrl);

            mPlayOrgFlag = false;
            play(v);
        } else {
            PronunciationLog.logError("Org data was not exist!");
        }
    }

    /**
     * The listener is handed to AudioHelper each time a recording starts.
     */
    public void setVolumeListener(VolumeListener l) {
        mVolumeListener = l;
    }

    //释放录音
    public void release() {
        // Finishes a live recording the way a finger lift does, on the button touched last, but
        // without stamping an end time, so getData keeps the earlier end value for that side.
        if (myRecognizer != null) {
            myRecognizer.stop();
            b_recognized = true;
            stopRecord(iv_now);
            fileChange(iv_now);
        }
    }

    /**
     * Grows the view from zero to full size around its centre over duration ms after startOffset,
     * making it visible first; the listener is attached after the animation has started.
     */
    private Animation scaleIn(View view, long duration, long startOffset, Animation.AnimationListener listener) {
        final float x = 0.5f;
        final float y = 0.5f;
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF,
                x, Animation.RELATIVE_TO_SELF, y);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setStartOffset(startOffset);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(listener);
        return scaleAnimation;
    }

    //入场动画
    public void addAnimation() {
        if (rl_contstrction_parient != null) {
            wordViewAnimListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {

                }
            };
            // scaleIn has already started the animation, and the posted start() resets its start
            // time when the view's queue runs it.
            chooseViewAnimation = scaleIn(rl_contstrction_parient, durationMillis, delayMillis, wordViewAnimListener);
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }

    /**
     * Must be set before any recording, because startRecord and stopRecord call it without a null
     * check.
     */
    public void setRecordListener(RecordListener l) {
        mRecordListener = l;
    }
}
