/*
 * Shows a true/false listening item: setData puts the first sentence on screen, points the play
 * control at the item's audio file under corpusDir/stage_id/, and restores or creates the single
 * answer held in the MaterialAnswer. The two buttons write "1" (right), "2" (wrong) or ""
 * (deselected) into that first AnswerBean, and getData hands the MaterialAnswer back. In test mode
 * play() schedules MyRunnable, which plays the standard file and reposts itself until count,
 * parsed from the item's voice value, reaches zero. addAnimation scales the container in and
 * starts audio when the animation ends, and onDestroy stops playback. setData has to run first,
 * because the other methods read the studyBean, voice, mStandardUrl and answerBean it sets.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class ModelView16 extends BaseModelView implements View.OnClickListener {
    @BindView(R.id.tv_model16)
    TextView tvModel16;
    @BindView(R.id.single_syllable_play_control)
    PlayControlViewStudy single_syllable_play_control;//标准发音和对比发音
    private StudyBean studyBean;
    private MaterialAnswer material;
    private String stage_id;
    private List<AnswerBean> answer;
    private String mStandardUrl ;
    private boolean first;
    private String voice;
    private int count;
    private boolean isTest;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.btn_wrong)
    Button btnWrong;
    private boolean chooseOne;
    private boolean chooseTwo;
    private AnswerBean answerBean;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    private ModelView16.MyRunnable myRunnable;
    private int type = 0;

    public ModelView16(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModelView16(Context context) {
        super(context);
    }
    @Override
    void initView(Context context) {
        // Inflated without a parent, so the layout root's own layout params are not applied;
        // addView then attaches it with this view's default params.
        View v= LayoutInflater.from(context).inflate(R.layout.layout_model_sixteen,null);
        // Fills the @BindView fields from the inflated tree v, through
        // ModelView16_ViewBinding(target, source).
        ButterKnife.bind(this, v);
        addView(v);
    }

    /**********************************添加动画*******************************************************/
    private Animation.AnimationListener wordViewAnimListener = null;// 控件显示动画监听器
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation chooseViewAnimation = null;
    /**
     * Does nothing when the container was never bound.
     */
    public void addAnimation() {
        if (rl_contstrction_parient != null) {
            wordViewAnimListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The voice-list check also ensures mStandardUrl was set by setData before a
                    // File is built from it.
                    if (studyBean.getVoice_list() != null) {
                        File mStandardFile = new File(mStandardUrl);
                        if (mStandardFile.exists()) {
                            //原发音
                            single_syllable_play_control.playStandardFile(count);
                        }else {
                            //听写回答
                            setVoice(single_syllable_play_control,AppConstants.corpusDir+stage_id+"/",studyBean.getVoice_list().getName(),count);
                        }
                    }

                }
            };
            chooseViewAnimation = scaleIn(rl_contstrction_parient, durationMillis, delayMillis, wordViewAnimListener);
            // The animation was already started inside scaleIn; start() is queued here as well and
            // runs once the container's current message has been handled.
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });

        }
    }
    /**
     * Grows the view from 0 to full size on both axes around its centre (pivot 0.5 of its own
     * width and height); with the 1000 ms duration and 0 offset used here, it reaches full size
     * after one second.
     */
    private Animation scaleIn(View view, long durationMillis, long offset, Animation.AnimationListener listener) {
        Animation scaleInAnim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleInAnim.setDuration(durationMillis);
        scaleInAnim.setStartOffset(offset);
        view.setVisibility(VISIBLE);
        view.startAnimation(scaleInAnim);
        scaleInAnim.setAnimationListener(listener);
        return scaleInAnim;
    }
    /**
     * Holds the answer list that setData creates or restores and that onClick updates.
     */
    public MaterialAnswer getData() {
        return material;
    }

    public void onDestroy() {
        // Clearing canPlay makes a MyRunnable that is already queued do nothing when it runs.
        canPlay = false;
        if(single_syllable_play_control!=null){
            single_syllable_play_control.destory();
            if(myRunnable!=null)
                single_syllable_play_control.removeCallbacks(myRunnable);
        }
        removeRunnable();

    }
    /**
     * Outside test mode nothing is scheduled, so audio then starts only through addAnimation.
     */
    public void play(boolean first) {
        if (!isTest) {// 判断是否为测试， true 是 false 否
            return;
        }
        this.first = first;
        canPlay= true;
        // count is reset from voice on every call, so each play() starts a full run of repeats; a
        // voice value that is not a whole number throws NumberFormatException here.
        count = Integer.parseInt(voice);
        myRunnable=new ModelView16.MyRunnable();
        // The first playback comes one second after the call.
        single_syllable_play_control.postDelayed(myRunnable, 1*1000);
    }

    public void setData(StudyBean studyBean, boolean font, boolean first, MaterialAnswer material, String stage_id, boolean isTest) {
        this.material = material;
        this.studyBean = studyBean;
        this.stage_id = stage_id;
        this.isTest = isTest;
        this.first = first;
        // Outside test mode the buttons only show the saved choice and can't change it.
        if (isTest) {
            this.btnRight.setOnClickListener(this);
            this.btnWrong.setOnClickListener(this);
        }else{
            this.btnRight.setClickable(false);
            this.btnWrong.setClickable(false);
        }
        if(font){
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel16.setTypeface(typeface);
            // setTextSize(float) takes scaled pixels, so this is 20sp.
            tvModel16.setTextSize(20);
        }
        //答案内容
        if(studyBean.getSentence_list()!=null&&studyBean.getSentence_list().size()>0) {
            tvModel16.setText(studyBean.getSentence_list().get(0).getSentence());
        }
        //设置音频及时间
        if(studyBean.getVoice_list()!=null)
            mStandardUrl = AppConstants.corpusDir+stage_id+"/"+studyBean.getVoice_list().getName();
        // A missing voice value falls back to "1", which means one playback.
        voice =studyBean.getVoice();
        if(voice==null)
            voice="1";
        count = Integer.parseInt(voice);
        // mStandardUrl stays null here when the item has no voice list.
        single_syllable_play_control.setStandardUrl(mStandardUrl);
        single_syllable_play_control.setCenterGone();
        single_syllable_play_control.setRightGone();
        single_syllable_play_control.setLeftCicked(false);
        answer = this.material.getAnswer();
        //确定答案
        if(this.answer!=null&&answer.size()>0){
            // A saved "1" selects the right button and "2" the wrong one; any other value returns
            // early, so both stay unselected.
            answerBean =answer.get(0);
            if(answerBean.getTopicAnswer().equals("1"))
                btnRight.setSelected(true);
            else if(answerBean.getTopicAnswer().equals("2"))
                btnWrong.setSelected(true);
            else
                return;

        }else{
            // With no saved answer, one empty AnswerBean is created and attached to the material,
            // whose id is the test id when present and otherwise the lgmt id.
            answer =new ArrayList<>();
             answerBean =new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(studyBean.getHsk_type());
            if(studyBean.getLgmt_testid()!=null)
                this.material.setMaterial_id(studyBean.getLgmt_testid());
            else
                this.material.setMaterial_id(studyBean.getLgmt_id());

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_right:
                // Each button toggles: tapping right sets "1" and clears wrong; tapping right
                // again clears it and sets "".
                if(!btnRight.isSelected()){
                    btnRight.setSelected(true);
                    btnWrong.setSelected(false);
                    answerBean.setTopicAnswer("1");
                }else{
                    //点击消失了
                    btnRight.setSelected(false);
                    answerBean.setTopicAnswer("");
                }
                break;
            case R.id.btn_wrong:
                chooseTwo= chooseTwo ^ true;
                // Same toggle for the wrong button, which stores "2" or "".
                if(!btnWrong.isSelected()){
                    btnWrong.setSelected(true);
                    btnRight.setSelected(false);
                    answerBean.setTopicAnswer("2");
                }else{
                    btnWrong.setSelected(false);
                    answerBean.setTopicAnswer("");
                }
                break;
        }

    }

    class MyRunnable implements Runnable {

        @Override
        public void run() {
            //三级以下、非首次或测试时播放原发音
            if((Integer.parseInt(studyBean.getHsk_level())<3||!first ||isTest)&& studyBean.getVoice_list() != null&&canPlay) {
                File mStandardFile = new File(mStandardUrl);
                // The file must exist and be non-empty; otherwise the directory, name and count go
                // to setVoice instead.
                if (mStandardFile.exists()&&mStandardFile.length()>0) {
                    //原发音
                    int duration = single_syllable_play_control.playStandardFiles();
                    // With voice "3": first play, count 2, repost after duration + 500 ms; second
                    // play, count 1, repost; third play, count 0, no repost, so three plays in
                    // all.
                    count--;
                    if(count>0) {
                        single_syllable_play_control.postDelayed(myRunnable, duration + 500);
                    }
                    //是否开始计时
                    if(isTest) {
                        // The timer-start event is posted after every playback, so three plays
                        // post it three times.
                        EventBus.getDefault().post(new EventTimeStartMessage(true));
                    }
                }else{
                    //听写回答
                    setVoice(single_syllable_play_control,AppConstants.corpusDir+stage_id+"/",studyBean.getVoice_list().getName(),count);
                }
            }
        }
    }
}
