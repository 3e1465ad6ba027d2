/*
 * Shows one reading question: lines from the writings list are displayed, and the learner records
 * an answer that an engine scores through the ResultListener callbacks. setData must run first; it
 * builds the displayed text, resolves the recording path and enables the record control only in
 * test mode. The same text serves as the recording reference. Each result and score type is
 * written to the first AnswerBean, which getData completes with the recording path before
 * returning material.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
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
import com.xs.BaseSingEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelView31 extends BaseModelView implements RecordListener, BaseSingEngine.ResultListener {
    private View mView = null;
    private MaterialAnswer material;
    private StudyBean studyBean;
    private boolean isTest;
    /**
     * Resources.getIdentifier returns 0 when no drawable has that name.
     */
    public int getResource(String imageName) {
        return getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
    }

    /**
     * Before any startRecord, record_url is empty and the topic answer becomes ""; setData must
     * already have assigned answerBean.
     */
    public MaterialAnswer getData() {
        answerBean.setTopicAnswer(record_url);
        return material;
    }

    private String record_url = "";
    private String local_url = "";
    private String name = "";

    @BindView(R.id.practise_play_control)
    RecordSoundView singleSyllablePlayControl;
    @BindView(R.id.tv_model31)
    TextView tvModel31;


    private List<AnswerBean> answer = new ArrayList<>();
    private AnswerBean answerBean;

    public ModelView31(Context context) {
        super(context);
    }

    public ModelView31(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.layout_model_thirtyone_new, null);
        ButterKnife.bind(this, mView);
        addView(mView);
    }

    /**
     * Enables recording only in test mode and only while no recording file exists at local_url; in
     * every other case the control is disabled.
     */
    public void play() {
        if (!isTest) {
            singleSyllablePlayControl.setUnClick();
            return;
        }
        File file = new File(local_url);
        if (file.exists()) {
            singleSyllablePlayControl.setUnClick();
            return;
        }
        singleSyllablePlayControl.setCanClick();
    }

    /**
     * Re-registers the engine listener, records to local_url with the displayed text as reference,
     * and sets record_url so getData reports it.
     */
    @Override
    public void startRecord() {
        if (singEngine != null) {
            singEngine.setListener(this);
        }
        XianShenrecordStart(local_url, def_str);
        record_url = local_url;
    }

    @Override
    public void stopRecord() {
        // Stops through the inherited stop() and disables the control, which stays disabled until
        // play or setData enables it again.
        stop();
        singleSyllablePlayControl.setUnClick();
    }


    /**
     * Displayed text, which is also the recording reference and the base text for showResult.
     */
    private String def_str;

    public void setData(StudyBean studyBean, boolean useCustomFont, MaterialAnswer material, String stage_id, boolean isTest) {
        this.material = material;
        this.isTest = isTest;
        this.studyBean = studyBean;
        answer = material.getAnswer();
        def_str = "";
        // Each writing is prefixed by a newline and the no_break_space_chinese string: writings
        // "A" and "B" give "\n"+s+"A"+"\n"+s+"B", starting with a newline. An empty list gives "".
        for (int i = 0; i < studyBean.getWritings_list().size(); i++) {
            def_str += "\n" + getResources()
                    .getString(R.string.no_break_space_chinese)
                    + studyBean.getWritings_list()
                    .get(i)
                    .getWritings();
        }
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            // Outside test mode a stored topic answer is a file name under audioDir/stage_id. In
            // test mode it is a full path, and an empty one gets a fresh random name.
            if (!isTest && !TextUtils.isEmpty(answerBean.getTopicAnswer())) {
                local_url = AppConstants.audioDir + stage_id + "/" + answerBean.getTopicAnswer();
            } else {
                local_url = answerBean.getTopicAnswer();
                if (local_url == null || local_url.isEmpty()) {
                    name = getStringRandom(3) + System.currentTimeMillis() + ".wav";
                    local_url = AppConstants.audioDir + stage_id + "/" + name;
                }
            }
            // A stored result is redrawn by showResult; malformed JSON is only printed and leaves
            // the text as it was.
            String voice_json = answerBean.getVoice_json();
            if (voice_json == null || TextUtils.isEmpty(voice_json)) {
                tvModel31.setText(def_str);
            } else {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(voice_json);
                    showResult(jsonObject, tvModel31, def_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else {
            // No answer yet: one empty answer is attached to material with its hsk type and a
            // material id from lgmt_testid, or from lgmt_id when that is null.
            tvModel31.setText(def_str);
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(studyBean.getHsk_type());
            if (studyBean.getLgmt_testid() != null) {
                this.material.setMaterial_id(studyBean.getLgmt_testid());
            } else {
                this.material.setMaterial_id(studyBean.getLgmt_id());
            }
            name = getStringRandom(3) + System.currentTimeMillis() + ".wav";
            local_url = AppConstants.audioDir + stage_id + "/" + name;
        }
        File file = new File(AppConstants.audioDir + stage_id);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file1 = new File(local_url);
        // Shows the length of an existing recording divided by 1000 with integer division: 3500
        // shows 3''.
        if (file1.exists()) {
            int second = AudioHelper.getInstance(mContext).getAudioDuration(local_url);
            singleSyllablePlayControl.setTopText(second / 1000 + "''");
        }

        // The asset font is loaded on each call and the size is set to 20sp.
        if (useCustomFont) {
            //字体
            Typeface mtypeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel31.setTypeface(mtypeface);
            tvModel31.setTextSize(20);
        }
        singleSyllablePlayControl.setUrl(local_url);
        singleSyllablePlayControl.setMaxTime(180);
        singleSyllablePlayControl.setRecordListener(this);
        // In test mode the control is enabled even when a recording already exists; play disables
        // it in that case.
        if (!isTest) {
            singleSyllablePlayControl.setUnClick();
        } else {
            singleSyllablePlayControl.setCanClick();
        }
        if (singEngine != null) {
            singEngine.setListener(this);
        }
    }


    @Override
    public void onUpdateVolume(int nvp) {

    }

    @Override
    public void onBegin() {

    }

    /**
     * Also stores the raw result on the first answer, so a later setData redraws it.
     */
    @Override
    public void onResult(JSONObject result) {
        if (tvModel31 != null && def_str != null) {
            showResult(result, tvModel31, def_str);
        }
        if (result != null && studyBean != null) {
            answerBean.setVoice_json(result.toString());
        }
    }


    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {
        answerBean.setVoice_score(score_type + "");
    }

    @Override
    public void onEnd(int code, String msg) {
        Log.e("xianshegn", code + "");

    }

    @Override
    public void onRecordingBuffer(byte[] datas, int size) {

    }

    @Override
    public void onRecordStop() {

    }

    @Override
    public void onRealTimeEval(JSONObject json) {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onFrontVadTimeOut() {
    }

    @Override
    public void onBackVadTimeOut() {

    }

    @Override
    public void onRecordLengthOut() {

    }

    @Override
    public void onPlayCompeleted() {

    }

    /**
     * A record control in state 1 has its pop-up dismissed, and other states release it; the
     * engine is cancelled.
     */
    public void onDestroy() {
        if (singleSyllablePlayControl != null) {
            if (singleSyllablePlayControl.getState() == 1) {
                singleSyllablePlayControl.dismissPop();
            } else {
                singleSyllablePlayControl.release();
            }
        }
        if (singEngine != null) {
            singEngine.cancel();
        }
    }
}
