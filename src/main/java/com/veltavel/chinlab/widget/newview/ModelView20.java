/*
 * Shows several questions for one recording: a drag panel holding a vertical list of question
 * buttons, one row per issues module, plus a standard-audio player. setData pads the
 * MaterialAnswer's answer list to one AnswerBean per module and passes that same list to
 * QuestionButtonAdapter. The adapter reports choices through onClick, which replaces the entry at
 * that position. Playback uses the same chain of play, a delayed MyRunnable, and onDestroy.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.adapter.QuestionButtonAdapter;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.listener.PlayListener;
import com.veltavel.chinlab.studychinese.activity.BaseAcitivity;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.studychinese.view.DragView;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.widget.SoundPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModelView20 extends BaseModelView implements AnswerClickListener {

    @BindView(R.id.drag_view)
    DragView drag_view;
    @BindView(R.id.single_syllable_play_control)
    SoundPlayerView single_syllable_play_control;

    private StudyBean studyBean;
    private String stage_id;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    private MaterialAnswer material;
    private Boolean first;
    private String is_lastStage;
    /**
     * Number of issues modules. This equals the number of answer slots after setData pads the
     * list.
     */
    private int fragmentNum;

    private boolean isTest;
    private String mStandardUrl = null;
    private String voice;
    //语音播放相关
    private MyRunnable myRunnable;
    private int count;

    public ModelView20(Context context) {
        super(context);
    }

    public ModelView20(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAnswer getData() {
        return material;
    }


    @Override
    void initView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_model_twenty_new, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    @Override
    public void onClick(AnswerBean answerBean, int position) {
        answer.set(position, answerBean);
    }

    public void setData(Boolean first, StudyBean studyBean, final boolean customFont, MaterialAnswer materialAnswer, String stage_id, boolean isTest, String is_lastStage) {
        material = materialAnswer;
        this.studyBean = studyBean;
        this.stage_id = stage_id;
        this.first = first;
        this.isTest = isTest;
        this.is_lastStage = is_lastStage;
        answer = materialAnswer.getAnswer();
        // A null answer list is replaced by a new one. An empty list is attached to the material
        // together with the HSK type and the test id, or lgmt_id when there is no test id. A
        // non-empty saved list is kept unchanged.
        if (answer == null) {
            answer = new ArrayList<>();
        }
        if (answer.size() == 0) {
            materialAnswer.setAnswer(answer);
            materialAnswer.setHsk_type(studyBean.getHsk_type());
            if (studyBean.getLgmt_testid() != null)
                materialAnswer.setMaterial_id(studyBean.getLgmt_testid());
            else
                materialAnswer.setMaterial_id(studyBean.getLgmt_id());

        }
        fragmentNum = studyBean.getIssues_module().size();

        //生成标准读音
        if (studyBean.getVoice_list() != null) {
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + studyBean.getVoice_list().getName();
        }
        //设置标准读音
        single_syllable_play_control.setStandardUrl(mStandardUrl);
        single_syllable_play_control.setPlayListener(new PlayListener() {
            @Override
            public void finishPlay() {
            }

            @Override
            public void isPlaying() {

            }
        });

        voice = studyBean.getVoice();
        if (voice == null) {
            voice = "1";
        }
        count = Integer.parseInt(voice);

        //判断答案size
        for (int i = 0; i < fragmentNum; i++) {
            int current = i + 1;
            if (answer.size() < current) {
                answerBean = new AnswerBean();
                answerBean.setTopicAnswer("");
                answer.add(answerBean);
            }
        }


        // mContext must be a BaseAcitivity, otherwise the cast throws ClassCastException. Only the
        // screen size is read here.
        DisplayMetrics dm = new DisplayMetrics();
        ((BaseAcitivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mWidth = dm.widthPixels;
        int mHeight = dm.heightPixels;

        // 第一个参数对应拖拽控件
        RecyclerView question_view = new RecyclerView(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        question_view.setLayoutManager(layoutManager);
        QuestionButtonAdapter questionButtonAdapter = new QuestionButtonAdapter(mContext, studyBean.getIssues_module(), customFont, answer, isTest, this);
        question_view.setAdapter(questionButtonAdapter);

        // Multiplying before dividing keeps integer precision. With a 1920-pixel screen height,
        // the list is added at 1056, the minimum height is 480 and the maximum is 1440.
        drag_view.addDragView(question_view, 0, mHeight * 55 / 100, mWidth, mHeight, false, false);
        //设置最大最小高度
        drag_view.setMiniHeight(mHeight / 4);
        drag_view.setMaxHeight(mHeight * 3 / 4);
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }

    /**
     * Skipped outside test mode. count is reset from voice and the runnable fires after 1000 ms.
     */
    public void play(boolean first) {
        if (!isTest) return;
        this.first = first;
        canPlay = true;
        count = Integer.parseInt(voice);
        myRunnable = new MyRunnable();
        single_syllable_play_control.postDelayed(myRunnable, 1000);
    }

    class MyRunnable implements Runnable {

        @Override
        public void run() {
            // Skips playback when is_lastStage is "1" and first is true. Otherwise, with a voice
            // list and canPlay set, a missing or empty local file goes to setVoice. An existing
            // file plays count times and, in test mode, posts EventTimeStartMessage(true).
            if (is_lastStage.equals("1") && first) return;//只播放一次
            if (studyBean.getVoice_list() != null && canPlay) {
                File fileChuan = new File(mStandardUrl);
                if (!fileChuan.exists() || fileChuan.length() <= 0) {
                    setVoice(single_syllable_play_control, AppConstants.corpusDir + stage_id + "/",
                            studyBean.getVoice_list().getName(), count);
                } else {
                    single_syllable_play_control.playStandardFiles(count);
                    if (isTest) {
                        EventBus.getDefault().post(new EventTimeStartMessage(true));
                    }
                }

            }
        }
    }

    public void onDestroy() {
        // Clearing canPlay first makes a runnable that still runs skip playback. The player is
        // then destroyed and the pending runnable removed.
        canPlay = false;
        if (single_syllable_play_control != null) {
            single_syllable_play_control.destroy();
            if (myRunnable != null)
                single_syllable_play_control.removeCallbacks(myRunnable);
        }
    }

}
