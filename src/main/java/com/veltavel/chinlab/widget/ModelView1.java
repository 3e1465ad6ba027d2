/*
 * Shows one right-or-wrong study item: a picture from the stage's corpus folder, two toggle
 * buttons that store "1" or "2" in the first AnswerBean of a MaterialAnswer, and a play control
 * for the standard audio. setData must run before onClick, play or getData, because it sets the
 * audio path, the repeat count and the answerBean they use. It either echoes a saved answer by
 * preselecting a button or attaches a new blank answer to the material. In test mode, play
 * schedules MyRunnable on the play control, and the runnable replays the standard file count times
 * by re-posting itself; onDestroy clears canPlay and removes it.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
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
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.utils.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModelView1 extends BaseModelView implements View.OnClickListener
{
    @BindView(R.id.btn_right)
    Button                  btnRight;
    @BindView(R.id.btn_wrong)
    Button                  btnWrong;
    @BindView(R.id.iv_model1)
    ImageView               ivModel1;
    @BindView(R.id.single_syllable_play_control)
    PlayControlViewStudy    single_syllable_play_control;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout          rl_contstrction_parient;

    /**
     * Set by setData; MyRunnable reads its level, voice list and voice name each time it runs.
     */
    private StudyBean       studyBean;
    /**
     * corpusDir + stage_id + "/" + voice file name; stays null when the item has no voice list,
     * and MyRunnable returns before using it in that case.
     */
    private String          mStandardUrl = null;
    /**
     * Parsed from voice and counted down by MyRunnable; play resets it so each call replays the
     * full number.
     */
    private int             count;  //播放次数
    private MyRunnable      myRunnable;
    private boolean         first;  //第一次播放，false为喇叭点击播放
    /**
     * Raw repeat count from studyBean, "1" when absent; it must parse as an int or setData and
     * play throw.
     */
    private String          voice;
    private boolean         needPinYin;
    private MaterialAnswer  material;
    /**
     * answer is the material's own list and answerBean is its element 0, so onClick changes reach
     * material without copying.
     */
    private List<AnswerBean> answer;
    private AnswerBean       answerBean;
    private String           stage_id;
    private boolean          isTest;    //是否是测试状态

    public ModelView1(Context context) {
        super(context);
    }

    public ModelView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Animation.AnimationListener wordViewAnimListener = null;

    /**
     * Scales the view from zero to full size about its centre, makes it visible and returns the
     * animation so the caller can start it again.
     */
    private Animation scaleIn(View view, long duration, long offset, Animation.AnimationListener listener) {
        Animation scaleAni = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAni.setDuration(duration);
        scaleAni.setStartOffset(offset);
        view.setVisibility(VISIBLE);
        view.startAnimation(scaleAni);
        scaleAni.setAnimationListener(listener);

        return scaleAni;
    }

    /**
     * Duration and start offset in milliseconds used by addAnimation: one second, no delay.
     */
    long durationMillis = 1000;
    long delayMillis = 0;

    private Animation chooseViewAnimation = null;

    /**
     * Does nothing when the container was not bound. The listener has empty callbacks here, so the
     * scale-in plays without triggering audio.
     */
    public void addAnimation(){
        if(rl_contstrction_parient != null) {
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

            // start() is queued with post so it runs on the UI thread after the current work,
            // restarting the animation scaleIn already began.
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }

    /**
     * Returns the material whose first answer onClick has already updated in place; setData must
     * have run or this is null.
     */
    public MaterialAnswer getData() {
        return material;
    }

    @Override
    void initView(Context context) {
        // Inflated with a null root and then added with addView, so ButterKnife binds the fields
        // before the layout becomes a child of this view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_one, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        // Each button toggles: pressing an unselected one selects it, clears the other and stores
        // its code; pressing a selected one clears it and stores "". Example: right, then wrong
        // leaves "2"; right twice leaves "".
        switch (v.getId()) {
            case R.id.btn_right:
                //判断是否选中
                if (!btnRight.isSelected()) {
                    btnRight.setSelected(true);
                    btnWrong.setSelected(false);
                    answerBean.setTopicAnswer("1");
                } else {
                    btnRight.setSelected(false);
                    answerBean.setTopicAnswer("");
                }
                break;
            case R.id.btn_wrong:
                //判断是否选中
                if (!btnWrong.isSelected()) {
                    btnWrong.setSelected(true);
                    btnRight.setSelected(false);
                    answerBean.setTopicAnswer("2");
                } else {
                    btnWrong.setSelected(false);
                    answerBean.setTopicAnswer("");
                }
                break;
        }
    }

    /**
     * canPlay is cleared first so a runnable already running returns early, then the control is
     * torn down and the pending replay removed.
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

    public void pause() {
        if (single_syllable_play_control != null) {
            single_syllable_play_control.pause();
        }
    }

    /**
     * Returns at once outside test mode. Example: voice "3" sets count to 3, so the chain started
     * here plays the standard audio three times.
     */
    public void play(boolean isSelf) {
        if (!isTest) {
            return;
        }
        count = Integer.parseInt(voice);
        first = isSelf;
        canPlay = true;
        // Removing the earlier runnable keeps a single replay chain even when play is called
        // repeatedly.
        if (myRunnable != null) {
            single_syllable_play_control.removeCallbacks(myRunnable);
        }
        myRunnable = new MyRunnable();
        // The first playback starts one second after the call.
        single_syllable_play_control.postDelayed(myRunnable, 1000);
    }

    public void setData(StudyBean studyBean, boolean first, boolean needPinYin, MaterialAnswer material, String stage_id, boolean isTest) {
        this.studyBean = studyBean;
        this.needPinYin = needPinYin;
        this.material = material;
        this.first = first;
        this.stage_id = stage_id;
        this.isTest = isTest;
        // Listeners are attached only in test mode; otherwise both buttons stop taking clicks, so
        // the echoed selection cannot change.
        if (isTest) {
            btnRight.setOnClickListener(this);
            btnWrong.setOnClickListener(this);
        } else {
            btnRight.setClickable(false);
            btnWrong.setClickable(false);
        }
        if (studyBean.getVoice_list() != null) {
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + studyBean.getVoice_list().getName();
        }
        //设置图片
        if (studyBean.getPicture_list() != null) {
            List<StudyBean.PictureListBean> picture_list = studyBean.getPicture_list();
            // Only the first picture is shown; an empty list makes get(0) throw.
            StudyBean.PictureListBean pictureListBean = picture_list.get(0);
            String name = pictureListBean.getName();
            // When a file exists at corpusDir + stage_id + "conceal" + name, the picture is loaded
            // from the stage folder with Glide, with memory and disk caching off and a
            // placeholder; otherwise setPic gets the folder and name.
            File file1 = new File(AppConstants.corpusDir + stage_id + "conceal" + name);
            if (file1.exists()) {
                File file = new File(AppConstants.corpusDir + stage_id + "/" + name);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .priority(Priority.HIGH);
                Glide.with(mContext).load(file).apply(options).into(ivModel1);
            } else {
                setPic(ivModel1,AppConstants.corpusDir + stage_id + "/",pictureListBean.getName());
            }
        }
        voice = studyBean.getVoice();
        if (voice == null) {
            voice = "1";
        }
        count = Integer.parseInt(voice);
        //回显结果
        answer = material.getAnswer();
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            // equals is called on the stored answer, so a saved AnswerBean must have a non-null
            // topic answer; values other than "1" and "2" leave both buttons unselected.
            if (answerBean.getTopicAnswer().equals("1")) {
                btnRight.setSelected(true);
            } else if (answerBean.getTopicAnswer().equals("2")) {
                btnWrong.setSelected(true);
            }
        } else {
            // No saved answer: a blank one is created and attached, and the material id takes
            // lgmt_testid when present, else lgmt_id.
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
        }

        // The play control gets the standard path, which may be null, and has its centre and right
        // parts hidden.
        single_syllable_play_control.setStandardUrl(mStandardUrl);
        single_syllable_play_control.setCenterGone();
        single_syllable_play_control.setRightGone();
        single_syllable_play_control.setLeftCicked(false);
    }

    /**
     * Plays the standard audio once per run and re-posts itself until count reaches zero.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            // Skips playback for HSK level 3 or higher when first is set outside test mode;
            // hsk_level must parse as an int.
            if (Integer.parseInt(studyBean.getHsk_level()) >= 3 && first && !isTest) {
                return;
            }
            if (studyBean.getVoice_list() == null) {
                return;
            }
            if (!canPlay) {
                return;
            }
            File standardFile = new File(mStandardUrl);
            // A missing or empty standard file falls through to setVoice with the folder, voice
            // name and remaining count.
            if (standardFile.exists() && standardFile.length() > 0) {
                //播放原音
                int number = single_syllable_play_control.playStandardFiles();
                count--;
                if (count > 0) {
                    //有几次重复几次
                    single_syllable_play_control.postDelayed(myRunnable, number + 500);
                }
                // In test mode every playback posts a start message on the default EventBus.
                if (isTest) {
                    EventBus.getDefault().post(new EventTimeStartMessage(true));
                }
            }else{
                //闯入audio和语音的名字
                setVoice(single_syllable_play_control,AppConstants.corpusDir + stage_id + "/",studyBean.getVoice_list().getName(),count);
            }
        }
    }
}
