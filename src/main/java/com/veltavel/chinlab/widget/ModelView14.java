/*
 * Shows one sentence from a StudyBean and wraps a PlayControlViewStudy that can play the standard
 * audio and record the learner's answer into a MaterialAnswer. setData must run first: it fills
 * the text, chooses the standard and local recording paths, and reuses or creates the first
 * AnswerBean. getData later writes the recorded path and the control's voice text and time back
 * into that answer. In test mode, play() schedules MyRunnable, which plays the standard file up to
 * count times. startRecord (reached through setRecordListener1(this)) and onDestroy stop that loop
 * through canPlay.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModelView14 extends BaseModelView implements RecordListener {
    private View mView = null;
    private ProgressListener mListener = null;
    @BindView(R.id.practise_play_control)
    PlayControlViewStudy singleSyllablePlayControl;
    @BindView(R.id.tv_model14)
    TextView tvModel14;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    private String name = "";
    /**
     * Path reported by getData; startRecord sets it to local_url.
     */
    private String record_url = "";
    /**
     * Either the stored path of a reused answer, or a new file under audioDir/stage_id built by
     * setData.
     */
    private String local_url;
    private String stage_id;
    private NextLessonListener mNextListener = null;

    /**
     * Stays null when the StudyBean has no voice list.
     */
    private String mStandardUrl;
    private StudyBean studyBean;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    private String voice;


    public ModelView14(Context context) {
        super(context);
    }

    public ModelView14(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordListener(RecordListener recordListener) {
        singleSyllablePlayControl.setRecordListener(recordListener);
    }

    public void setVolumeListener(VolumeListener volumeListener) {
        singleSyllablePlayControl.setVolumeListener(volumeListener);
    }
    /**
     * Default length and start delay used by addAnimation for the scale-in.
     */
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation chooseViewAnimation = null;
    private Animation.AnimationListener wordViewAnimListener = null;

    /**
     * Grows the view from zero to full size around its centre. The listener is attached after
     * startAnimation, so it is in place before any callback can fire.
     */
    private Animation scaleIn(View view, long durationMillis, long delayMillis, Animation.AnimationListener listener) {
        Animation a = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(durationMillis);
        a.setStartOffset(delayMillis);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(a);
        a.setAnimationListener(listener);
        return a;
    }

    /**
     * Does nothing before the layout is bound. The posted start() restarts the same animation once
     * the view's message queue runs.
     */
    public void addAnimation() {
        if (rl_contstrction_parient != null) {
            wordViewAnimListener = new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            };
            chooseViewAnimation = scaleIn(rl_contstrction_parient, durationMillis,
                    delayMillis, wordViewAnimListener);
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }
    public void setNextListener(NextLessonListener listener) {
        mNextListener = listener;
    }
    /**
     * Fills in the first answer and returns the same material object given to setData. record_url
     * keeps an existing first answer's path, and otherwise stays empty until startRecord runs, so a
     * new answer that was never recorded is saved as "".
     */
    public MaterialAnswer getData() {
        answerBean.setTopicAnswer(record_url);
        answerBean.setVoice_text(singleSyllablePlayControl.getVoiceText());
        answerBean.setVoice_time(singleSyllablePlayControl.getVoiceTime());
        return material;
    }

    private int count;
    private Boolean first;
    private boolean isTest = false;

    /**
     * Must run before getData, play or MyRunnable, because those read answerBean, studyBean, voice
     * and mStandardUrl. A non-empty list is expected wherever a list is present, since get(0)
     * throws on an empty one.
     */
    public void setData(StudyBean studyBean, boolean isBold, Boolean first, MaterialAnswer material, String stage_id, boolean isTest) {
        this.material = material;
        this.studyBean = studyBean;
        this.first = first;
        this.stage_id = stage_id;
        this.isTest = isTest;
        if (isBold) {
            Typeface font = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel14.setTypeface(font);
            tvModel14.setTextSize(20);
        }
        // The text falls back step by step. For example, with no subtitle, no writings list and
        // sentence "X", writing becomes "X", subtitle becomes "X", and "X" is shown.
        String sentence = "";
        String writing = "";
        String subtitle = "";
        if (studyBean.getSentence_list() != null)
            sentence = studyBean.getSentence_list().get(0).getSentence();
        if (studyBean.getWritings_list() != null) {
            writing = studyBean.getWritings_list().get(0).getWritings();
        } else {
            writing = sentence;
        }
        if (studyBean.getSubtitle() != null) {
            subtitle = studyBean.getSubtitle();
        } else {
            subtitle = writing;
        }
        tvModel14.setText(subtitle);

        if (studyBean.getVoice_list() != null)
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + studyBean.getVoice_list().getName();

        answer = material.getAnswer();
        // Reuses the first stored answer and its path. Otherwise it builds a one-element answer
        // list with an empty path and stamps the material with the HSK type and an id.
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            local_url = answerBean.getTopicAnswer();
            record_url = local_url;
        } else {
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            material.setAnswer(answer);
            material.setHsk_type(studyBean.getHsk_type());
            // The test id takes priority, and the plain lesson id is used only when no test id is
            // set.
            if (studyBean.getLgmt_testid() != null) {
                material.setMaterial_id(studyBean.getLgmt_testid());
            } else {
                material.setMaterial_id(studyBean.getLgmt_id());
            }
            // Random prefix plus current milliseconds, so repeated calls give different .aac file
            // names.
            name = getStringRandom(3) + (System.currentTimeMillis()) + ".aac";
            local_url = AppConstants.audioDir + stage_id + "/" + name;
        }
        // voice is the number of times the standard audio is played. A missing value counts as
        // "1", while a non-numeric value makes parseInt throw NumberFormatException.
        voice = studyBean.getVoice();
        if(voice==null){
            voice="1";
        }
        count = Integer.parseInt(voice);

        singleSyllablePlayControl.setRightInVisibal();
        singleSyllablePlayControl.setStandardUrl(mStandardUrl);
        // Outside test mode the control is made untouchable, by passing false.
        if (!isTest) {
            singleSyllablePlayControl.setTouchable(isTest);
        }
        // Creates the stage's audio folder before the control is given a path inside it.
        File file = new File(AppConstants.audioDir + stage_id);
        if (!file.exists()) {
            file.mkdirs();
        }
        singleSyllablePlayControl.setUrl(local_url);
        // Routes the control's recording events to this view's startRecord and stopRecord.
        singleSyllablePlayControl.setRecordListener1(this);
        singleSyllablePlayControl.setUnClick();
        singleSyllablePlayControl.setLeftCicked(false);
    }

    public void setListener(ProgressListener listener) {
        mListener = listener;
    }

    public void release() {
        if (singleSyllablePlayControl != null) {
            singleSyllablePlayControl.relsease();
        }
    }
    /**
     * 获取资源文件的方法
     *
     * @param name 参数名称就是图片名称
     */
    public int getResource(String name) {
        // getIdentifier returns 0 when no drawable with that name exists.
        return getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }

    @Override
    public void startRecord() {
        // Stops further automatic playback by MyRunnable and marks the local file as the answer to
        // save.
        canPlay = false;
        record_url = local_url;
    }

    @Override
    public void stopRecord() {
    }
    @Override
    void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.layout_model_fourteen, null);
        ButterKnife.bind(this, mView);
        addView(mView);
    }

    private MyRunnable myRunnable;

    /**
     * Clears canPlay first so a queued MyRunnable plays nothing more, then removes this class's
     * runnable from the control's queue and the base class's runnable.
     */
    public void onDestroy() {
        canPlay = false;
        if (singleSyllablePlayControl != null) {
            singleSyllablePlayControl.destory();
            if (myRunnable != null) {
                singleSyllablePlayControl.removeCallbacks(myRunnable);
            }
        }
        removeRunnable();
    }
    /**
     * Has no effect outside test mode. Each call resets count from voice and replaces any pending
     * runnable, so only one playback loop runs, starting after one second.
     */
    public void play(boolean auto) {
        if (!isTest) return;
        first = auto;
        canPlay = true;
        count = Integer.parseInt(voice);
        if (myRunnable != null) {
            singleSyllablePlayControl.removeCallbacks(myRunnable);
        }
        myRunnable = new MyRunnable();
        singleSyllablePlayControl.postDelayed(myRunnable, 1000);
    }
    /**
     * One playback step. It plays the standard file only while canPlay is set and the file exists
     * with non-zero length.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            if ((Integer.parseInt(studyBean.getHsk_level()) >= 3 && first) && !isTest)
                return;
            if (studyBean.getVoice_list() != null && canPlay)
                if (new File(mStandardUrl).exists() && new File(mStandardUrl).length() > 0) {
                    AudioHelper.getInstance(mContext).stopPlayback();
                    int time = singleSyllablePlayControl.playStandardFiles();
                    // Reschedules itself until count reaches zero. With voice "3", it plays at
                    // once, then again after time+500 ms, and again after that, three times in
                    // all.
                    count--;
                    if (count > 0) {
                        singleSyllablePlayControl.postDelayed(myRunnable, time + 500);
                    }
                    // In test mode each playback posts a timer-start event on the default
                    // EventBus.
                    if (isTest) {
                        EventBus.getDefault().post(new EventTimeStartMessage(true));
                    }
                } else {
                    // When the standard file is missing or empty, it hands the folder, file name
                    // and remaining count to setVoice instead of playing.
                    setVoice(singleSyllablePlayControl, AppConstants.corpusDir + stage_id + "/", studyBean.getVoice_list().getName(), count);
                }
        }
    }
}
