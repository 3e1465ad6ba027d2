/*
 * Shows one read-aloud question: a sentence text and a recorder whose file goes under the stage's
 * audio directory. setData picks the recording path, creates an empty answer in material when
 * there is none, and wires up the recorder. play only switches the recorder between unclickable
 * outside test mode and clickable in test mode. startRecord captures the path so that getData can
 * copy it, along with the recorder's voice text and time, into the first answer of the returned
 * material.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.widget.RecordSoundView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModelView15 extends BaseModelView implements RecordListener {

    @BindView(R.id.practise_play_control)
    RecordSoundView singleSyllablePlayControl;
    @BindView(R.id.tv_model15)
    TextView tv_model15;

    private View mView = null;
    private String name = "";
    private String record_url = "";

    private List<AnswerBean> answer;
    private MaterialAnswer material;
    private boolean isTest;

    private AnswerBean answerBean;
    private String local_url;

    public ModelView15(Context context) {
        super(context);
    }

    public ModelView15(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * record_url is empty until startRecord runs, so without a recording the topic answer is set
     * to empty.
     */
    public MaterialAnswer getData() {
        answerBean.setTopicAnswer(record_url);
        answerBean.setVoice_text(singleSyllablePlayControl.getVoiceText());
        answerBean.setVoice_time(singleSyllablePlayControl.getVoiceTime());
        return material;
    }

    public int getResource(String imageName) {
        // getIdentifier returns 0 when no drawable has this name.
        int resId = getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
        return resId;
    }

    @Override
    void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.layout_model_fiveteen_new, null);
        ButterKnife.bind(this, mView);

        this.addView(mView);
    }

    public void onDestroy() {
        if (singleSyllablePlayControl != null) {
            // State 1 only dismisses the recorder's popup; any other state releases it.
            int state = singleSyllablePlayControl.getState();
            if (state == 1) {
                singleSyllablePlayControl.dismissPop();
            } else {
                singleSyllablePlayControl.release();
            }
        }
    }

    public void play() {
        if (!isTest) {
            singleSyllablePlayControl.setUnClick();
        } else {
            singleSyllablePlayControl.setCanClick();
        }
    }

    public void setData(final StudyBean result, boolean flag,
                        MaterialAnswer material, String stage_id, boolean isTest) {
        this.material = material;
        this.isTest = isTest;

        // flag switches the sentence to the chinlabfont.ttf asset font at size 20.
        if (flag) {
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tv_model15.setTypeface(typeface);
            tv_model15.setTextSize(20);
        }
        answer = material.getAnswer();
        String topicAnswer = "";
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            // In test mode the saved answer is a full path, otherwise a file name under
            // audioDir/stage_id. An empty one gets a fresh name in both.
            if (isTest || TextUtils.isEmpty(answerBean.getTopicAnswer())) {
                topicAnswer = answerBean.getTopicAnswer();
                if (topicAnswer == null || topicAnswer.isEmpty()) {
                    // A fresh name is getStringRandom(3), the current milliseconds, then ".aac".
                    name = getStringRandom(3) + System.currentTimeMillis() + ".aac";
                    topicAnswer = AppConstants.audioDir + stage_id + "/" + name;
                }
            } else {
                topicAnswer = AppConstants.audioDir + stage_id + "/" + answerBean.getTopicAnswer();
            }
        } else {
            // With no saved answer, a one-element list with an empty AnswerBean goes into
            // material. The HSK type and material id are set too, taking lgmt_testid first and
            // lgmt_id as the fallback.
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

            name = getStringRandom(3) + System.currentTimeMillis() + ".aac";
            topicAnswer = AppConstants.audioDir + stage_id + "/" + name;
        }

        local_url = topicAnswer;
        File file = new File(AppConstants.audioDir + stage_id);
        // Makes sure the stage directory exists before recording.
        if (!file.exists()) file.mkdirs();

        //如果已经录制了，就显示时长
        if (new File(local_url).exists()) {
            //获取时长
            int duration = AudioHelper.getInstance(mContext).getAudioDuration(local_url);
            // Whole seconds only, e.g. 2999 ms shows as 2''.
            singleSyllablePlayControl.setTopText(duration / 1000 + "''");
        }

        // Expects at least one entry in sentence_list; get(0) throws on an empty list.
        String sentence = result.getSentence_list().get(0).getSentence();
        tv_model15.setText(sentence);
        singleSyllablePlayControl.setUrl(local_url);
        singleSyllablePlayControl.setMaxTime(180);

        singleSyllablePlayControl.setRecordListener(this);
        singleSyllablePlayControl.setBaidu(true);
        // Outside test mode the recorder starts unclickable.
        if (!isTest) singleSyllablePlayControl.setUnClick();

        // Re-reads the list from material; after the else branch it is the list created above.
        this.answer = this.material.getAnswer();
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }

    @Override
    public void startRecord() {
        // Only after this call does getData report a recorded path.
        record_url = local_url;
    }

    @Override
    public void stopRecord() {
    }
}
