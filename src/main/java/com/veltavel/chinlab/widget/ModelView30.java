/*
 * Shows one picture and a record-and-play control for a single speaking exercise, and keeps the
 * recording's path in the first AnswerBean of a MaterialAnswer. setData either reuses a saved
 * answer's path or creates a new answer with a generated .aac path under audioDir/stage_id. It
 * then loads the first picture and sets up the control with the standard audio and the recording
 * path. The control calls startRecord when recording begins, and getData then copies the path,
 * voice text and voice time into the answer. play and MyRunnable repeat the standard audio in test
 * mode the same way ModelView3 does.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.utils.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The play control reports recording start and stop back through RecordListener, which is
 * registered in setData.
 */
public class ModelView30 extends BaseModelView implements RecordListener {
    @BindView(R.id.practise_play_control)
    PlayControlViewStudy singleSyllablePlayControl;
    @BindView(R.id.iv_model30)
    ImageView ivModel30;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    private StudyBean studyBean;
    private boolean isTest;
    private int count;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    private MaterialAnswer material;
    private String voice;
    private String stage_id;
    private ModelView30.MyRunnable myRunnable;
    private String mStandardUrl;
    private boolean first;
    private View mView = null;
    private ProgressListener mListener = null;
    private NextLessonListener mNextListener = null;
    private String record_url = "";
    /**
     * Where the recording is kept: a saved answer's topic answer, or a new path under
     * audioDir/stage_id built in setData.
     */
    private String local_url = "";
    /**
     * The generated file name; the local name inside setData's picture block hides this field
     * there.
     */
    private String name = "";

    public ModelView30(Context context) {
        super(context);
    }

