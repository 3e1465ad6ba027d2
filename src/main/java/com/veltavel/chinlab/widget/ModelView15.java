/*
 * Shows one sentence and a PlayControlViewStudy for recording the learner's answer into a
 * MaterialAnswer, without the automatic playback that the other model views have. setData must
 * come first: it sets the text and standard audio path and reuses or creates the first AnswerBean,
 * along with a local recording path. startRecord, reached through setRecordListener1(this), marks
 * that path as the answer. getData then copies the path and the control's voice text and time into
 * the answer and returns the material.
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
import com.veltavel.chinlab.utils.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModelView15 extends BaseModelView implements RecordListener {
    private View mView = null;
    private ProgressListener mListener = null;
    @BindView(R.id.practise_play_control)
    PlayControlViewStudy singleSyllablePlayControl;
    @BindView(R.id.tv_model15)
    TextView tv_model15;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    private String name = "";
    /**
     * Saved by getData as the answer path; "" for a new answer until startRecord runs.
     */
    private String record_url = "";
    private String local_url;
    private String stage_id;
    private NextLessonListener mNextListener = null;

    /**
     * Null when the StudyBean has no voice list, and passed to the control as is.
     */
    private String mStandardUrl;
    private StudyBean studyBean;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;

    public ModelView15(Context context) {
        super(context);
    }

    public ModelView15(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordListener(RecordListener recordListener) {
        singleSyllablePlayControl.setRecordListener(recordListener);
    }

    public void setVolumeListener(VolumeListener volumeListener) {
        singleSyllablePlayControl.setVolumeListener(volumeListener);
    }
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation chooseViewAnimation = null;
    private Animation.AnimationListener wordViewAnimListener = null;

    /**
     * Scales the view from zero to full size around its centre and makes it visible before
     * starting.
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
     * Skips when views are not bound yet. The posted start() restarts the animation once the
     * container's message queue runs.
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
    /**
     * Fills in the first answer and returns the same material object given to setData. Until
     * startRecord runs, record_url is the stored path of a reused answer, or "" for a new one, so a
     * new answer that was never recorded is saved as "".
     */
    public MaterialAnswer getData() {
        answerBean.setTopicAnswer(record_url);
        answerBean.setVoice_text(singleSyllablePlayControl.getVoiceText());
        answerBean.setVoice_time(singleSyllablePlayControl.getVoiceTime());
        return material;
    }

    private boolean isTest = false;

    /**
     * Must run before getData. The sentence list has to be non-null and non-empty, because its
     * first element is shown without a check.
     */
    public void setData(StudyBean studyBean, boolean isBold, MaterialAnswer material, String stage_id, boolean isTest) {
        this.material = material;
        this.stage_id = stage_id;
        this.studyBean = studyBean;
        this.isTest = isTest;
        if (isBold) {
            Typeface font = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tv_model15.setTypeface(font);
            tv_model15.setTextSize(20);
        }
        if (studyBean.getVoice_list() != null)
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + studyBean.getVoice_list().getName();

        answer = material.getAnswer();
        // Reuses the first stored answer and its file path. Otherwise it creates a single empty
        // answer and sets the material's HSK type and id, preferring the test id over the lesson
        // id.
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
            if (studyBean.getLgmt_testid() != null) {
                material.setMaterial_id(studyBean.getLgmt_testid());
            } else {
                material.setMaterial_id(studyBean.getLgmt_id());
            }
            // Random prefix, then the current time in milliseconds, then .aac, placed in the
            // stage's audio folder.
            name = getStringRandom(3) + (System.currentTimeMillis()) + ".aac";
            local_url = AppConstants.audioDir + stage_id + "/" + name;
        }

        // Makes sure the stage folder exists before the control is given a file path in it.
        File file = new File(AppConstants.audioDir + stage_id);
        if (!file.exists()) {
            file.mkdirs();
        }
        tv_model15.setText(studyBean.getSentence_list().get(0).getSentence());
        singleSyllablePlayControl.setStandardUrl(mStandardUrl);
        // Hides both side controls again, as initView does, so the state holds after each setData.
        singleSyllablePlayControl.setRightGone();
        singleSyllablePlayControl.setLeftGone();

        singleSyllablePlayControl.setUrl(local_url);
        singleSyllablePlayControl.setLeftCicked(false);
        singleSyllablePlayControl.setRecordListener1(this);
        // Only test mode changes touchability, and it passes true.
        if (isTest) {
            singleSyllablePlayControl.setTouchable(isTest);
        }
        answer = material.getAnswer();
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
        // Returns 0 if no drawable of that name exists in this package.
        return getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }

    @Override
    public void startRecord() {
        // Marks the local file as the recorded answer that getData will save.
        record_url = local_url;
    }

    @Override
    public void stopRecord() {

    }

    @Override
    void initView(Context context) {
        // Inflates the layout, binds the annotated fields, then hides the side controls before the
        // view is added.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_model_fiveteen, null);
        ButterKnife.bind(this, mView);
        singleSyllablePlayControl.setRightGone();
        singleSyllablePlayControl.setLeftGone();
        addView(mView);
    }

    /**
     * Releases the control and clears the base class's pending runnable.
     */
    public void onDestroy() {
        if (singleSyllablePlayControl != null) {
            singleSyllablePlayControl.destory();
        }
        removeRunnable();
    }
}
