/*
 * Shows a group of picture-and-word recognition cards one at a time. initData queries the record
 * database for rows matching the lesson type and group id, builds the word list and a parallel
 * list of per-card reveal flags, and renders the card at the current position through
 * updateViewData. A card that has not been played hides its picture, pinyin and translations until
 * the learner taps play, which scales the picture in and reveals the texts one second later
 * through the handler. nextWord and beforeWord move through the list; past the last card a dialog
 * offers the next group, or after group 3 the practice screen.
 */
package com.veltavel.chinlab.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.activity.StudayChinesePracticeActivity;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.listener.CancelListener;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.PlayClickListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.AppResourceMap;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.bean.Type14Bean;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.ViewAnimations;
import com.veltavel.chinlab.utils.SoundLoader;
import com.veltavel.chinlab.utils.PronunciationLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 学习画面，汉字识别
 */
public class StudyRecognitionView extends LinearLayout {
    /**
     * Activity from the constructor's Context; the cast in initViews requires an Activity, and it
     * is used to start and finish screens from the end-of-group dialog.
     */
    private Activity mContext = null;
    private View mView = null;

    @BindView(R.id.iv_recognition_back)
    ImageView ivRecognitionBack;
    @BindView(R.id.tv_recognition_international)
    TextView tv_recognition_international;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rlContstrctionParient;
    @BindView(R.id.rl_practise_play_control)
    RelativeLayout rlPractisePlayControl;
    @BindView(R.id.practise_play_control)
    PlayControlViewChina practisePlayControl;
    @BindView(R.id.tv_study_recognition_pinyin)
    TextView tvStudyRecognitionPinyin;
    @BindView(R.id.tv_study_recognition_hanzi)
    TextView tvStudyRecognitionHanzi;
    @BindView(R.id.tv_recognition_text)
    TextView tvRecognitionText;
    private String mMp3SourceDir = null;

    /**
     * Lesson type, group id and current position select the query rows and the first card shown,
     * so their setters must run before initData.
     */
    private int lessonType = 0;
    /**
     * 进入不同课量表
     **/
    private int weithLess = 0;
    /**
     * 当前位置
     **/
    private int currentPosition = 0;
    /**
     * 分组ID
     **/
    private int groupID = 0;

    private AlphaAnimation alphaAnimation1;
    private TranslateAnimation alphaAnimation2;
    private Cursor cursor;
    /**
     * mDataList and mIsDoing are filled together in initData, so index i in both refers to the
     * same card.
     */
    private List<AppDataBean> mDataList;
    private boolean booleanFlag;

    Set setDown = new HashSet();
    private List<Type14Bean> mIsDoing;
    private ViewGroup anim_mask_layout;
    private List<Integer> picLists;
    private ProgressListener mListener = null;
    private NextLessonListener mNextListener = null;
    private int bg1Id;
    private int bg2id;

    public StudyRecognitionView(Context context) {
        super(context);
        initViews(context);
    }

