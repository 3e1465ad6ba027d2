/*
 * Shows one picture and a recording control for a single spoken answer, which is stored in the
 * MaterialAnswer passed to setData. setData loads the first picture, chooses the audio file path,
 * makes sure its folder exists and registers this view as the control's record listener.
 * startRecord then copies that path into record_url. getData writes that path, with the control's
 * voice text and voice time, into the first answer and returns the material. setData has to run
 * before getData, startRecord or play, since they use the bean, path and flag it sets.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.widget.GlideRoundTransform;
import com.veltavel.chinlab.widget.RecordSoundView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModelView24 extends BaseModelView implements RecordListener {

    private View mView = null;

    @BindView(R.id.iv_model24)
    ImageView ivModel24;

    @BindView(R.id.practise_play_control)
    RecordSoundView singleSyllablePlayControl;


  private AnswerBean answerBean ;

    private MaterialAnswer material;

    private String name = "";
    /**
     * Stays empty until startRecord copies local_url into it, so getData stores an empty path if
     * no recording was started on this view.
     */
    private String record_url = "";
    private String local_url = "";

    private boolean isTest;
    private List<AnswerBean> answer;


    public ModelView24(Context context) {
        super(context);
    }

    public ModelView24(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.layout_model_twentyfour_new, null);
        ButterKnife.bind(this, mView);
        addView(mView);
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {
    }



    /**
     * The recording control is clickable only when isTest, which holds the isTest value from
     * setData, is true.
     */
    public void play() {
        if (!isTest) {
            singleSyllablePlayControl.setUnClick();
        } else {
            singleSyllablePlayControl.setCanClick();
        }
    }

    public void setData(StudyBean data, boolean useCustomFont, MaterialAnswer material, String folder, boolean isTest) {
        this.material = material;
        this.isTest = isTest;

        if (data.getPicture_list() != null) {
            StudyBean.PictureListBean pictureList = data.getPicture_list().get(0);
            final String filename = pictureList.getName();

            final File file = new File(AppConstants.corpusDir + folder + "/" + filename);
            // Only the first picture is used. If it is already on disk, it is loaded directly,
            // with no caching and with corners of radius 10; otherwise setPic gets the folder and
            // the name.
            if (file.exists()) {
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.default_image)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideRoundTransform(mContext, 10))
                        .priority(Priority.HIGH);
                Glide.with(mContext).load(file).apply(options).into(ivModel24);
            } else {
                setPic(ivModel24, AppConstants.corpusDir + folder + "/", pictureList.getName());
            }

        }
        answer = material.getAnswer();
        if (answer != null && answer.size() > 0) {
            answerBean= answer.get(0);


            // In test mode the stored answer is taken as a full path and reused, and a blank one
            // gets a new file name. Outside test mode the stored answer is treated as a file name
            // and joined to the audio folder.
            if (isTest) {
                local_url = answerBean.getTopicAnswer();
                if (local_url == null || local_url.isEmpty()) {
                    // A new name is three random characters, then the current time in
                    // milliseconds, then .aac.
                    name = getStringRandom(3) + System.currentTimeMillis() + ".aac";
                    local_url = AppConstants.audioDir + folder + "/" + name;
                }
            } else {
                local_url = AppConstants.audioDir + folder + "/" + answerBean.getTopicAnswer();
            }

        } else {
            // With no stored answer, one blank answer is attached to the material. The material is
            // tagged with the hsk type and the test id, or with the plain id when the test id is
            // null.
            answer = new ArrayList<>();
            answerBean  = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(data.getHsk_type());
            if (data.getLgmt_testid() != null) {
                this.material.setMaterial_id(data.getLgmt_testid());
            } else {
                this.material.setMaterial_id(data.getLgmt_id());
            }

            // 新录音使用随机文件名
            name = getStringRandom(3) + System.currentTimeMillis() + ".aac";
            local_url = AppConstants.audioDir + folder + "/" + name;
        }
        // The folder is created before the control gets the path, so a new recording has a
        // directory to be written into.
        File file1 = new File(AppConstants.audioDir + folder);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        if (new File(local_url).exists()) {
            // The shown length is the duration divided by 1000 with integer division, so 12500
            // gives 12''.
            int audioDuration = AudioHelper.getInstance(mContext).getAudioDuration(local_url);
            singleSyllablePlayControl.setTopText(audioDuration / 1000 + "''");
        }
        singleSyllablePlayControl.setUrl(local_url);
        singleSyllablePlayControl.setMaxTime(180);
        singleSyllablePlayControl.setBaidu(true);
        singleSyllablePlayControl.setRecordListener(this);
        if (!isTest) {
            singleSyllablePlayControl.setUnClick();
        }
        answer = this.material.getAnswer();

    }


    @Override
    public void startRecord() {
        record_url = local_url;
    }

    @Override
    public void stopRecord() {
    }


    /**
     * When the control's state is 1 its popup is dismissed; in any other state the control is
     * released.
     */
    public void onDestroy() {
        canPlay = false;
        if (singleSyllablePlayControl != null) {
            if (singleSyllablePlayControl.getState() == 1) {
                singleSyllablePlayControl.dismissPop();
            } else {
                singleSyllablePlayControl.release();
            }
        }
    }

    /**
     * Must follow setData, which sets answerBean. The first answer is updated in place, so the
     * returned material carries it.
     */
    public MaterialAnswer getData() {
        answerBean.setTopicAnswer(record_url);
        answerBean.setVoice_text(singleSyllablePlayControl.getVoiceText());
        answerBean.setVoice_time(singleSyllablePlayControl.getVoiceTime());
        return material;
    }
    /**
     * Android returns 0 when this package has no drawable with that name.
     */
    public int getResource(String imageName){
        int imageId = getResources().getIdentifier(imageName, "drawable",mContext.getPackageName());
        return imageId;
    }


}