    public ModelView30(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.layout_model_thirty, null);
        ButterKnife.bind(this, mView);
        addView(mView);
    }

    public void release() {
        if (singleSyllablePlayControl != null) {
            singleSyllablePlayControl.relsease();
        }
    }
    /**
     * data must not be null. Any previous answer bean is replaced, and when answers already exist
     * the first one is used as is, with the material's id and type left unchanged.
     */
    public void setData(StudyBean study, MaterialAnswer data, String stage_id, boolean first, boolean isTest) {
        this.material = data;
        this.studyBean = study;
        this.studyBean = study;
        this.first = first;
        this.isTest = isTest;
        this.stage_id = stage_id;
        this.answer = material.getAnswer();
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            this.local_url = answerBean.getTopicAnswer();
        } else {
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            material.setAnswer(answer);
            material.setHsk_type(study.getHsk_type());
            if(study.getLgmt_testid()!=null) {
                material.setMaterial_id(study.getLgmt_testid());
            }else{
                material.setMaterial_id(study.getLgmt_id());
            }

            // Three characters from getStringRandom, then the current time in milliseconds, then
            // ".aac"; this name is stored only when there is no saved answer.
            name = getStringRandom(3) + System.currentTimeMillis() + ".aac";
            this.local_url = AppConstants.audioDir + stage_id + "/" + name;
        }

        voice = study.getVoice();
        if (voice == null) {
            voice = "1";
        }
        count = Integer.parseInt(voice);
        // Makes sure audioDir/stage_id exists so a recording can be written there; the result of
        // mkdirs is not checked.
        File file = new File(AppConstants.audioDir + stage_id);
        if (!file.exists()) {
            file.mkdirs();
        }

        if (study.getVoice_list() != null) {
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + study.getVoice_list().getName();
        }
        if (study.getPicture_list() != null) {
            // Only the first picture is used; an empty list makes get(0) throw
            // IndexOutOfBoundsException.
            StudyBean.PictureListBean pictureListBean = study.getPicture_list().get(0);
            String name = pictureListBean.getName();
            // For stage "7" and picture "p.png", the marker file checked is corpusDir +
            // "7concealp.png", while the image loaded is corpusDir + "7/p.png".
            File conceal = new File(AppConstants.corpusDir + stage_id + "conceal" + name);
            if (conceal.exists()) {
                File file1 = new File(AppConstants.corpusDir + stage_id + "/" + name);
                // Skips both the memory and disk caches, so the file is read again on every load,
                // shows the default image until then and loads at high priority.
                RequestOptions options = new RequestOptions()
                        .centerCrop().placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .priority(Priority.HIGH);//设置优先级

                Glide.with(mContext)
                        // url为图片的路径
                        .load(file1)
                        // options为上面设置的RequestOptions对象
                        .apply(options)
                        // iv为ImageView控件
                        .into(ivModel30);
            } else {
                setPic(ivModel30, AppConstants.corpusDir + stage_id + "/", pictureListBean.getName());
            }

        }

        // mStandardUrl may still be null here when the study has no voice list.
        singleSyllablePlayControl.setRightInVisibal();

        singleSyllablePlayControl.setStandardUrl(mStandardUrl);
        singleSyllablePlayControl.setRecordListener1(this);
        singleSyllablePlayControl.setLeftCicked(false);
        singleSyllablePlayControl.setUrl(local_url);
        singleSyllablePlayControl.setUnClick();
        // Outside test mode, touch on the control is switched off by passing isTest, which is
        // false at this point.
        if(!isTest){
            singleSyllablePlayControl.setTouchable(isTest);
        }
    }

    public void setListener(ProgressListener listener) {
        mListener = listener;
    }

    public void setRecordListener(RecordListener recordListener) {
        singleSyllablePlayControl.setRecordListener(recordListener);
    }

    public void setVolumeListener(VolumeListener volumeListener) {
        singleSyllablePlayControl.setVolumeListener(volumeListener);
    }

    public void setNextListener(NextLessonListener listener) {
        mNextListener = listener;
    }

    /**
     * 重新播放
     */
    public void play(boolean firstTime) {
        if (!isTest) {
            return;
        }
        first = firstTime;
        canPlay = true;
        count = Integer.parseInt(voice);
        if (myRunnable != null) {
            singleSyllablePlayControl.removeCallbacks(myRunnable);
        }
        myRunnable = new MyRunnable();
        singleSyllablePlayControl.postDelayed(myRunnable, 1000);
    }

    /**
     * Looks up a drawable by name in this app's package; the platform returns 0 when no drawable
     * has that name.
     */
    public int getResource(String imageName) {
        return getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
    }

    @Override
    public void startRecord() {
        // Clearing canPlay makes any pending MyRunnable return without playing standard audio over
        // the recording.
        canPlay = false;
        // record_url stays empty until a recording starts, so getData keeps the existing topic answer
        // when nothing was recorded here.
        record_url = local_url;
    }

    @Override
    public void stopRecord() {
    }

    /**
     * setData must run first so that answerBean is set. Voice text and time are written on every
     * call, while the topic answer changes only after a recording has started.
     */
    public MaterialAnswer getData() {
        if (!record_url.isEmpty()) {
            answerBean.setTopicAnswer(record_url);
        }

        answerBean.setVoice_text(singleSyllablePlayControl.getVoiceText());
        answerBean.setVoice_time(singleSyllablePlayControl.getVoiceTime());


        return material;
    }

    class MyRunnable implements Runnable {

        @Override
        public void run() {
            //汉语水平等级小于3、不是第一次出现或处于测试时，自动播放音频
            if (((Integer.parseInt(studyBean.getHsk_level()) >= 3 && first) && !isTest) || studyBean.getVoice_list() == null || !canPlay) {
                return;
            }

            File file = new File(mStandardUrl);
            if (!file.exists() || file.length() <= 0) {
                setVoice(singleSyllablePlayControl, AppConstants.corpusDir + stage_id + "/", studyBean.getVoice_list().getName(), count);
            } else {

                // The returned value plus 500 ms spaces the repeats, and the chain stops once
                // count reaches zero.
                int playStandardFiles = singleSyllablePlayControl.playStandardFiles();
                count -= 1;
                if (count > 0) {
                    singleSyllablePlayControl.postDelayed(myRunnable, playStandardFiles + 500);
                }

                if(isTest){
                    EventBus.getDefault().post(new EventTimeStartMessage(true));
                }

            }
        }
    }

    public void onDestroy() {
        // canPlay is cleared before the control is destroyed, so a run already queued does nothing
        // even if removing it fails to catch it.
        canPlay = false;
        if (singleSyllablePlayControl != null) {
            singleSyllablePlayControl.destory();
            if (myRunnable != null) {
                singleSyllablePlayControl.removeCallbacks(myRunnable);
            }

        }
        removeRunnable();
    }
    private Animation.AnimationListener wordViewAnimListener = null;
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation chooseViewAnimation = null;

    /**
     * Same centre-out scale-in as ModelView3, applied to this layout's rl_contstrction_parient;
     * the restart posted here begins the animation again from zero.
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
            rl_contstrction_parient.post(new Runnable() {

                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }

    private Animation scaleIn(View view, long durationMillis, long delayMillis, Animation.AnimationListener wordViewAnimListener) {
        Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(durationMillis);
        scaleAnimation.setStartOffset(delayMillis);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(wordViewAnimListener);
        return scaleAnimation;
    }
}