    public StudyRecognitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private boolean isFirst = true;
    /**
     * True while the current card has not yet run its reveal; updateViewData sets it for unplayed
     * cards and the play listener clears it after the first tap.
     */
    private boolean isFrash = true;
    private static final int MESSAGE_LOGIN = 1;
    /**
     * Created during construction, so it handles messages on the thread that builds the view;
     * MESSAGE_LOGIN reveals the pinyin, meaning and translation texts.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_LOGIN:
                    tvStudyRecognitionPinyin.setVisibility(View.VISIBLE);
                    tvRecognitionText.setVisibility(View.VISIBLE);
                    tv_recognition_international.setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    });

    private Type14Bean type14Bean;

    private void initViews(Context context) {
        mContext = (Activity) context;
        mView = LayoutInflater.from(context).inflate(R.layout.study_recognition_view, null);
        ButterKnife.bind(this, mView);
        addView(mView);
    }

    /**
     * 刷新界面数据
     */
    private void updateViewData() {
        // Dropping a pending reveal keeps a delayed message for the previous card from showing the
        // texts of the new one.
        handler.removeMessages(MESSAGE_LOGIN);
        if (mListener != null) {
            // Reports the card count and the zero-based position, e.g. 5 cards at position 2.
            mListener.onProgressChanged(mDataList.size(), currentPosition);
        }

        final AppDataBean appDataBeen = mDataList.get(currentPosition);
        // Audio file is the lesson's folder plus the row's weight and ".aac", e.g. weight 7 gives
        // "7.aac".
        mMp3SourceDir = AppResourceMap.getMp3Fold(lessonType) + appDataBeen.getWeight() + ".aac";
        tvStudyRecognitionPinyin.setText(appDataBeen.getPinyin());
        tvStudyRecognitionHanzi.setText(appDataBeen.getChinese());

        //string目录下的
        int stringId = mContext.getResources().getIdentifier(appDataBeen.getPicName() + "_c", "string", "com.veltavel.chinlab");
        // The font is loaded from assets again on every card.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
        tvRecognitionText.setTypeface(typeface);
        tvRecognitionText.setTextSize(20);
        // stringId names the string given by the picture name plus "_c"; if none exists,
        // getIdentifier gives 0, setText throws and the caller's catch ends the refresh at this
        // point.
        tvRecognitionText.setText(stringId);
        practisePlayControl.setStandardUrl(mMp3SourceDir);
        practisePlayControl.setTimeLoop(2, 0);
        LangueBean language = UserBean.getLanguage(mContext);
        // Only language types 2 and 3 get the translation text; for other languages the field
        // keeps its earlier content.
        if (language != null) {
            if (language.getType() == 2 || language.getType() == 3) {
                //string目录下的
                int stringIds = mContext.getResources().getIdentifier(appDataBeen.getPicName(), "string", "com.veltavel.chinlab");
                tv_recognition_international.setText(stringIds);
            }
        }


        // Picture drawable named after picName, or 0 if no such drawable exists.
        int resource = getResource(appDataBeen.getPicName());
        ivRecognitionBack.setImageResource(resource);

        // The reveal flag for this card decides whether it opens revealed or hidden.
        type14Bean = mIsDoing.get(currentPosition);
        if (type14Bean.isDoing()) {
            practisePlayControl.setPlayRecordVisibility(View.VISIBLE);
            ivRecognitionBack.setVisibility(View.VISIBLE);
            tvStudyRecognitionPinyin.setVisibility(View.VISIBLE);
            tvRecognitionText.setVisibility(View.VISIBLE);
            tv_recognition_international.setVisibility(View.VISIBLE);
        } else {
            practisePlayControl.setPlayRecordVisibility(View.INVISIBLE);
            practisePlayControl.setHasRecord(false);
            ivRecognitionBack.setVisibility(View.INVISIBLE);
            tvStudyRecognitionPinyin.setVisibility(View.INVISIBLE);
            tvRecognitionText.setVisibility(View.INVISIBLE);
            tv_recognition_international.setVisibility(View.INVISIBLE);

            // Arms the one-time reveal for the first play tap on this card and turns on the play
            // hint animation.
            isFrash = true;
            practisePlayControl.setPlayanim(true);
        }

        //卡片背景动画
        addAnimation();

        //链接音频播放
        practisePlayControl.setPlayClickListener(new PlayClickListener() {
            @Override
            public void onPlayClicked(boolean isPlayA) {
                // The listener is replaced for each card, so it acts on the current type14Bean;
                // the hint animation stops on any tap.
                practisePlayControl.setPlayanim(false);
                // Marking the card done makes it open revealed when visited again.
                type14Bean.setDoing(true);
                // Only the first tap on a hidden card scales the picture in and schedules the text
                // reveal 1000 ms later.
                if (isFrash) {
                    scaleIn2();
                    handler.sendEmptyMessageDelayed(MESSAGE_LOGIN, 1000);
                }
                isFrash = false;
            }
        });

    }

    /**
     * 资源文件找到Id   R.drawable.
     */
    public int getResource(String resName) {
        // Looks up a drawable by name in this app's package, returning 0 when the name is unknown.
        Context ctx = mContext.getBaseContext();
        return getResources().getIdentifier(resName, "drawable", ctx.getPackageName());
    }

