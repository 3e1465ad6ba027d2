/*
 * Shows a listening task: an audio file from the stage folder and a vertical list of option
 * buttons for the first question, with the chosen answer stored in slot 0 of the material's answer
 * list. Call setData after initView, and play after that. play schedules a MyRunnable on the sound
 * control one second later, and that runnable plays the local file or hands off to setVoice.
 * onDestroy clears canPlay and removes any pending runnable. The runnable reads the fields set by
 * setData, so their order matters.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.ButtonAdapter1;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.listener.PlayListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.widget.SoundPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModelView4 extends BaseModelView implements AnswerClickListener {
    @BindView(R.id.single_syllable_play_control)
    SoundPlayerView single_syllable_play_control;
    @BindView(R.id.rv_model4)
    RecyclerView rv_model4;
    /**
     * The raw voice value, defaulting to "1"; play parses it into count again on every call.
     */
    private String voice;
    /**
     * Stays null when the study item has no voice_list, and then MyRunnable never plays.
     */
    private String mStandardUrl = null;
    /**
     * Together with is_lastStage "1", a true value makes MyRunnable skip playback.
     */
    private Boolean first;
    private int count;
    /**
     * Kept so onDestroy can remove a run that has not fired yet.
     */
    private MyRunnable myRunnable;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    private StudyBean studyBean;
    private String is_lastStage;
    private boolean isTest;
    private String stage_id;

    public ModelView4(Context context) {
        super(context);
    }

    public ModelView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }

    public MaterialAnswer getData() {
        return material;
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_four_new, null);
        ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_model4.setLayoutManager(layoutManager);
        addView(view);
    }

    /**
     * The Boolean customFont goes to the adapter. The field is_lastStage instead takes the
     * String lastStage, which MyRunnable compares with "1", so lastStage must not be null.
     */
    public void setData(StudyBean studyBean,Boolean first, Boolean customFont, MaterialAnswer material, String stage_id, boolean isTest, String lastStage) {
        this.studyBean = studyBean;
        this.material = material;

        this.first = first;
        this.stage_id = stage_id;
        this.isTest = isTest;
        this.is_lastStage = lastStage;

        // A null or empty list is replaced by one blank answer, and the material's type and id are
        // filled in at the same time.
        answer = this.material.getAnswer();
        if (answer != null && answer.size() >0 ) {
            answerBean = answer.get(0);
        } else {
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(studyBean.getHsk_type());
            this.material.setMaterial_id(studyBean.getLgmt_testid() != null ? studyBean.getLgmt_testid() : studyBean.getLgmt_id());
        }
        if (studyBean.getVoice_list()!=null){
            // The path is the corpus folder, then the stage id, a slash and the file name.
            mStandardUrl = AppConstants.corpusDir+stage_id+"/" + studyBean.getVoice_list().getName();
        }
        voice = studyBean.getVoice();
        if (voice == null) {
            voice = "1";
        }
        // A non-numeric voice value makes parseInt throw NumberFormatException.
        count = Integer.parseInt(voice);
        single_syllable_play_control.setStandardUrl(mStandardUrl);
        single_syllable_play_control.setPlayListener(new PlayListener() {
            @Override
            public void finishPlay() {
            }

            @Override
            public void isPlaying() {

            }
        });
        // Only the first question's options are used; the adapter gets the first AnswerBean and
        // reports picks through onClick.
        ButtonAdapter1 gradViewAdapter = new ButtonAdapter1(mContext, this, studyBean.getIssues_module().get(0).getWord_options(),customFont,answer.get(0),isTest);
        rv_model4.setAdapter(gradViewAdapter);
    }

    @Override
    public void onClick(AnswerBean answerBean, int i) {
        // The index is ignored; a pick always replaces slot 0.
        answer.set(0, answerBean);
    }

    public void play(boolean mFirst) {
        // Outside test mode nothing is scheduled, so audio is never started by this method.
        if (!isTest) {
            return;
        }
        first = mFirst;
        // canPlay is reset to true here, so a play after onDestroy can start sound again.
        canPlay = true;
        count = Integer.parseInt(voice);
        myRunnable = new MyRunnable();
        // A newer call replaces myRunnable without removing the earlier one, so both can fire.
        single_syllable_play_control.postDelayed(myRunnable, 1000);//多久播放声音
    }

    public void onDestroy() {
        canPlay = false;
        // Stops the player and removes only the latest scheduled runnable.
        if (single_syllable_play_control != null) {
            single_syllable_play_control.destroy();
            if (myRunnable != null) {
                single_syllable_play_control.removeCallbacks(myRunnable);
            }
        }
    }

    class MyRunnable implements Runnable {

        @Override
        public void run() {
            if (is_lastStage.equals("1") && first) {
                //最后一个阶段   第一次进入时全部不读
            } else {
                // Needs both a voice_list and canPlay; after onDestroy a run that fires does
                // nothing.
                if (studyBean.getVoice_list() != null && canPlay) {
                    File file = new File(mStandardUrl);
                    // An empty file counts as missing. If the file is present, it is played count
                    // times and a timer-start message is posted when isTest holds; otherwise
                    // setVoice receives the folder, the name and count.
                    if (file.exists() && file.length() > 0) {
                        single_syllable_play_control.playStandardFiles(count);
                        if (isTest){
                            EventBus.getDefault().post(new EventTimeStartMessage(true));
                        }
                    } else {
                        setVoice(single_syllable_play_control, AppConstants.corpusDir + stage_id + "/", studyBean.getVoice_list().getName(), count);
                    }
                }
            }
        }
    }
}
