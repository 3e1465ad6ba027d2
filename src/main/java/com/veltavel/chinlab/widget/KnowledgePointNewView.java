/*
 * Shows one new character on a card with two faces, mView1 and mView2, inside mContainer. initData
 * stores the bean and recording name, then fills both faces, inserts a learn record and starts a
 * scale-in on the character. Tapping either face's bottom bar flips the container in two quarter
 * turns, and the first turn's end listener swaps which face is visible before starting the second.
 * setOnCurrent plays the reference audio and shows the recording's length when the file exists.
 * onDestroy releases the player and stops recording.
 */
package com.veltavel.chinlab.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.AppResourceMap;
import com.veltavel.chinlab.bean.LearnRecordBean;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;

import java.io.File;

/**
 * 生字展示
 */
public class KnowledgePointNewView extends LinearLayout implements View.OnClickListener {
    /**
     * Cast from the constructor's Context, so this view must be built with an Activity or the
     * constructor throws ClassCastException.
     */
    private Activity mContext;

    @BindView(R.id.knowledge_point_text)
    TextView mWordView;
    @BindView(R.id.knowledge_point_to_tip_btn)
    TextView knowledgePointToTipBtn;
    @BindView(R.id.knowledge_point_bottom_view)
    LinearLayout mPointBottomView;
    @BindView(R.id.knowlegde_point_play_control)
    PlayControlNewView mPlayController;

    @BindView(R.id.knowledge_container_layout01)
    RelativeLayout mView1;
    @BindView(R.id.knowledgt_tip_example)
    TextView mTipExample;
    @BindView(R.id.knowledge_tip_word)
    TextView mTipWord;
    @BindView(R.id.knowledge_tip_shape)
    TextView mTipShape;
    @BindView(R.id.knowledge_tip_desc)
    TextView mTipDesc;
    @BindView(R.id.knowledge_tip_info_view)
    LinearLayout knowledgeTipInfoView;
    @BindView(R.id.knowledge_tip_back)
    TextView knowledgeTipBack;
    @BindView(R.id.knowledge_tip_bottom_view)
    LinearLayout mTipBottomView;

    @BindView(R.id.knowledge_container_layout02)
    RelativeLayout mView2;
    @BindView(R.id.knowledge_container)
    RelativeLayout mContainer;


    // 生字记录信息
    private AppDataBean data;
    // 定位
    private int currentPosition = 0;
    /**
     * Picks the mp3 folder and the learn type stored in records; call setLessonType before
     * initData, since initData reads it at once.
     */
    private int lessonType = 6;
    // mp3源文件路径
    private String mMp3SourceDir = null;
    // 录音文件名
    private String recordName;
    /**
     * Length and start offset of the character's scale-in: 1000 ms, starting with no delay.
     */
    long durationMillis = 1000;
    long delayMillis = 0;

    private Animation wordViewAnimation = null;
    private Animation.AnimationListener wordViewAnimListener = null;

    /**
     * Set on the first end of the scale-in and read only by that same listener.
     */
    private boolean hasPlayed = false;

    public KnowledgePointNewView(Context context) {
        super(context);
        mContext = (Activity) context;
        // 加载自定义字体
        Typeface fromAsset = Typeface.createFromAsset(getContext().getAssets(), "fonts/hanyupinyin.ttf");

        // Binding runs against the freshly inflated tree; mContainer is then attached to this
        // layout further down.
        View view = LayoutInflater.from(context).inflate(R.layout.knowledge_container_view_new, null);
        ButterKnife.bind(this, view);
        // Keeps the container's drawing cache for animations, which the repeated flip rotations
        // run on.
        mContainer.setPersistentDrawingCache(PERSISTENT_ANIMATION_CACHE);

        mWordView.setTypeface(fromAsset);
        mTipWord.setTypeface(fromAsset);
        mTipShape.setTypeface(fromAsset);
        mTipExample.setTypeface(fromAsset);
        mPointBottomView.setOnClickListener(this);
        mTipBottomView.setOnClickListener(this);
        this.addView(mContainer);
    }

