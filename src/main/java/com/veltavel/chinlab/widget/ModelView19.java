/*
 * Shows one sentence from a StudyBean and drives a PlayControlViewStudy that plays a standard
 * recording and records the learner's answer into a MaterialAnswer. setData must run before play
 * or getData. It fills the text, either reuses the first stored answer or creates a new one with a
 * fresh recording path, builds the standard audio path and reads the repeat count. In test mode,
 * play schedules MyRunnable on the play control, and the runnable plays the standard file and
 * reposts itself until the count runs out. startRecord stores the recording path, getData copies
 * it into the answer, and onDestroy clears any pending run.
 */
package com.veltavel.chinlab.widget;

import android.app.Activity;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself with the play control in setData, so startRecord and stopRecord are called back
 * from it.
 */
public class ModelView19 extends BaseModelView implements RecordListener{


    @BindView(R.id.tv_model19)
    TextView tvModel19;

    @BindView(R.id.practise_play_control)
    PlayControlViewStudy


            singleSyllablePlayControl;

    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;

    private View mView = null;

    private ProgressListener mListener = null;

    private StudyBean studyBean;//传递过来的数据

    private NextLessonListener mNextListener = null;

    private AnswerBean answerBean;


    private String record_url = "";//录音结束后的路径

    private String local_url = "";//录音的路径

    private String mStandardUrl = null;//标准语音路径

    private String name = "";//录音的名字


    private List<AnswerBean> answer;

    private  MaterialAnswer material;

    private String voice;
    /**
     * 播放次数
     */
    private int count;


    /**
     * The single pending playback task; play replaces it so that only one repeat chain is queued
     * at a time.
     */
    private MyRunnable myRunnable;


    private boolean isTest;//true测试，false练习模式

    /**
     * Unboxed by MyRunnable's level check; play always stores a non-null value before it schedules
     * the runnable.
     */
    private Boolean first;

    private String stage_id;


    public ModelView19(Context context) {
        super(context);
    }



