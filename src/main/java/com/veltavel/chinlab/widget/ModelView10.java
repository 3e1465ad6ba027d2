/*
 * Shows one speaking item: a picture, a word and a play control that plays the standard audio and
 * records the learner to a file under audioDir/stage_id. setData either echoes a saved recording
 * path from the first AnswerBean or creates a blank answer with a new file name, passes that path
 * to the control and registers this view as its RecordListener. startRecord copies the local path
 * into record_url and stops replays, and getData writes record_url and the control's voice text
 * and time into the answer. Standard audio plays when the addAnimation scale-in ends and, in test
 * mode, from MyRunnable after play, which repeats it count times.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.content.res.Resources;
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
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModelView10 extends BaseModelView implements RecordListener
{
    @BindView(R.id.iv_model10)
    ImageView               ivModel10;
    @BindView(R.id.tv_model10)
    TextView                tvModel10;
    @BindView(R.id.practise_play_control)
    PlayControlViewStudy    singleSyllablePlayControl;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout          rl_contstrction_parient;

    /**
     * Root of the inflated layout; ButterKnife binds the fields from it before it is added as a
     * child.
     */
    private View             mView = null;
    private StudyBean        studyBean;
    private MaterialAnswer   material;
    private String           stage_id;
    private List<AnswerBean> answer;
    private AnswerBean       answerBean;
    private int              count;    //播放次数
    private ProgressListener mListener = null;
    private MyRunnable       myRunnable;
    private boolean          first;     //第一次播放，false为喇叭点击播放
    private NextLessonListener mNextListener = null;
    /**
     * Path reported as the answer by getData; starts as "" and is set from a saved answer or by
     * startRecord.
     */
    private String          record_url = "";
    /**
     * Recording target: the echoed saved path, or audioDir + stage_id + "/" + name for a new
     * answer.
     */
    private String          local_url = "";
    private String          mStandardUrl = null;
    /**
     * Generated file name for a new recording; left "" when a saved answer is echoed.
     */
    private String          name = "";
    private String          voice;
    private boolean  isTest;        //是否是测试状态

    public ModelView10(Context context) {
        super(context);
    }

    public ModelView10(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.layout_model_ten, null);
        ButterKnife.bind(this, mView);
        addView(mView);
    }
    /**
     * Scale-in pieces match ModelView1, except the end callback here starts the standard audio.
     */
    private Animation.AnimationListener wordViewAnimListener = null;

    private Animation scaleIn(View view, long duration, long offset, Animation.AnimationListener listener) {
        Animation scaleAni = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAni.setDuration(duration);
        scaleAni.setStartOffset(offset);
        view.setVisibility(VISIBLE);
        view.startAnimation(scaleAni);
        scaleAni.setAnimationListener(listener);

        return scaleAni;
    }

    long durationMillis = 1000;
    long delayMillis = 0;

    private Animation chooseViewAnimation = null;

    public void addAnimation(){
        if(rl_contstrction_parient != null) {
            wordViewAnimListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //播放标准音
        if (studyBean.getVoice_list() != null) {
            // Runs once the container is fully scaled in, so audio starts after the item is shown;
            // studyBean, mStandardUrl and count come from setData. An existing file is played by
            // playStandardFile with count passed directly, not through MyRunnable's re-posting.
            if (new File(mStandardUrl).exists()) {
                singleSyllablePlayControl.playStandardFile(count);
            }else{
                setVoice(singleSyllablePlayControl,AppConstants.corpusDir + stage_id + "/",studyBean.getVoice_list().getName(),count);
            }
        }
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
    /**
     * record_url stays "" until startRecord runs, unless setData echoed a saved path. So the answer
     * returned here is "" only when there is neither a saved path nor a recording on this view.
     */
    public MaterialAnswer getData() {
        // Voice text and time are read from the play control at call time; answerBean is updated
        // in place and the same material object is returned.
        answerBean.setTopicAnswer(record_url);
        answerBean.setVoice_text(singleSyllablePlayControl.getVoiceText());
        answerBean.setVoice_time(singleSyllablePlayControl.getVoiceTime());
        return material;
    }

    /**
     * Looks up a drawable id by name in the app package; getIdentifier returns 0 when no such
     * drawable exists.
     */
    public int getResource(String imageName) {
        Resources resources = getResources();
        return resources.getIdentifier(imageName, "drawable", mContext.getPackageName());
    }

    public void onDestroy() {
        canPlay = false;
        if (singleSyllablePlayControl != null) {
            singleSyllablePlayControl.destory();
            if (myRunnable != null) {
                singleSyllablePlayControl.removeCallbacks(myRunnable);
            }
        }
        removeRunnable();
    }

    /**
     * Unlike ModelView1, first and count are reset before the test-mode check, so a call outside
     * test mode still restores count for the animation playback.
     */
    public void play(boolean isSelf) {
        first = isSelf;
        count = Integer.parseInt(voice);
        if(!isTest){
            return;
        }
        canPlay = true;
        if (myRunnable != null) {
            singleSyllablePlayControl.removeCallbacks(myRunnable);
        }
        myRunnable = new MyRunnable();
        singleSyllablePlayControl.postDelayed(myRunnable,1000);
    }

    public void release() {
        if (singleSyllablePlayControl != null) {
            singleSyllablePlayControl.relsease();
        }
    }

    public void setData(StudyBean studyBean, MaterialAnswer material, String stage_id,boolean needPinYin,boolean first,boolean isTest) {
        this.material = material;
        this.studyBean = studyBean;
        this.stage_id = stage_id;
        this.first = first;
        this.isTest = isTest;
        if(needPinYin){
            // Pinyin items use the bundled chinlabfont.ttf at 20 sp.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel10.setTypeface(typeface);
            tvModel10.setTextSize(20);
        }
        //设置图片
        if (studyBean.getPicture_list() != null) {
            List<StudyBean.PictureListBean> picture_list = studyBean.getPicture_list();
            StudyBean.PictureListBean pictureListBean = picture_list.get(0);
            String name = pictureListBean.getName();
            File file1 = new File(AppConstants.corpusDir + stage_id + "conceal" + name);
            if (file1.exists()) {
                File file = new File(AppConstants.corpusDir + stage_id + "/" + name);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .priority(Priority.HIGH);
                Glide.with(mContext).load(file).apply(options).into(ivModel10);
            } else {
                setPic(ivModel10,AppConstants.corpusDir + stage_id + "/",pictureListBean.getName());
            }
        }
        //回显结果
        answer = material.getAnswer();
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            // An echoed path becomes both the recording target and the reported answer, so getData
            // returns it unchanged unless a new recording starts.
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
            // Name is the result of getStringRandom(3), then the current time in milliseconds,
            // then ".aac", so each new answer gets its own file.
            name = getStringRandom(3) + System.currentTimeMillis() + ".aac";
            local_url = AppConstants.audioDir + stage_id + "/" + name;
        }
        //设置本地路径和标准音路径
        if (studyBean.getVoice_list() != null) {
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + studyBean.getVoice_list().getName();
        }
        voice = studyBean.getVoice();
        if (voice == null) {
            voice = "1";
        }
        count = Integer.parseInt(voice);

        singleSyllablePlayControl.setRightInVisibal();
        singleSyllablePlayControl.setStandardUrl(mStandardUrl);
        singleSyllablePlayControl.setRecordListener1(this);
        singleSyllablePlayControl.setUnClick();
        singleSyllablePlayControl.setLeftCicked(false);
        // Outside test mode the play control stops responding to touch, so no new recording can be
        // made.
        if(!isTest){
            singleSyllablePlayControl.setTouchable(isTest);
        }
        //设置文字
        if (studyBean.getWord_list() != null) {
            List<StudyBean.WordListBean> word_list = studyBean.getWord_list();
            // Only the first word of the list is shown.
            tvModel10.setText(word_list.get(0).getWord());
        }

        // The stage's audio folder is created before the control can record into it; the result of
        // mkdirs is not checked.
        File recordfile = new File(AppConstants.audioDir + stage_id);
        if (!recordfile.exists()) {
            recordfile.mkdirs();
        }

        singleSyllablePlayControl.setUrl(local_url);
        singleSyllablePlayControl.setUnClick();
    }

    public void setListener(ProgressListener listener) {
        mListener = listener;
    }

    public void setNextListener(NextLessonListener listener) {
        mNextListener = listener;
    }

    public void setRecordListener(RecordListener mRecordListener) {
        singleSyllablePlayControl.setRecordListener(mRecordListener);
    }

    public void setVolumeListener(VolumeListener volumeListener) {
        singleSyllablePlayControl.setVolumeListener(volumeListener);
    }

    /**
     * Clearing canPlay makes any pending MyRunnable return, so the standard audio does not play
     * over the recording.
     */
    @Override
    public void startRecord() {
        canPlay = false;
        record_url = local_url;
    }

    @Override
    public void stopRecord() {

    }


    /**
     * Same replay loop as ModelView1, except any playback running through AudioHelper is stopped
     * before each standard play.
     */
    class MyRunnable implements Runnable{
        @Override
        public void run() {
            if (Integer.parseInt(studyBean.getHsk_level()) >=3 && first && !isTest) {
                return;
            }
            if (studyBean.getVoice_list() == null) {
                return;
            }
            if(!canPlay){
                return;
            }
            AudioHelper.getInstance(mContext).stopPlayback();
            File standardFile = new File(mStandardUrl);
            if (standardFile.exists() && standardFile.length() > 0) {
                //播放原音
                int number = singleSyllablePlayControl.playStandardFiles();
                count--;
                if (count > 0) {
                    //有几次重复几次
                    singleSyllablePlayControl.postDelayed(myRunnable, number + 500);
                }
                if (isTest) {
                    EventBus.getDefault().post(new EventTimeStartMessage(true));
                }
            }else{
                //闯入audio和语音的名字
                setVoice(singleSyllablePlayControl,AppConstants.corpusDir + stage_id + "/",studyBean.getVoice_list().getName(),count);
            }
        }
    }
}
