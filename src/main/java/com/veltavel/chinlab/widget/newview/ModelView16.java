/*
 * Shows one true-or-false listening question: a sentence, a player for the standard clip, and two
 * image buttons. The choice is kept in the first answer as "1" for right, "2" for wrong, or empty
 * for none. setData must run before play, because it sets voice, the standard path and answerBean;
 * it also shows a saved choice as button selection and installs the click listener only in test
 * mode. play posts MyRunnable one second later to play the clip. onClick writes the choice
 * straight into answerBean, so getData simply returns material.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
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

public class ModelView16 extends BaseModelView implements View.OnClickListener {

    @BindView(R.id.tv_model16)
    TextView tvModel16;
    @BindView(R.id.single_syllable_play_control)
    SoundPlayerView single_syllable_play_control;
    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.btn_wrong)
    ImageView btnWrong;

    private boolean chooseTwo;

    private List<AnswerBean> answer;
    private MaterialAnswer material;
    private boolean isTest;

    private AnswerBean answerBean;

    private boolean first;
    private String voice;
    private int count;
    private MyRunnable myRunnable;
    private String mStandardUrl;
    private String stage_id;
    private StudyBean studyBean;
    private String is_lastStage;

    public ModelView16(Context context) {
        super(context);
    }

    public ModelView16(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing to copy here; onClick has already stored the choice in answerBean, which belongs to
     * material's answer list.
     */
    public MaterialAnswer getData() {
        return material;
    }

    @Override
    void initView(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_model_sixteen_new, null);
        ButterKnife.bind(this, mView);

        this.addView(mView);
    }

    public void onDestroy() {
        // Clearing canPlay keeps an already posted MyRunnable from playing; removeCallbacks drops
        // one that is still waiting.
        canPlay = false;
        if (single_syllable_play_control != null) {
            single_syllable_play_control.destroy();
            if (myRunnable != null) single_syllable_play_control.removeCallbacks(myRunnable);
        }
    }

    public void play(boolean first) {
        // Automatic playback happens only in test mode; count restarts from voice on each call.
        if (!isTest) return;
        this.first = first;
        canPlay = true;
        count = Integer.parseInt(voice);
        myRunnable = new MyRunnable();
        single_syllable_play_control.postDelayed(myRunnable, 1000);
    }

    public void setData(final StudyBean result, boolean isBold, boolean first,
                        MaterialAnswer material, String stage_id, boolean isTest, String is_lastStage) {
        this.material = material;
        this.studyBean = result;
        this.stage_id = stage_id;
        this.first = first;
        this.isTest = isTest;
        this.is_lastStage = is_lastStage;

        // Outside test mode no listener is set and the buttons are not clickable, so a saved
        // choice is only displayed.
        if (isTest) {
            btnRight.setOnClickListener(this);
            btnWrong.setOnClickListener(this);
        } else {
            btnRight.setClickable(false);
            btnWrong.setClickable(false);
        }

        if (isBold) {
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel16.setTypeface(typeface);
            tvModel16.setTextSize(20);
        }
        // The sentence text is set only when sentence_list has at least one entry.
        if (null != result.getSentence_list() && result.getSentence_list().size() > 0) {
            tvModel16.setText(result.getSentence_list().get(0).getSentence());
        }

        if (result.getVoice_list() != null) {
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + result.getVoice_list().getName();
        }
        this.voice = result.getVoice();
        // A missing voice means one playback; a non-numeric value makes parseInt throw.
        if (voice == null) voice = "1";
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

        answer = this.material.getAnswer();
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            // Shows the saved choice: "1" selects right, "2" selects wrong, and anything else
            // leaves both unselected.
            if (answerBean.getTopicAnswer().equals("1")) {
                btnRight.setSelected(true);
            } else if (answerBean.getTopicAnswer().equals("2")) {
                btnWrong.setSelected(true);
            }
        } else {
            // With no saved answer, one empty AnswerBean is attached to material. The HSK type and
            // material id are set from lgmt_testid, or from lgmt_id when that is null.
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(result.getHsk_type());
            if (result.getLgmt_testid() != null) {
                this.material.setMaterial_id(result.getLgmt_testid());
            } else {
                this.material.setMaterial_id(result.getLgmt_id());
            }
        }
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }

    @Override
    public void onClick(View view) {
        AnswerBean answerBean;
        // Stays empty when an already selected button is tapped again, which clears the choice.
        String answer = "";
        switch (view.getId()) {
            case R.id.btn_right:
                // Tapping an unselected button selects it and deselects the other. For example,
                // with right selected, tapping wrong gives wrong selected and answer "2"; tapping
                // wrong again leaves both unselected and the answer empty.
                if (!btnRight.isSelected()) {
                    btnRight.setSelected(true);
                    btnWrong.setSelected(false);
                    answerBean = this.answerBean;
                    answer = "1";//对
                } else {
                    btnRight.setSelected(false);
                    answerBean = this.answerBean;
                }
                break;
            case R.id.btn_wrong:
                chooseTwo = !chooseTwo;
                if (!btnWrong.isSelected()) {
                    btnWrong.setSelected(true);
                    btnRight.setSelected(false);
                    answerBean = this.answerBean;
                    answer = "2";//错
                } else {
                    btnWrong.setSelected(false);
                    answerBean = this.answerBean;
                }
                break;
            default:
                // Other views are ignored and the answer is left unchanged.
                return;
        }

        answerBean.setTopicAnswer(answer);
    }

    class MyRunnable implements Runnable {
        @Override
        public void run() {
            // Skips playback on the first showing in the last stage when not in test mode.
            if (is_lastStage.equals("1") && first && !isTest) return;
            if (studyBean.getVoice_list() != null && canPlay) {
                File file = new File(mStandardUrl);
                // Plays the corpus file directly when it is present and non-empty, posting
                // EventTimeStartMessage(true) in test mode. Otherwise setVoice gets the directory,
                // the name and count.
                if (file.exists() && file.length() > 0) {
                    single_syllable_play_control.playStandardFiles(count);
                    if (isTest) EventBus.getDefault().post(new EventTimeStartMessage(true));
                } else {
                    setVoice(single_syllable_play_control, AppConstants.corpusDir +
                            stage_id + "/", studyBean.getVoice_list().getName(), count);
                }
            }
        }
    }
}
