/*
 * Shows one recording exercise: a subtitle, a picture and a play control that records and plays an
 * audio answer. setData fills the views and takes the first stored answer, or creates a
 * placeholder answer in the shared MaterialAnswer. It then picks the audio path for the play
 * control and registers this view as the control's record listener. startRecord copies that path
 * into record_url, and getData writes it back into the answer bean, along with the control's voice
 * text and time. addAnimation scales the whole layout in from its center.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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

@SuppressWarnings("ALL")
public class ModelView24 extends BaseModelView implements RecordListener {

    @BindView(R.id.practise_play_control)
    PlayControlViewStudy singleSyllablePlayControl;
    @BindView(R.id.tv_model24)
    TextView tvModel24;
    @BindView(R.id.iv_model24)
    ImageView ivModel24;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    private View mView = null;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    private boolean isTest;
    private MaterialAnswer material;

    private String stage_id;

    private ProgressListener mListener = null;
    private NextLessonListener mNextListener = null;
    private String mMp3SourceDir = null;
    private String name = "";
    private String record_url = "";
    /**
     * Audio path handed to the play control. It is either the stored answer's path, or a new file
     * under audioDir + stage_id + "/" when no answer was stored.
     */
    private String local_url = "";

    public ModelView24(Context context) {
        super(context);
    }

    public ModelView24(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        // Inflated with no parent, so the layout only joins this view through the addView call
        // below.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_model_twentyfour, null);
        ButterKnife.bind(this, mView);
        // Hides the control's left and right parts; setData hides them again.
        singleSyllablePlayControl.setRightGone();
        singleSyllablePlayControl.setLeftGone();
        addView(mView);


    }


    /**
     * Both tear-down methods skip the call when the field is null, which is its state after the
     * binding's unbind.
     */
    public void onDestroy() {
        if (singleSyllablePlayControl != null)
            singleSyllablePlayControl.destory();
    }

    public void release() {
        if (singleSyllablePlayControl != null)
            singleSyllablePlayControl.relsease();
    }


    public void setListener(ProgressListener listener) {
        this.mListener = listener;
    }

    /**
     * Valid only after initView has bound the play control; the listener is handed to the control
     * and is not kept here.
     */
    public void setRecordListener(RecordListener recordListener) {
        singleSyllablePlayControl.setRecordListener(recordListener);
    }

    public void setVolumeListener(VolumeListener volumeListener) {
        singleSyllablePlayControl.setVolumeListener(volumeListener);
    }

    public void setData(StudyBean bean, boolean isChinese, MaterialAnswer material, String stage_id, boolean isTest) {
        this.material = material;
        this.stage_id = stage_id;
        this.isTest = isTest;
        if (isChinese) {
            // The font is loaded from assets on every call, and setTextSize(20) is in scaled
            // pixels.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel24.setTypeface(typeface);
            tvModel24.setTextSize(20);
        }
        // With a null subtitle the layout's own text stays.
        if (bean.getSubtitle() != null) {
            tvModel24.setText(bean.getSubtitle());
        }


        RequestOptions options = null;
        if (bean.getPicture_list() != null) {
            File ImgFile;
            // Only the first picture is used, so a present but empty list throws
            // IndexOutOfBoundsException from get(0).
            StudyBean.PictureListBean pictureBean = bean.getPicture_list().get(0);
            String pic_name = pictureBean.getName();
            // The probe path joins stage_id, "conceal" and the picture name with no separator.
            // When that file exists, Glide loads corpusDir + stage_id + "/" + name with memory and
            // disk caching off; otherwise setPic gets the same folder and name.
            ImgFile = new File(AppConstants.corpusDir + stage_id + "conceal" + pic_name);
            if (ImgFile.exists()) {
                ImgFile = new File(AppConstants.corpusDir + stage_id + "/" + pic_name);
                options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .priority(Priority.HIGH);
                Glide.with(mContext).load(ImgFile).apply(options).into(ivModel24);
            } else {
                setPic(ivModel24, AppConstants.corpusDir + stage_id + "/", pictureBean.getName());
            }
        }

        // A stored answer keeps its own audio path. Otherwise a placeholder bean with an empty
        // answer goes into a new list that is set on material. The hsk type is set too, and a
        // material id that prefers lgmt_testid over lgmt_id.
        answer = material.getAnswer();
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            local_url = answerBean.getTopicAnswer();
        } else {
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            material.setAnswer(answer);
            material.setHsk_type(bean.getHsk_type());
            if (bean.getLgmt_testid() != null) {
                material.setMaterial_id(bean.getLgmt_testid());
            } else {
                material.setMaterial_id(bean.getLgmt_id());
            }
            // The new file name is getStringRandom(3), then the current time in milliseconds, then
            // ".aac"; with stage_id "7" the path becomes audioDir + "7/" + that name.
            name = getStringRandom(3) + System.currentTimeMillis() + ".aac";
            local_url = AppConstants.audioDir + stage_id + "/" + name;
        }

        // Makes sure the stage's audio folder exists before the control may use the path; the
        // result of mkdirs is not checked.
        File newFile = new File(AppConstants.audioDir + stage_id);
        if (!newFile.exists()) {
            newFile.mkdirs();
        }


        singleSyllablePlayControl.setRightGone();
        singleSyllablePlayControl.setLeftGone();
        singleSyllablePlayControl.setPlayanim(true);
        // Passes this view as the control's RecordListener through setRecordListener1; startRecord
        // below is what fills record_url.
        singleSyllablePlayControl.setRecordListener1(this);
        singleSyllablePlayControl.setUrl(local_url);
        // Outside test mode touch is turned off with setTouchable(false); in test mode
        // setTouchable is not called here.
        if (!isTest) {
            singleSyllablePlayControl.setTouchable(isTest);
        }
        answer = material.getAnswer();

    }

    /**
     * 根据字符串获取相应的资源文件id
     */
    public int getResource(String imageName) {
        // getIdentifier returns 0 when no drawable has that name.
        int resId = getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
        return resId;
    }


    /**
     * record_url stays "" until a recording starts. getData called before that keeps the stored
     * answer path.
     */
    @Override
    public void startRecord() {
        record_url = local_url;
    }

    /**
     * Does nothing, so record_url keeps the path set by startRecord.
     */
    @Override
    public void stopRecord() {

    }

    /**
     * Must follow setData, because answerBean is null until then. Overwrites the stored answer
     * path with record_url once a recording has started, and returns the same material object.
     */
    public MaterialAnswer getData() {
        if (!record_url.isEmpty()) {
            answerBean.setTopicAnswer(record_url);
        }
        // Voice text and time are copied from the play control on every call, whether or not a
        // recording started.
        answerBean.setVoice_text(singleSyllablePlayControl.getVoiceText());
        answerBean.setVoice_time(singleSyllablePlayControl.getVoiceTime());
        return material;
    }

    private Animation.AnimationListener wordViewAnimListener = null;
    /**
     * Scale-in length in milliseconds and its start offset, both read by addAnimation.
     */
    long durationMillis = 1000;
    long delayMillis = 0;

    private Animation chooseViewAnimation = null;

    private Animation scaleIn(final View view, long mDuration, long mDelayMillis, Animation.AnimationListener animationListener) {
        // Scales both axes from 0 to full size, pivoting at half the view's own width and height,
        // which is its center.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(mDuration);
        anim.setStartOffset(mDelayMillis);
        // The view is made visible and the animation started before the listener is attached; the
        // caller keeps the returned animation.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(anim);
        anim.setAnimationListener(animationListener);
        return anim;
    }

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
            // start() is posted to the view's message queue, so the 1000 ms scale restarts its
            // timing after queued work instead of at this call. The listener's callbacks are
            // empty.
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }

}
