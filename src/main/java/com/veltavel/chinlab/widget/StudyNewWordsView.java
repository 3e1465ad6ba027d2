/*
 * Displays one new Chinese syllable for study: its pinyin in a pinyin font, tone images for a
 * single-tone or double-tone lesson, and a play controller for the standard audio and the
 * learner's recording. The host sets the lesson type first, then calls initData with a word and a
 * recording file name, then setOnCurrent when the page becomes current. setOnCurrent plays the
 * standard audio, shows the recording button only if that file exists, starts the tone animation
 * after 500 ms and stores a learning record. Each tap on play restarts the tone animation, and
 * onDestroy stops recording and releases the controller.
 */
package com.veltavel.chinlab.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.listener.PlayClickListener;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.AppResourceMap;
import com.veltavel.chinlab.bean.LearnRecordBean;
import com.veltavel.chinlab.utils.MiscUtils;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新单字
 */
public class StudyNewWordsView extends LinearLayout {
    /**
     * Activity the view lives in, used for resource lookups, the audio helper and the
     * learning-record database.
     */
    private Activity mContext = null;
    private View mView = null;

    /**
     * 播放录音控制器
     **/
    @BindView(R.id.study_play_controller)
    PlayControlNewView mPlayController;

    /**
     * 动画View
     **/
    @BindView(R.id.study_tone_img_bg)
    ImageView mToneImageBg;
    @BindView(R.id.study_tone_img)
    ImageView mToneImage;
    @BindView(R.id.study_tone_img_1_bg)
    ImageView mDoubleToneImageBg;
    @BindView(R.id.study_tone_img_1)
    ImageView mDoubleToneImage;
    @BindView(R.id.study_tone_layout)
    LinearLayout studyToneLayout;

    /**
     * 音标
     **/
    @BindView(R.id.study_syllable)
    TextView mToneTextView;

    /**
     * 0 selects the single-tone images and 2 the double-tone ones; it also picks the audio folder,
     * so it must be set before initData.
     */
    private int lessonType = 0;
    private String mMp3SourceDir = null;
    private AppDataBean data;//数据
    private String recordName;//路径
    /**
     * Tone drawable ids computed in updateViewData for the single-tone (bg1Id) and double-tone
     * (bg2id) cases; they stay 0 until a word of that type has been shown.
     */
    private int bg1Id;
    private int bg2id;

    public StudyNewWordsView(Context context) {
        super(context);
        initViews(context);
    }

    public StudyNewWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 向数据库添加数据
     *
     * @param dataBean dataBean
     */
    private void addLearnRecord(AppDataBean dataBean) {
        // Each call inserts a new row with a learned count of 1; the record id joins the word's
        // type and weight with '|', e.g. type 3 and weight 12 give "3|12".
        LearnRecordBean bean = new LearnRecordBean();

        bean.setChinese(dataBean.getChinese());// 单字
        bean.setLearnedTimes(1);// 学习次数
        bean.setLearnType(lessonType + "");// 课量表类别
        bean.setRecordID(dataBean.getType() + "|" + dataBean.getWeight());// 查询记录的id号
        bean.setTimestamp(System.currentTimeMillis() + "");// 添加记录的时间
        LearnRecordDao.getInstance(mContext).insert(bean);
    }

    private void initViews(Context context) {
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        mContext = (Activity) context;
        mView = LayoutInflater.from(context).inflate(R.layout.study_layout_new, null);

        // Binding must come before the next lines, which use the bound pinyin text view and play
        // controller.
        ButterKnife.bind(this, mView);

        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/hanyupinyin.ttf");
        mToneTextView.setTypeface(typeFace);
        // Every play tap, for either audio, replays the tone animation.
        mPlayController.setPlayClickListener(new PlayClickListener() {
            @Override
            public void onPlayClicked(boolean isPlayA) {
                setAnimation();
            }
        });
        addView(mView);
    }

    /**
     * 开始动画
     */
    private void setAnimation() {
        // Type 0 animates the single-tone background; any other type animates the double-tone
        // background.
        ImageView imageView = null;
        if (lessonType == 0) {//一声
            mToneImageBg.setImageResource(bg1Id);
            mToneImageBg.setImageResource(R.drawable.single_tone_anim);
            imageView = mToneImageBg;
        } else {//二声
            mDoubleToneImageBg.setImageResource(bg2id);
            mDoubleToneImageBg.setImageResource(R.drawable.double_tone_anim);
            imageView = mDoubleToneImageBg;
        }
        // The cast holds because the drawable just set is the tone animation resource; setOneShot
        // makes it run its frames once and stop on the last one.
        AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();       //获取动画图片
        frameAnimation.setOneShot(true);
        frameAnimation.start();
    }