    /**
     * 从数据库中抽出的值
     */
    public void initData() {
        // New lists replace any earlier group's cards, and the old cursor is closed before the new
        // query.
        mDataList = new ArrayList<AppDataBean>();
        mIsDoing = new ArrayList<Type14Bean>();
        if (cursor != null) {
            cursor.close();
        }
        // Selects rows whose type equals lessonType and whose groupID equals groupID, both passed
        // as strings.
        cursor = LearnRecordDao.getInstance(mContext).query(LearnRecordDao.TABLE_NAME, " type=?  and groupID=?", new String[]{lessonType + "", groupID + ""});
        mDataList.clear();
        mIsDoing.clear();

        if (cursor != null) {
            PronunciationLog.logError("devtag-cursor: " + cursor.getCount());
        }
        while (cursor.moveToNext()) {
            AppDataBean appDataBean = new AppDataBean();
            Type14Bean type14Bean = new Type14Bean();
            appDataBean.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
            appDataBean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
            appDataBean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            appDataBean.setTone(cursor.getString(cursor.getColumnIndex("tone")));
            appDataBean.setAudioName(cursor.getString(cursor.getColumnIndex("audioName")));
            appDataBean.setPicName(cursor.getString(cursor.getColumnIndex("picName")));
            appDataBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
            appDataBean.setGroupID(cursor.getInt(cursor.getColumnIndex("groupId")));
            appDataBean.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
            mDataList.add(appDataBean);
            mIsDoing.add(type14Bean);
        }
        // With no rows the method returns before rendering, so the previous card's views stay on
        // screen.
        if (mDataList.size() <= 0) {
            PronunciationLog.logError("获取到的数据为空。。。。");
            return;
        }

        PronunciationLog.logError("devtag - " + mDataList.size());
        // currentPosition must be below the row count here, or get throws outside the try block.
        PronunciationLog.logError("devtag: " + mDataList.get(currentPosition).toString());

        try {
            // Exceptions from rendering, such as a missing string resource, are printed and the
            // card stays partly filled.
            updateViewData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the last query's cursor; a later initData call opens a new one.
     */
    public void onDestroy() {
        if (cursor != null) {
            cursor.close();
        }
    }

    private Animation chooseViewAnimation = null;
    private Animation.AnimationListener wordViewAnimListener = null;
    /**
     * Shared timing for the card and picture scale-in: 1000 ms with no start delay.
     */
    long durationMillis = 1000;
    long delayMillis = 0;

    /**
     * 缩放动画
     *
     */
    private void addAnimation() {
        // Without the card container there is nothing to animate; the listener's callbacks are
        // empty.
        if (rlContstrctionParient != null) {
            wordViewAnimListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {

                }
            };
            // scaleIn attaches the animation and cancels it; the post restarts it after the
            // current UI work, so the card grows in once the new content is set.
            chooseViewAnimation = scaleIn(rlContstrctionParient, durationMillis, delayMillis, wordViewAnimListener);
            rlContstrctionParient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }

    /**
     * 放大动画
     *
     * @param view            要添加动画的view
     * @param durationMillis  动画持续时间,ms为单位
     * @param delayMillis     延迟多少毫秒播放动画
     * @param animationLister 动画监听
     */

    private Animation scaleIn(View view, long durationMillis, long delayMillis, Animation.AnimationListener animationLister) {

        // Scales both axes from 0 to 1 around the view's center, with pivots at half its own width
        // and height.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(durationMillis);
        scaleAnimation.setStartOffset(delayMillis);

        view.setVisibility(View.VISIBLE);
        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(animationLister);
        // Cancelled right after attaching; the caller starts the returned animation later.
        scaleAnimation.cancel();
        return scaleAnimation;
    }

    /**
     * Same centered 0-to-1 scale as scaleIn, applied to the picture and started at once after the
     * cancel.
     */
    private void scaleIn2() {

        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(durationMillis);
        scaleAnimation.setStartOffset(delayMillis);

        ivRecognitionBack.setVisibility(View.VISIBLE);
        ivRecognitionBack.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(wordViewAnimListener);
        scaleAnimation.cancel();
        scaleAnimation.start();
    }

    /**
     * Stops the animation after the given seconds, e.g. 0.5 gives 500 ms, on the Timer's own
     * thread; a null drawable is ignored.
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

    /**
     * Advances one card; e.g. with 5 cards, moving from position 4 to 5 leaves the list and shows
     * the end-of-group dialog.
     */
    public void nextWord() {
        practisePlayControl.resetProgressBar();
        currentPosition += 1;
        if (currentPosition < mDataList.size()) {
            try {
                updateViewData();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // After group 3, confirming opens the practice screen with type 15 and finishes this
            // activity.
            if (groupID == 3) {
                CustomDialog dialog = new CustomDialog(mContext, R.style.mystyle, R.layout.back_dialog_layout);
                dialog.setText(R.string.next_lesson_7, R.string.btn_cancel, R.string.btn_confirm);
                dialog.setListener(new ConfirmListener() {
                    @Override
                    public void confirm() {
                        mContext.startActivity(new Intent(mContext, StudayChinesePracticeActivity.class).putExtra("type", 15));

                        mContext.finish();
                    }
                });
                dialog.setCancelListener(new CancelListener() {
                    @Override
                    public void neverTip() {
                        mContext.finish();
                    }
                });
                dialog.show();
            } else {
                CustomDialog dialog = new CustomDialog(mContext, R.style.mystyle, R.layout.back_dialog_layout);
                dialog.setText(R.string.next_lesson_6, R.string.btn_cancel, R.string.btn_confirm);
                dialog.setListener(new ConfirmListener() {
                    @Override
                    public void confirm() {
                        // The next group starts at its first card; initData reloads the list for
                        // the new group id.
                        groupID += 1;
                        currentPosition = 0;
                        initData();
                    }
                });
                // Cancelling either dialog finishes the activity.
                dialog.setCancelListener(new CancelListener() {
                    @Override
                    public void neverTip() {
                        mContext.finish();
                    }
                });
                dialog.show();
            }

        }
    }

    /**
     * At position 0 it returns at once, so stepping back stays within the current group; from any
     * later position it moves back one card and re-renders.
     */
    public void beforeWord() {
        practisePlayControl.resetProgressBar();
        if (currentPosition == 0) {
            return;//第一题
        } else {
            if (currentPosition > 0 || groupID != 0) {
                if (currentPosition == 0) {
                    groupID -= 1;
                    currentPosition = 0;

                    initData();
                } else {
                    currentPosition -= 1;
                    try {
                        updateViewData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                currentPosition = 0;
            }
        }
    }

    public void setVolumeListener(VolumeListener listener) {
        practisePlayControl.setVolumeListener(listener);
    }

    public void setRecordListener(RecordListener listener) {
        practisePlayControl.setRecordListener(listener);
    }

    /**
     * Only stores the value; the next initData uses it for the query and the audio folder.
     */
    public void setLessonType(int arg) {
        lessonType = arg;
    }

    public void setGroupId(int arg) {
        groupID = arg;
    }

    /**
     * Index into the next loaded list; it must be below that list's size when initData runs.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public void setWeithLesson(int position) {
        weithLess = position;
    }

    public void setListener(ProgressListener listener) {
        mListener = listener;
    }

    public void setNextListener(NextLessonListener listener) {
        mNextListener = listener;
    }

    /**
     * Plays the right or wrong sound and a scale or shake effect on the given view.
     */
    private void checkResult(final TextView view, boolean isRight, int rightKeyId) {
        if (isRight) {
            SoundLoader.loadSound(mContext, R.raw.right);
            ViewAnimations.playScaleAnimation(mContext, view);
        } else {
            SoundLoader.loadSound(mContext, R.raw.wrong);
            ViewAnimations.playShakeAnimation(mContext, view);
        }
    }

    private void resetFirstToneImg(int firstearTone) {
    }

    private void setImageAnimi() {

    }
}