    /**
     * Builds the scale-in with scaleIn, which returns it already cancelled, then posts the start
     * so it runs on a later pass of the view's message queue.
     */
    private void addAnimation() {
        if (null != mWordView) {
            wordViewAnimListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (hasPlayed)
                        return;
                    hasPlayed = true;
                }
            };
            wordViewAnimation = scaleIn(mWordView, durationMillis, delayMillis,
                    wordViewAnimListener);
            mWordView.post(new Runnable() {
                @Override
                public void run() {
                    wordViewAnimation.start();
                }
            });
        }
    }

    /**
     * Each initData call inserts one more record, with the ID built as type plus "|" plus weight
     * (type 3, weight 12 gives "3|12") and the time in milliseconds as text.
     */
    private void addLearnRecord(AppDataBean data) {
        LearnRecordBean record = new LearnRecordBean();
        record.setChinese(data.getChinese());
        // 记录以后，可以再加
        record.setLearnedTimes(1);
        record.setLearnType(lessonType + "");
        record.setRecordID(data.getType() + "|" + data.getWeight());
        record.setTimestamp(System.currentTimeMillis() + "");
        LearnRecordDao.getInstance(mContext).insert(record);
    }

    /**
     * Chooses the tip by bands of currentPosition: 0–2 gives tip_0, 3–4 tip_1, and so on, so
     * position 8 gives tip_3. At 46 or above only the prefix and a space are shown.
     */
    private void initTipDesc() {
        String base = getResources().getString(R.string.ps) + " ";
        if (currentPosition < 3) {
            base = base + getResources().getString(R.string.tip_0);
        } else if (currentPosition < 5) {
            base = base + getResources().getString(R.string.tip_1);
        } else if (currentPosition < 7) {
            base = base + getResources().getString(R.string.tip_2);
        } else if (currentPosition < 10) {
            base = base + getResources().getString(R.string.tip_3);
        } else if (currentPosition < 13) {
            base = base + getResources().getString(R.string.tip_4);
        } else if (currentPosition < 16) {
            base = base + getResources().getString(R.string.tip_5);
        } else if (currentPosition < 20) {
            base = base + getResources().getString(R.string.tip_6);
        } else if (currentPosition < 24) {
            base = base + getResources().getString(R.string.tip_7);
        } else if (currentPosition < 28) {
            base = base + getResources().getString(R.string.tip_8);
        } else if (currentPosition < 31) {
            base = base + getResources().getString(R.string.tip_9);
        } else if (currentPosition < 34) {
            base = base + getResources().getString(R.string.tip_10);
        } else if (currentPosition < 37) {
            base = base + getResources().getString(R.string.tip_11);
        } else if (currentPosition < 40) {
            base = base + getResources().getString(R.string.tip_12);
        } else if (currentPosition < 43) {
            base = base + getResources().getString(R.string.tip_13);
        } else if (currentPosition < 46) {
            base = base + getResources().getString(R.string.tip_14);
        }
        // Replaces the phone text that updateView2Data wrote into the same view just before.
        mTipDesc.setText(base);
    }

    /**
     * Scales from nothing to full size around the view's center. The view is made visible, the
     * animation started and then cancelled, and the caller starts it again.
     */
    private Animation scaleIn(View v, long durationMillis, long delayMillis,
                              Animation.AnimationListener listener) {
        ScaleAnimation scale = new ScaleAnimation(0f, 1.0f, 0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        scale.setDuration(durationMillis);
        scale.setStartOffset(delayMillis);
        v.setVisibility(View.VISIBLE);
        v.startAnimation(scale);
        scale.setAnimationListener(listener);
        scale.cancel();
        return scale;
    }

    /**
     * Fills the second face. Phone and tone lists use "|" as separator and are shown with ", "
     * ("a|b" becomes "a, b"). The pinyin must hold at least five characters or substring throws.
     */
    private void updateView2Data() {
        // 1.展示音标
        mTipDesc.setText(
                getResources().getString(R.string.ps) + data.getPhone().replace("|",
                        ", "));
        // 2.展示拼音
        String[] splits = data.getPinyin().split(" ");
        mTipWord.setText(splits[0]);
        // 3.截取拼音中的第5个字符
        String substring = data.getPinyin().substring(4, 5);
        // Shows only the fifth pinyin character, index 4.
        mTipShape.setText(substring);
        // 4.展示例句
        mTipExample.setText(getResources().getString(R.string.example)
                + data.getTone().replace("|", ", ")
                + getResources().getString(R.string.deng));
        // 5.展示Tip
        initTipDesc();
    }

    /**
     * The reference path is the lesson folder plus the audio name with every "|" removed plus
     * ".mp3", so "ma|1" gives folder + "ma1.mp3". Record playback stays hidden until setOnCurrent
     * finds the file.
     */
    private void updateViewData() {
        // 1.设置MP3文件
        mMp3SourceDir = AppResourceMap.getMp3Fold(lessonType)
                + data.getAudioName().replace("|", "") + ".mp3";
        // 设置参考语音的途径
        mPlayController.setStandardUrl(mMp3SourceDir);
        // Visible=0，Invisible =4，Gone=8
        mPlayController.setPlayRecordVisibility(View.INVISIBLE);
        // 设置录音文件路径
        mPlayController.setRecordUrl(recordName);
        // 2.设置汉字
        mWordView.setText(data.getChinese());
        // 3.Tip
        updateView2Data();
        // 4.存储生字记录
        addLearnRecord(data);
        // 5.添加动画
        addAnimation();
    }

    /**
     * recordName is a bare file name; setOnCurrent looks it up under AppConstants.zyDir.
     */
    public void initData(AppDataBean data, String recordName) {
        this.data = data;
        this.recordName = recordName;
        updateViewData();
    }

    /**
     * Both bars start a 200 ms, depth-310 quarter turn about the container's center. The listener
     * then swaps faces and runs the second quarter turn.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Rotate3dAnimation rotate = null;
        Animation.AnimationListener animListener = null;
        switch (id) {
            case R.id.knowledge_point_bottom_view:
                float centerX = mContainer.getWidth() / 2.0f;
                float centerY = mContainer.getHeight() / 2.0f;
                // Turning 0 to 90 leaves the card edge-on, so TurnToView1 can swap faces unseen
                // before turning 270 to 360.
                rotate = new Rotate3dAnimation(0, 90, centerX, centerY, 310.0f, true);
                rotate.setDuration(200);
                rotate.setFillAfter(true);
                rotate.setInterpolator(new AccelerateInterpolator());
                animListener = new TurnToView1();
                rotate.setAnimationListener(animListener);
                mContainer.startAnimation(rotate);

                break;
            case R.id.knowledge_tip_bottom_view:
                float centerX2 = mContainer.getWidth() / 2.0f;
                float centerY2 = mContainer.getHeight() / 2.0f;
                // Mirrors the other flip: 360 to 270 here, then TurnToView2 finishes with 90 to 0.
                rotate = new Rotate3dAnimation(360, 270, centerX2, centerY2, 310.0f, true);
                rotate.setDuration(200);
                rotate.setFillAfter(true);
                rotate.setInterpolator(new AccelerateInterpolator());
                animListener = new TurnToView2();
                rotate.setAnimationListener(animListener);

                mContainer.startAnimation(rotate);
            default:
                break;
        }
    }

    /**
     * 完成释放的调用
     */
    public void onDestroy() {
        // The player field is cleared when the binding is unbound, hence the check; recording is
        // stopped on the shared helper in every case.
        if (null != mPlayController) {
            mPlayController.destory();
        }
        // 逻辑同播放控制器一致
        AudioHelper audioHelper = AudioHelper.getInstance(mContext);
        audioHelper.stopRecording();
    }

    /**
     * 设置课程类型
     *
     * @param lessonType
     */
    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    /**
     * 设为当前页时调用
     */
    public void setOnCurrent() {
        // Meant to run when this page becomes current: it plays the reference file, then shows the
        // recording's length or hides record playback.
        if (null != mPlayController) {
            // 播放提示音
            mPlayController.playStandardFile();
            // 判断是否存在录音，如果存在录音，则显示时长
            File recordFile = new File(AppConstants.zyDir + recordName);
            if (recordFile.exists()) {
                // 设置上方文字和可见性
                mPlayController.setPlayRecordVisibility(View.VISIBLE);
                int duration = AudioHelper.getInstance(mContext)
                        .getAudioDuration(AppConstants.zyDir + recordName);
                // Rounds to the nearest whole unit of 1000: 2499 gives 2, 2500 gives 3, shown as
                // "3''".
                int i = (duration + 500) / 1000;
                String showTime = i + "''";
                mPlayController.setTopText(showTime);
            } else {
                mPlayController.setPlayRecordVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Ends the tip-bar flip: hides mView2, shows mView1, then turns 90 back to 0 with the last
     * flag false to finish face-on.
     */
    class TurnToView2 implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // 1.如果当前是View2.则转为View1
            float centerX = mContainer.getWidth() / 2.0f;
            float centerY = mContainer.getHeight() / 2.0f;
            mView2.setVisibility(View.GONE);
            mView1.setVisibility(View.VISIBLE);
            mView1.requestFocus();

            Rotate3dAnimation rotate = new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);

            rotate.setDuration(200);
            rotate.setFillAfter(true);
            rotate.setInterpolator(new AccelerateInterpolator());
            mContainer.startAnimation(rotate);
        }
    }

    /**
     * Ends the point-bar flip: hides mView1, shows mView2, then turns 270 to 360 to finish
     * face-on.
     */
    class TurnToView1 implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // 1.如果当前是View1.则转为View2
            float centerX = mContainer.getWidth() / 2.0f;
            float centerY = mContainer.getHeight() / 2.0f;
            mView1.setVisibility(View.GONE);
            mView2.setVisibility(View.VISIBLE);
            mView2.requestFocus();
            Rotate3dAnimation rotate = new Rotate3dAnimation(270, 360, centerX, centerY, 310.0f, false);
            rotate.setDuration(200);
            rotate.setFillAfter(true);
            rotate.setInterpolator(new AccelerateInterpolator());
            mContainer.startAnimation(rotate);
        }
    }

}
