/*
 * Runs a listen-and-choose exercise: it plays a stored audio clip a set number of times and shows
 * a vertical list of word option buttons, keeping the single choice at index 0 of the
 * MaterialAnswer. setData must come first, because it prepares the answer, the audio path and the
 * repeat count from voice. After that, play schedules MyRunnable on the play control's message
 * queue, and each run plays the clip and schedules the next until the count is used up. onDestroy
 * clears canPlay and removes the pending run, so that no more playback starts.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.adapter.ButtonAdapter1;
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
 * 听音选词
 */

public class ModelView4 extends BaseModelView implements AnswerClickListener {

    @BindView(R.id.single_syllable_play_control)
    PlayControlViewStudy single_syllable_play_control;
    @BindView(R.id.rv_model4)
    RecyclerView rv_model4;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    private MaterialAnswer material;
    private Boolean first;
    private String stage_id;

    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    private String voice;
    private boolean isTest;
    /**
     * The one pending playback loop. It is replaced on each play call and re-posted by its own run
     * method.
     */
    private MyRunnable myRunnable;
    /**
     * The number of playbacks still to come. It is set from voice and counted down in MyRunnable.
     */
    private int count;

    /**
     * canPlay is cleared first, so a run that is already queued skips playback even if removing it
     * does not catch it.
     */
    public void onDestroy() {
        canPlay = false;
        if (single_syllable_play_control != null) {
            single_syllable_play_control.destory();
            if (myRunnable != null) {
                single_syllable_play_control.removeCallbacks(myRunnable);
            }
        }
        removeRunnable();
    }

    /**
     * Outside test mode this returns at once, so play only starts timed playback during a test. It
     * resets count from voice, so "2" gives two plays, and removes any earlier runnable so that
     * two loops cannot overlap. The first playback starts after 1000 ms, and both voice and the
     * control must already be set by setData.
     */
    public void play(boolean isFirst) {
        if (!isTest) {
            return;
        }
        first = isFirst;
        canPlay = true;
        count = Integer.parseInt(voice);
        if (myRunnable != null) {
            single_syllable_play_control.removeCallbacks(myRunnable);
        }
        myRunnable = new MyRunnable();
        single_syllable_play_control.postDelayed(myRunnable, 1000);
    }

    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation.AnimationListener wordViewAnimListener = null;
    private Animation chooseViewAnimation = null;
    /**
     * Grows the view from zero to full size around its centre and makes it visible before
     * starting. The listener is attached afterwards, and the animation is returned to the caller.
     */
    private Animation scaleIn(View view, long duration, long delay, Animation.AnimationListener listener) {
        Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        animation.setDuration(duration);
        animation.setStartOffset(delay);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
        animation.setAnimationListener(listener);
        return animation;
    }
    /**
     * Skipped when the container is not bound. The posted start() runs the scale-in again once the
     * container's queued work is handled.
     */
    public void addAnimation() {
        if (rl_contstrction_parient != null){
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
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }

    public ModelView4(Context context) {
        super(context);
    }

    public ModelView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAnswer getData() {
        return material;
    }

    private StudyBean studyBean;
    /**
     * Stays null when the study bean has no voice list.
     */
    private String mStandardUrl = null;

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_four, null);
        ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_model4.setLayoutManager(layoutManager);
        addView(view);
    }


    @Override
    public void onClick(AnswerBean answerBean, int position) {
        answer.set(0, answerBean);
    }

    /**
     * Stores the inputs that MyRunnable reads later: studyBean, first, stage_id and isTest. It
     * then prepares the answer, the audio path and the play control, and fills the option list.
     */
    public void setData(StudyBean studyBean, Boolean first, Boolean isChinese, MaterialAnswer materialAnswer, String stage_id, boolean isTest) {
        this.studyBean = studyBean;
        this.material = materialAnswer;
        this.first = first;
        this.stage_id = stage_id;
        this.isTest = isTest;

        answer = material.getAnswer();
        // A null or empty answer list is replaced with one blank AnswerBean, the HSK type is set,
        // and the material id comes from the test id when present, otherwise from the lgmt id.
        if (answer == null || answer.size() <= 0) {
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
        } else {
            answerBean = answer.get(0);
        }

        if (studyBean.getVoice_list() != null) {
            // The audio path is the corpus directory, then stage_id and a slash, then the voice
            // file name.
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + studyBean.getVoice_list().getName();
        }
        // A missing voice count defaults to "1", which gives a single playback. Any value here
        // must be a decimal integer string, or parseInt throws NumberFormatException.
        voice = studyBean.getVoice();
        if (voice == null) {
            voice = "1";
        }
        count = Integer.parseInt(voice);
        single_syllable_play_control.setStandardUrl(mStandardUrl);
        single_syllable_play_control.setCenterGone();
        single_syllable_play_control.setRightGone();
        single_syllable_play_control.setLeftCicked(false);

        // Options come from the first issues module only, and answer.get(0) lets the adapter show
        // the stored choice.
        ButtonAdapter1 buttonAdapter = new ButtonAdapter1(mContext, this, studyBean.getIssues_module().get(0).getWord_options(), isChinese, answer.get(0), this.isTest);
        rv_model4.setAdapter(buttonAdapter);

    }

    /**
     * Plays only when the HSK level is below 3, or this is not the first showing, or it is a test.
     * It also needs a voice list and canPlay. With a non-empty file, it plays the clip, lowers
     * count, and re-posts itself after the returned duration plus 500 ms. For voice "3", count
     * goes 3→2 (re-post), 2→1 (re-post), 1→0 (stop), so the clip plays three times. When the file
     * is missing or empty, it calls setVoice with the directory, the file name and the remaining
     * count.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            // getHsk_level must parse as an integer, or the run throws NumberFormatException.
            if ((Integer.parseInt(studyBean.getHsk_level()) < 3 || !first || isTest) && studyBean.getVoice_list() != null && canPlay) {
                File file = new File(mStandardUrl);
                if (file.exists() && file.length() > 0) {
                    int duration = single_syllable_play_control.playStandardFiles();
                    count--;
                    if (count > 0) single_syllable_play_control.postDelayed(myRunnable, duration + 500);
                    //只有模拟考试通知时间
                    if (isTest) EventBus.getDefault().post(new EventTimeStartMessage(true));
                } else {
                    setVoice(single_syllable_play_control, AppConstants.corpusDir + stage_id + "/", studyBean.getVoice_list().getName(), count);
                }
            }
        }
    }
}
