/*
 * Shows a read-aloud exercise: the passage lines from a StudyBean appear in a text view, and a
 * play control records to an .aac file whose path becomes the exercise's answer. initView binds
 * the views, so it must run before setData. setData picks or creates the first AnswerBean and the
 * audio path. The play control then calls startRecord through RecordListener, which makes that
 * path the answer. getData copies the path and the control's voice text and time into the bean and
 * returns the material, while addAnimation grows the card in from its centre.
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
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.utils.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModelView31 extends BaseModelView implements RecordListener {
    @BindView(R.id.tv_model31)
    TextView tvModel31;
    @BindView(R.id.practise_play_control)
        // 单个音节播放组件
    PlayControlViewStudy singleSyllablePlayControl;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    private String stage_id;
    private View view = null;
    private AnswerBean answerBean;

    // 添加进度监听器
    private ProgressListener mListener = null;

    // 下一课堂的监听器
    private NextLessonListener mNextListener = null;
    private boolean isTest;
    /**
     * Replaced in setData by the material's answer list, or by a new one-element list.
     */
    private List<AnswerBean> answer = new ArrayList<>();
    private String name = "";
    /**
     * Path reported as the answer: the saved one from setData, or local_url once startRecord runs;
     * for a new answer it stays empty until then.
     */
    private String record_url = "";
    /**
     * File the play control records into and plays, taken from the saved answer or a generated
     * name in setData.
     */
    private String local_url = "";
    private MaterialAnswer material;

    private Animation.AnimationListener wordViewAnimListener = null;
    /**
     * Scale-in length in milliseconds and start delay used by addAnimation; 1000 and 0 give a
     * one-second grow with no wait.
     */
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation chooseViewAnimation = null;

    public ModelView31(Context context) {
        super(context);
    }

    public ModelView31(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Grows the view from zero to full size on both axes around its own centre (pivot 0.5, 0.5),
     * makes it visible and starts it at once.
     */
    private Animation scaleIn(View view, long durationMillis, long delayMillis, Animation.AnimationListener animationListener) {
        ScaleAnimation scalePivotAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scalePivotAnim.setDuration(durationMillis);
        scalePivotAnim.setStartOffset(delayMillis);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(scalePivotAnim);
        scalePivotAnim.setAnimationListener(animationListener);
        return scalePivotAnim;
    }

    /**
     * Does nothing when the card layout is not bound; the listener callbacks are empty and only
     * satisfy the interface.
     */
    public void addAnimation() {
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
            // The posted run calls start() on the UI thread after the current work;
            // Animation.start() resets the start time, so the scale replays from the next frame
            // drawn instead of from when scaleIn attached it.
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });


        }
    }

    /**
     * Writes the current recording path and the play control's voice text and time into the first
     * answer, then returns the whole material. setData must run first, because answerBean is only
     * set there. record_url holds any saved path, otherwise it stays empty until startRecord is
     * called.
     */
    public MaterialAnswer getData() {
        //获取所有的答案
        answerBean.setTopicAnswer(record_url);
        answerBean.setVoice_text(singleSyllablePlayControl.getVoiceText());
        answerBean.setVoice_time(singleSyllablePlayControl.getVoiceTime());
        return material;
    }

    /**
     * Resources.getIdentifier returns 0 when no drawable has this name in the app's package, so
     * callers must check for 0.
     */
    public int getResource(String imageName) {
        int drawableResourceId = getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
        return drawableResourceId;
    }

    @Override
    void initView(Context context) {
        // The cast means constructing this view with a non-Activity context throws
        // ClassCastException.
        mContext = (Activity) context;
        view = LayoutInflater.from(context).inflate(R.layout.layout_model_thirtyone, null);
        // Fills the @BindView fields from the inflated layout; the play control calls right after
        // it need these fields set.
        ButterKnife.bind(this, view);
        singleSyllablePlayControl.setRightGone();
        singleSyllablePlayControl.setLeftGone();
        this.addView(view);
    }

    /**
     * This method and release skip the call when the play control was never bound.
     */
    public void onDestroy() {
        if (singleSyllablePlayControl != null)
            singleSyllablePlayControl.destory();
    }

    public void release() {
        if (singleSyllablePlayControl != null)
            singleSyllablePlayControl.relsease();
    }

    public void setData(StudyBean studyBean, boolean customFont, MaterialAnswer material, String stage_id, boolean isTest) {
        this.material = material;
        this.stage_id = stage_id;
        this.isTest = isTest;
        String path;
        // A saved first answer is reused so a revisited exercise keeps its recording path;
        // otherwise a single empty answer is built and the material gets its type and id.
        answer = material.getAnswer();
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            path = answerBean.getTopicAnswer();
            record_url = path;
        } else {
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(studyBean.getHsk_type());
            // The test id is used whenever it is non-null, otherwise lgmt_id.
            if (studyBean.getLgmt_testid() != null)
                this.material.setMaterial_id(studyBean.getLgmt_testid());
            else
                this.material.setMaterial_id(studyBean.getLgmt_id());
            // The name is getStringRandom(3), then the current milliseconds, then .aac; with
            // stage_id "12" the path is audioDir + "12/" + that name.
            name = getStringRandom(3) + System.currentTimeMillis() + ".aac";
            path = AppConstants.audioDir + stage_id + "/" + name;
        }
        local_url = path;
        // Creates the stage's audio folder, parents included, so the recorder has a place to
        // write.
        File file = new File(AppConstants.audioDir + stage_id);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (customFont) {
            // The font is loaded from the assets on each call; setTextSize(20) is in sp.
            Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel31.setTypeface(mTypeface);
            tvModel31.setTextSize(20);
        }

        String writings = "";
        // Each entry adds a newline and then the no-break-space string, so writings "A" and "B"
        // give "\n<prefix>A\n<prefix>B" and the text starts with a blank line.
        for (int i = 0; i < studyBean.getWritings_list().size(); i++) {
            writings = writings + "\n" + getResources().getString(R.string.no_break_space_chinese) + studyBean.getWritings_list().get(i).getWritings();
        }
        tvModel31.setText(writings);


        singleSyllablePlayControl.setPlayanim(true);
        singleSyllablePlayControl.setUrl(local_url);
        // setTouchable runs only in the non-test case and so always receives false.
        if (!isTest) {
            singleSyllablePlayControl.setTouchable(isTest);
        }
        // Registers this view for startRecord and stopRecord callbacks through setRecordListener1.
        singleSyllablePlayControl.setRecordListener1(this);
    }

    /**
     * 添加进度变化的监听
     */
    public void setListener(ProgressListener listener) {
        mListener = listener;
    }


    /**
     * Forwards the host's listener through setRecordListener, not the setRecordListener1 call that
     * setData uses for this view.
     */
    public void setRecordListener(RecordListener recordListener) {
        singleSyllablePlayControl.setRecordListener(recordListener);
    }

    public void setVolumeListener(VolumeListener volumeListener) {
        singleSyllablePlayControl.setVolumeListener(volumeListener);
    }

    @Override
    public void startRecord() {
        // From here on getData reports the local file path as the answer.
        record_url = local_url;
    }

    /**
     * Nothing to do; the answer path was already set in startRecord.
     */
    @Override
    public void stopRecord() {

    }
}