    /**
     * Same animation as setAnimation, but the start waits for the image view's next pre-draw pass,
     * when it is attached and laid out; the listener removes itself so the animation starts only
     * once.
     */
    private void setFirstAnimation() {
        if (lessonType == 0) {//一声
            mToneImageBg.setImageResource(R.drawable.single_tone_anim);
            final AnimationDrawable frameAnimation = (AnimationDrawable) mToneImageBg.getDrawable();       //获取动画图片
            frameAnimation.setOneShot(true);
            ViewTreeObserver vto2 = mToneImageBg.getViewTreeObserver();
            vto2.addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mToneImageBg.getViewTreeObserver().removeOnPreDrawListener(this);
                            frameAnimation.start();
                            return true;
                        }
                    });
        } else {//二声
            mDoubleToneImageBg.setImageResource(R.drawable.double_tone_anim);
            final AnimationDrawable frameAnimation = (AnimationDrawable) mDoubleToneImageBg.getDrawable();       //获取动画图片
            frameAnimation.setOneShot(true);

            ViewTreeObserver vto2 = mDoubleToneImageBg.getViewTreeObserver();
            vto2.addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mDoubleToneImageBg.getViewTreeObserver().removeOnPreDrawListener(this);
                            frameAnimation.start();
                            return true;
                        }
                    });
        }
    }


    /**
     * Stops the given animation after the given seconds, e.g. 1.5 gives a 1500 ms delay; the stop
     * runs on the Timer's own background thread, and each call creates a new Timer.
     */
    private void startTask(float second, final AnimationDrawable animationDrawable) {
        if (animationDrawable == null)
            return;
        new Timer().schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        animationDrawable.stop();
                    }
                }, (int) (second * 1000));
    }

    //刷新界面具体内容
    private void updateViewData(AppDataBean dataBean) {
        // Pinyin stored with '|' between syllables is shown with spaces, e.g. "ni|hao" becomes "ni
        // hao".
        mToneTextView.setText(dataBean.getPinyin().replace("|", " "));
        // Audio path is the lesson type's folder plus the audio name with '|' removed and ".mp3",
        // e.g. "ni|hao" becomes "nihao.mp3".
        mMp3SourceDir = AppResourceMap.getMp3Fold(lessonType) +
                dataBean.getAudioName().replace("|", "") + ".mp3";//组织controller的播放路径
        mPlayController.setStandardUrl(mMp3SourceDir);//设置播放音频
        mPlayController.setRecordUrl(recordName);
        // The recording button stays hidden until setOnCurrent finds the recorded file.
        mPlayController.setPlayRecordVisibility(View.INVISIBLE);
        if (lessonType == 0) {
            // The tone string with '|' removed names the drawable, e.g. tone "3|2" gives
            // "ic_tone_w32", and the same id fills both the tone image and its background; lesson
            // types other than 0 and 2 set no tone images.
            bg1Id = MiscUtils.getResourceId(mContext, "ic_tone_w" + dataBean.getTone().replace("|", ""), "drawable");
            mToneImage.setImageResource(MiscUtils.getResourceId(mContext, "ic_tone_w" + dataBean.getTone().replace("|", ""), "drawable"));//设置声调图片
            mToneImageBg.setImageResource(MiscUtils.getResourceId(mContext, "ic_tone_w" + dataBean.getTone().replace("|", ""), "drawable"));
        } else if (lessonType == 2) {//双声
            bg2id = MiscUtils.getResourceId(mContext, "ic_tone_w" + dataBean.getTone().replace("|", ""), "drawable");
            mDoubleToneImage.setImageResource(MiscUtils.getResourceId(mContext, "ic_tone_w" + dataBean.getTone().replace("|", ""), "drawable"));
            mDoubleToneImageBg.setImageResource(MiscUtils.getResourceId(mContext, "ic_tone_w" + dataBean.getTone().replace("|", ""), "drawable"));
        }
    }

    /**
     * Stores the word for addLearnRecord and the recording file name, relative to
     * AppConstants.zyDir, then refreshes the view; lessonType must already be set.
     */
    public void initData(AppDataBean dataBean, String recordName) {
        data = dataBean;
        this.recordName = recordName;
        updateViewData(dataBean);
    }

    /**
     * Stops any recording in progress through the shared audio helper before releasing the play
     * controller.
     */
    public void onDestroy() {
        AudioHelper.getInstance(mContext).stopRecording();
        if (mPlayController != null) {
            mPlayController.destory();
        }
    }

    /**
     * Switches which tone images are shown; only 0 and 2 change visibility, and for 0 the
     * single-tone background keeps whatever visibility it already had.
     */
    public void setLessonType(int arg) {
        lessonType = arg;
        if (lessonType == 0) {//一声
            mToneImage.setVisibility(VISIBLE);
            mDoubleToneImage.setVisibility(GONE);
            mDoubleToneImageBg.setVisibility(GONE);
        } else if (lessonType == 2) {//二声
            mToneImage.setVisibility(GONE);
            mToneImageBg.setVisibility(GONE);
            mDoubleToneImage.setVisibility(VISIBLE);
            mDoubleToneImageBg.setVisibility(VISIBLE);
        }
    }

    /**
     * Called when this page becomes current: plays the standard audio at once, then looks for the
     * learner's recording file.
     */
    public void setOnCurrent() {
        if (mPlayController != null) {
            mPlayController.playStandardFile();//马上播放原音
            if (new File(AppConstants.zyDir + recordName).exists()) {
                mPlayController.setPlayRecordVisibility(View.VISIBLE);
                //获取播放时间
                int duration = AudioHelper.getInstance(mContext).getAudioDuration(AppConstants.zyDir + recordName);
                // Duration in ms is rounded to the nearest second, e.g. 1499 gives (1499+500)/1000
                // = 1 and 1500 gives 2, shown as 1'' or 2''.
                mPlayController.setTopText((duration + 500) / 1000 + "''");
            } else {
                mPlayController.setPlayRecordVisibility(View.INVISIBLE);
            }
        }

        // The first tone animation is posted to the controller's message queue and starts 500 ms
        // after the standard audio is requested.
        mPlayController.postDelayed(new Runnable() {
            @Override
            public void run() {
                setFirstAnimation();
            }
        }, 500);
        // data must have been set by initData first; each call to setOnCurrent adds another record
        // row.
        addLearnRecord(data);//添加数据库记录
    }
}