    public ModelView19(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 选择题右侧动画
     */

    private Animation.AnimationListener wordViewAnimListener = null;

    /**
     * With delayMillis, gives addAnimation a one-second scale-in that starts with no offset.
     */
    long durationMillis = 1000;

    long delayMillis = 0;


    /**
     * 右侧选择题出现动画
     */
    private Animation chooseViewAnimation = null;
    /**
     * Grows the view from zero to full size around its centre; the view is made VISIBLE first so
     * the growing view is drawn rather than staying hidden.
     */
    private Animation scaleIn(final View pView, long mDurationMillis, long mOffset, final Animation.AnimationListener mAnimListener) {
        ScaleAnimation rZoomAnim = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        rZoomAnim.setDuration(mDurationMillis);
        rZoomAnim.setStartOffset(mOffset);
        pView.setVisibility(VISIBLE);
        pView.startAnimation(rZoomAnim);
        rZoomAnim.setAnimationListener(mAnimListener);
        return rZoomAnim;

    }

    public void addAnimation() {

        // The field is only non-null after initView has bound the layout, so calling this earlier
        // does nothing.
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
            // Calls start() again from the view's message queue, so the animation's timing begins
            // when the queue runs this, not at this call.
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });


        }

    }


    /**
     * Needs setData first. answerBean is the first element of material's answer list, so the
     * updates made here change material in place before it is returned.
     */
    public MaterialAnswer getData(){
        answerBean.setTopicAnswer(record_url);
        answerBean.setVoice_text(singleSyllablePlayControl.getVoiceText());
        answerBean.setVoice_time(singleSyllablePlayControl.getVoiceTime());
        return material;
    }

    public int getResource(String imageName) {
        // Resources.getIdentifier returns 0 when no drawable has this name.
        int resId = getResources().getIdentifier(imageName, "drawable",	mContext.getPackageName());
        return resId;
    }




    @Override
    void initView(Context context) {
        // The cast throws ClassCastException unless the view was created with an Activity context.
        mContext=(Activity)context;
        mView = LayoutInflater.from(context).inflate(R.layout.layout_model_nineteen, null);
        // Fills the @BindView fields through ModelView19_ViewBinding, using the inflated layout as
        // the search root.
        ButterKnife.bind(this,mView);
        addView(mView);
    }


    public void onDestroy(){
        // canPlay is cleared first, so a run that still fires finds playback off and does nothing.
        canPlay = false;
        if (singleSyllablePlayControl != null) {
            singleSyllablePlayControl.destory();
            if (myRunnable!=null){
                singleSyllablePlayControl.removeCallbacks(myRunnable);
            }
        }
        removeRunnable();

    }

    /**
     * 是否播放重音
     * @param first
     */
    public void play(boolean first) {
        // Outside test mode nothing is scheduled. voice must already be set by setData, because
        // Integer.parseInt throws on null or on non-numeric text.
        if (!isTest) return;

        this.first = first;
        // Dropping the earlier task keeps two chains from running at once and counting count down
        // twice.
        if (myRunnable!=null){
            singleSyllablePlayControl.removeCallbacks(myRunnable);
        }
        myRunnable = new MyRunnable();
        canPlay = true;
        count = Integer.parseInt(voice);
        singleSyllablePlayControl.postDelayed(myRunnable,1000);

    }


    /**
     * Plays the standard file once per run and reposts itself. With voice "3", count goes 3, 2, 1,
     * 0, so the file plays three times, with a gap of play_time + 500 ms between runs.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            // 是否是三级以上,是否是第一次请求重音
            boolean isHasGreaterThirdLevel = (Integer.parseInt(studyBean.getHsk_level()) >= 3 && first) ? false : true;
            // isHasGreaterThirdLevel is false only for HSK level 3 or above on the first request
            // (level "4" with first true). Since play schedules runs only in test mode, isTest
            // still lets those runs through.
            if (isHasGreaterThirdLevel || isTest) {
                if (studyBean.getVoice_list() != null) {
                    if (canPlay) {

                        // mStandardUrl is only set when voice_list exists, which the check above
                        // guarantees before the path is used.
                        File file = new File(mStandardUrl);
                        if (file.exists() && file.length() > 0) {
                            int play_time = singleSyllablePlayControl.playStandardFiles();
                            count--;
                            if (count > 0) {

                                singleSyllablePlayControl.postDelayed(myRunnable, play_time + 500);
                            }
                            if (isTest) {
                                // In test mode, every play that happens posts an
                                // EventTimeStartMessage.
                                EventBus.getDefault().post(new EventTimeStartMessage(true));
                            }
                        } else {
                            // When the standard file is absent or empty, control passes to
                            // setVoice with the stage's corpus directory, the voice file name and
                            // the remaining count, and count is not decremented.
                            setVoice(singleSyllablePlayControl, AppConstants.corpusDir + stage_id + "/", studyBean.getVoice_list().getName(), count);
                        }
                    }
                }
            }


        }
    }
    public void release(){
        if (singleSyllablePlayControl != null) {
            singleSyllablePlayControl.relsease();
        }
    }

    /**
     * Must run after initView, because it writes to the bound views and the play control.
     */
    public void setData(StudyBean studyBean, boolean isBigFont, Boolean first, MaterialAnswer material, String stage, boolean isTest) {
        this.material = material;
        this.studyBean = studyBean;
        // The field first takes the parameter first. isBigFont only decides the font below.
        this.first = first;
        this.stage_id = stage;
        this.isTest = isTest;
        if (isBigFont) {
            if (mContext != null) {
                Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
                tvModel19.setTypeface(mTypeface);
                tvModel19.setTextSize(20);
            }
        }
        // Assumes the sentence list has at least one entry; get(0) throws on an empty list.
        String text = studyBean.getSentence_list().get(0).getSentence();
        tvModel19.setText(text);
        answer = material.getAnswer();
        // An existing answer keeps its stored path as both local_url and record_url. Otherwise a
        // one-element answer list is attached to material, and record_url keeps its earlier value
        // (empty on a new view) until startRecord runs.
        if (answer!=null&&answer.size()>0) {
            answerBean = answer.get(0);
            local_url = answerBean.getTopicAnswer();
            record_url = local_url;
        }else {
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(studyBean.getHsk_type());
            // lgmt_testid takes priority as the material id, and lgmt_id is used only when it is
            // null.
            if (studyBean.getLgmt_testid()!=null){
                this.material.setMaterial_id(studyBean.getLgmt_testid());
            }else {
                this.material.setMaterial_id(studyBean.getLgmt_id());
            }
            // The file name joins getStringRandom(3), the current time in milliseconds and an .aac
            // suffix under the stage's audio directory.
            name = getStringRandom(3) + System.currentTimeMillis() + ".aac";
            local_url = AppConstants.audioDir + stage + "/" + name;
        }
        // Creates the stage's audio directory, along with any missing parents, so a recording can
        // be written at local_url.
        File files = new File(AppConstants.audioDir + stage);
        if (!files.exists()) {
            files.mkdirs();
        }

        if (studyBean.getVoice_list() != null) {
            mStandardUrl = AppConstants.corpusDir + stage + "/" + studyBean.getVoice_list().getName();
        }


        // A missing voice count means a single play.
        voice = studyBean.getVoice();
        if (voice==null){
            voice = "1";
        }
        count = Integer.parseInt(voice);

        singleSyllablePlayControl.setStandardUrl(mStandardUrl);
        singleSyllablePlayControl.setRecordListener1(this);
        singleSyllablePlayControl.setRightInVisibal();
        singleSyllablePlayControl.setUrl(local_url);
        singleSyllablePlayControl.setLeftCicked(false);
        singleSyllablePlayControl.setUnClick();
        // Touch is switched off only in practice mode; in test mode the control's touch setting is
        // left as it was.
        if (!isTest){
            singleSyllablePlayControl.setTouchable(isTest);
        }
        answer = material.getAnswer();

    }



    public void setListener(ProgressListener listener) {
        this.mListener = listener;
    }

    public void setNextListener(NextLessonListener listener) {
        this.mNextListener = listener;
    }


    /**
     * A separate setter from the setRecordListener1 call in setData, so this view and an outside
     * listener can both be attached.
     */
    public void setRecordListener(RecordListener listener) {
       singleSyllablePlayControl.setRecordListener(listener);
    }

    public void setVolumeListener(VolumeListener listener) {
        singleSyllablePlayControl.setVolumeListener(listener);
    }


    @Override
    public void startRecord() {
        // Stops playback and marks local_url as the answer, which getData then reports.
        canPlay = false;
        record_url = local_url;
    }

    /**
     * No action is taken here, because the answer path was already stored in startRecord.
     */
    @Override
    public void stopRecord() {

    }




}
