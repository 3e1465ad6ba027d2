/*
 * Runs a word-building exercise: words of one lesson type are read from the learn-record table,
 * and the user taps the circled pieces of the current word in their correct order. initData fills
 * mDataList and the parallel mIsDoing done flags, then updateViewData lays out the word at
 * currentPosition with its circles in a time-based shuffled order. onViewClicked checks each tap
 * against split[now] and hands the outcome to checkResult, which plays a sound and reveals a
 * picture or marks the mistake. When all pieces but the last are right, a Handler message fills in
 * the last one; nextWord and beforeWord walk the list.
 */
package com.veltavel.chinlab.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import butterknife.OnClick;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.StudayRecognitionActivity;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.Type15Bean;
import com.veltavel.chinlab.listener.CancelListener;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.SoundLoader;
import com.veltavel.chinlab.utils.ViewAnimations;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class StudyConsructionView extends LinearLayout {

    private Activity mContext = null;
    private View mView = null;
    private List<AppDataBean> mDataList = null;
    /**
     * Lesson type used by both queries. initViews runs inside the constructor, so its per-weight
     * counts always use this default of 13. initData uses whatever setLessonType stored before it
     * runs.
     */
    private int lessonType = 13;
    /**
     * Weight of the word most recently passed to setWeithLesson. When it is 0 and currentPosition
     * is also 0, the guided first word with ivXiaoshouConstrution is shown.
     */
    private int weithLess = 0;
    /**
     * Index of the word on screen, shared by mDataList and mIsDoing. When the list is exhausted,
     * nextWord moves it to the list size, which shows the end dialog instead of rendering.
     */
    private int currentPosition = 0;
    private int currentPositionZ = 0;
    private List<String> total = new ArrayList<>();
    /**
     * Indices of the pieces the user has placed correctly, stored as strings. Because it is a set,
     * the same index counts only once. Its size decides when the last piece is filled in
     * automatically, and it is cleared for every new word.
     */
    Set setDown = new HashSet();
    /**
     * Result of initData's query, kept open while the view lives and closed in onDestroy.
     */
    private Cursor cursor;
    private ProgressListener mListener = null;
    private NextLessonListener mNextListener = null;
    private String mMp3SourceDir = null;
    private boolean isFirst = true;
    /**
     * One done flag per word, at the same index as in mDataList. A flag set by saveData makes
     * resetFirstToneImg show the word already assembled when it is shown again.
     */
    private List<Type15Bean> mIsDoing;
    @BindView(R.id.iv_xiaoshou_constrution)
    ImageView ivXiaoshouConstrution;
    @BindView(R.id.iv_constrution_left)
    ImageView ivConstrutionLeft;
    @BindView(R.id.iv_constrution_right)
    ImageView ivConstrutionRight;
    @BindView(R.id.iv_constrution_center1)
    ImageView ivConstrutionCenter1;
    @BindView(R.id.iv_constrution_center2)
    ImageView ivConstrutionCenter2;
    @BindView(R.id.rl_constrution_up_right)
    RelativeLayout rlConstrutionUpRight;
    @BindView(R.id.iv_constrution_up_right)
    ImageView ivConstrutionUpRight;
    @BindView(R.id.tv_constrution_up_right)
    TextView tvConstrutionUpRight;
    @BindView(R.id.rl_constrution_up_center1)
    RelativeLayout rlConstrutionUpCenter1;
    @BindView(R.id.rl_constrution_up_center2)
    RelativeLayout rlConstrutionUpCenter2;
    @BindView(R.id.rl_constrution_up_left)
    RelativeLayout rlConstrutionUpLeft;
    @BindView(R.id.tv_constrution_up_left)
    TextView tvConstrutionUpLeft;
    @BindView(R.id.tv_hao)
    TextView tvHao;
    @BindView(R.id.tv_constrution_up_up_center1)
    TextView tvConstrutionUpUpCenter1;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    @BindView(R.id.rl_constrution_down_contain)
    RelativeLayout rl_constrution_down_contain;
    @BindView(R.id.tv_constrution_up_up_center2)
    TextView tvConstrutionUpUpCenter2;
    @BindView(R.id.ll_pingfeng)
    LinearLayout llPingfeng;
    private int bg1Id;
    private int bg2id;
    private ViewGroup anim_mask_layout;
    private TranslateAnimation alphaAnimation2;
    private AlphaAnimation alphaAnimation1;
    private Animation animation1;

    /**
     * Code-only constructor. Like the XML one, it inflates the layout and counts the words per
     * weight straight away, but it loads no words until initData is called.
     */
    public StudyConsructionView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Loads all rows of lessonType and shows the word at currentPosition. Call setLessonType
     * first, and also setWeithLesson with data 0 if the exercise should start inside a later
     * weight group.
     */
    public void initData() {

        mDataList = new ArrayList<>();
        mIsDoing = new ArrayList<>();
        mDataList.clear();
        mIsDoing.clear();
        // Created here and only cleared afterwards, so getPicName works only after initData has
        // run.
        picLists = new ArrayList<>();
        // 查询数据
        cursor = LearnRecordDao.getInstance(mContext).query(LearnRecordDao.TABLE_NAME, " type=?  ", new String[]{"" + lessonType});
        if (cursor != null) {
            PronunciationLog.logError("tester-cursor: " + cursor.getCount());
        }
        // Columns are looked up by name on every row. Each row yields one AppDataBean and one done
        // flag, so both lists stay the same length.
        while (cursor.moveToNext()) {
            AppDataBean data = new AppDataBean();
            Type15Bean doing = new Type15Bean();
            // Every word starts out not done; only saveData sets the flag.
            doing.setDoing(false);

            data.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
            data.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
            data.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            data.setTone(cursor.getString(cursor.getColumnIndex("tone")));
            data.setAudioName(cursor.getString(cursor.getColumnIndex("audioName")));
            data.setPicName(cursor.getString(cursor.getColumnIndex("picName")));
            data.setType(cursor.getInt(cursor.getColumnIndex("type")));
            data.setGroupID(cursor.getInt(cursor.getColumnIndex("groupId")));
            data.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));


            mIsDoing.add(doing);
            mDataList.add(data);
        }
        // An empty result stops here, so no word, progress callback or animation is produced.
        if (mDataList.size() <= 0) {
            PronunciationLog.logError("获取到的数据为空。。。。");
            return;
        }
        updateViewData();
    }

    public StudyConsructionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Shared by both constructors. It casts the context to Activity, inflates and attaches the
     * layout, then fills weitotal with the number of rows per weight.
     */
    private void initViews(Context context) {
        mContext = (Activity) context;
        // Inflated without a parent and then added as this layout's only child, so the XML root's
        // layout attributes are not applied by the inflater.
        mView = LayoutInflater.from(context).inflate(R.layout.study_constrution_view, null);
        ButterKnife.bind(this, mView);
        addView(mView);

        // Clearing first keeps weitotal at exactly sixteen entries, with index equal to weight.
        weitotal.clear();

        // Weights 0 to 15 are counted with one query each, all for the lessonType value 13 in
        // force during construction. Each cursor is closed as soon as its count has been read.
        for (int i = 0; i < 16; i++) {
            Cursor cursor = LearnRecordDao.getInstance(mContext).query(LearnRecordDao.TABLE_NAME, " type=?  and weight=?", new String[]{"" + lessonType, "" + i});
            weitotal.add(cursor.getCount());
            cursor.close();
        }
    }

    private List<Integer> picLists;

    /**
     * Turns a "|"-separated picture name into drawable ids, one per piece. The same picLists
     * instance is cleared and refilled on each call, so a caller that kept the previous result
     * sees it change.
     */
    private List<Integer> getPicName(String picName) {
        picLists.clear();
        // Any non-empty name is split, and an empty name returns an empty list. Example: "ab|cd"
        // becomes "ab cd", which splits into the two names ab and cd.
        if (!picName.equals("") || picName.equals("null")) {
            String s = picName.replace("|", " ");
            String[] split = s.split(" ");
            int i = split.length;
            for (int i1 = 0; i1 < i; i1++) {
                // A name with no matching drawable gives id 0, because getIdentifier returns 0
                // when nothing is found.
                picLists.add(getResource(split[i1]));
            }
        }
        return picLists;
    }

    /**
     * Pieces of the current word's picName in their required order; split[now] is the piece the
     * next tap must match.
     */
    private String[] split;
    /**
     * Index into split of the piece each circle shows: left for the left circle, center1 and
     * center2 for the two middle ones, right for the right one.
     */
    private int left;
    private int center1;
    private int center2;
    private int right;

    /**
     * Index of the next expected piece. It is set to 0 for each word, raised on every tap and
     * lowered again by checkResult on a wrong one, so outside the guided word it counts the
     * correct placements made in order.
     */
    private int now;
    /**
     * Number of pieces in the current word, from 2 to 4. A word with any other count leaves the
     * previous value in place.
     */
    private int totalNumber = 2;
    boolean isTrue = false;
    private ImageView nowIv;
    /**
     * Circle that holds the last piece, split[totalNumber - 1]. The Handler hides it when that
     * piece is filled in automatically.
     */
    private RelativeLayout nowRl;

    /**
     * Renders the word at currentPosition. It cancels any pending auto-fill, reports progress,
     * fills circles and picture slots, chooses guided or plain mode, syncs the header image and
     * sets visibility from the done flag. Callers must keep currentPosition below
     * mDataList.size().
     */
    private void updateViewData() {
        // Without this, a fill-in message scheduled for the previous word would fire on this word
        // and mark its last circle correct.
        if (handler != null) {
            handler.removeMessages(message_num);
        }
        message_num  = -1;
        now = 0;

        if (currentPosition < 0) {
            return;
        }
        AppDataBean bean = mDataList.get(currentPosition);
        if (mListener != null) {
            mListener.onProgressChanged(mDataList.size(), currentPosition);
        }

        tvHao.setText(bean.getChinese());
        // The audioName pieces are looked up as drawable names for the four picture slots, in the
        // order left, right, center1, center2. It must have at least as many pieces as picName,
        // because the indexing below reads one per piece.
        String s1 = bean.getAudioName().replace("|", " ");
        String[] split2 = s1.split(" ");
        String s = bean.getPicName().replace("|", " ");
        split = s.split(" ");
        long currentTimeMillis = System.currentTimeMillis();
        // For two pieces, the current time decides which circle gets which piece. Example: at an
        // odd millisecond count, left = 1 and center1 = 0, so the left circle shows split[1] and
        // becomes nowRl, while the middle circle shows split[0].
        if (split.length == 2) {
            ivConstrutionLeft.setImageResource(getResource(split2[0]));
            ivConstrutionRight.setImageResource(getResource(split2[1]));
            // A two-piece guided first word always takes this layout. That puts split[0] in the
            // left circle, the only circle its click handler accepts as the guided tap.
            if ((currentTimeMillis % 2 == 0 || (weithLess == 0 && currentPosition == 0))) {
                left = 0;
                center1 = 1;
                nowRl = rlConstrutionUpCenter1;
            } else {
                left = 1;
                center1 = 0;
                nowRl = rlConstrutionUpLeft;
            }
            nowIv = ivConstrutionRight;
            tvConstrutionUpLeft.setText(split[left]);
            tvConstrutionUpUpCenter1.setText(split[center1]);
            totalNumber = 2;
        } else if (split.length == 3) {
            // For three pieces, millis % 3 picks one of three layouts. Example: remainder 1 gives
            // left = 0, center1 = 2, center2 = 1, so the taps go left, second middle, first
            // middle, and the first middle circle is nowRl.
            if (currentTimeMillis % 3 == 0) {
                left = 0;
                center1 = 1;
                center2 = 2;
                nowRl = rlConstrutionUpCenter2;
            } else if (currentTimeMillis % 3 == 1) {
                left = 0;
                center1 = 2;
                center2 = 1;
                nowRl = rlConstrutionUpCenter1;
            } else {
                left = 2;
                center1 = 0;
                center2 = 1;
                nowRl = rlConstrutionUpLeft;
            }
            nowIv = ivConstrutionCenter1;
            tvConstrutionUpLeft.setText(split[left]);
            tvConstrutionUpUpCenter1.setText(split[center1]);
            tvConstrutionUpUpCenter2.setText(split[center2]);

            ivConstrutionLeft.setImageResource(getResource(split2[0]));
            ivConstrutionRight.setImageResource(getResource(split2[1]));
            ivConstrutionCenter1.setImageResource(getResource(split2[2]));
            totalNumber = 3;
        } else if (split.length == 4) {
            left = 0;
            center1 = 1;
            center2 = 2;
            right = 3;
            nowRl = rlConstrutionUpRight;
            nowIv = ivConstrutionCenter2;
            ivConstrutionLeft.setImageResource(getResource(split2[left]));
            ivConstrutionRight.setImageResource(getResource(split2[center1]));
            ivConstrutionCenter1.setImageResource(getResource(split2[center2]));
            ivConstrutionCenter2.setImageResource(getResource(split2[right]));

            tvConstrutionUpLeft.setText(split[0]);
            tvConstrutionUpUpCenter1.setText(split[1]);
            tvConstrutionUpUpCenter2.setText(split[2]);
            tvConstrutionUpRight.setText(split[3]);
            totalNumber = 4;
        }
        // weithLess still holds the weight of the previously shown word here (0 at first), because
        // setWeithLesson for this word runs only below.
        if (weithLess == 0 && currentPosition == 0) {
            setFirstAnimation();
        } else {
            ivXiaoshouConstrution.setVisibility(GONE);
        }
        // Passing 1 updates weithLess and the header image without moving currentPosition.
        setWeithLesson(bean.getWeight(), 1);
        setDown.clear();

        // resetView clears the mistake marks left from the previous word. resetFirstToneImg then
        // uses the done flag to decide whether circles or pictures show.
        addAnimation();
        resetView();
        resetFirstToneImg(split.length);
    }

    /**
     * Shows ivXiaoshouConstrution and fades it in. The fade is cancelled by the guided left tap or
     * by nextWord.
     */
    private void setFirstAnimation() {
        ivXiaoshouConstrution.setVisibility(VISIBLE);
        alphaAnimation1 = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation1.reset();//把动画衍染重置为初始状态，也就是说，在这个动画还没被衍染的状态
        alphaAnimation1.setDuration(1000);
        // A repeat count of 2 plays the 1-second fade three times in all.
        alphaAnimation1.setRepeatCount(2);
        ivXiaoshouConstrution.setAnimation(alphaAnimation1);
        alphaAnimation1.start();
    }

    /**
     * Marks the word done when the step just made correctly equals totalNumber.
     */
    private void saveData(int now) {
        if (now == totalNumber) {
            // The flag stays in mIsDoing for the life of the view, so stepping back with
            // beforeWord shows this word already assembled.
            mIsDoing.get(currentPosition).setDoing(true);
        }
    }

    /**
     * Sets the starting visibility for a word with length pieces: a done word shows only its
     * pictures, an undone word only its circles. Slots beyond length get GONE for circles, so they
     * take no space, and INVISIBLE for pictures. Other lengths leave visibility unchanged.
     */
    private void resetFirstToneImg(int length) {
        Type15Bean bean = mIsDoing.get(currentPosition);
        switch (length) {
            case 2:
                if (bean.isDoing()) {
                    rlConstrutionUpLeft.setVisibility(INVISIBLE);
                    rlConstrutionUpCenter1.setVisibility(INVISIBLE);
                    ivConstrutionLeft.setVisibility(VISIBLE);
                    ivConstrutionRight.setVisibility(VISIBLE);

                } else {
                    rlConstrutionUpLeft.setVisibility(VISIBLE);
                    rlConstrutionUpCenter1.setVisibility(VISIBLE);
                    ivConstrutionLeft.setVisibility(INVISIBLE);
                    ivConstrutionRight.setVisibility(INVISIBLE);
                }
                rlConstrutionUpCenter2.setVisibility(GONE);
                rlConstrutionUpRight.setVisibility(GONE);
                ivConstrutionCenter1.setVisibility(INVISIBLE);
                ivConstrutionCenter2.setVisibility(INVISIBLE);

                break;
            case 3:
                if (bean.isDoing()) {
                    rlConstrutionUpLeft.setVisibility(INVISIBLE);
                    rlConstrutionUpCenter1.setVisibility(INVISIBLE);
                    rlConstrutionUpCenter2.setVisibility(INVISIBLE);
                    ivConstrutionLeft.setVisibility(VISIBLE);
                    ivConstrutionRight.setVisibility(VISIBLE);
                    ivConstrutionCenter1.setVisibility(VISIBLE);
                } else {
                    rlConstrutionUpLeft.setVisibility(VISIBLE);
                    rlConstrutionUpCenter1.setVisibility(VISIBLE);
                    rlConstrutionUpCenter2.setVisibility(VISIBLE);
                    ivConstrutionLeft.setVisibility(INVISIBLE);
                    ivConstrutionRight.setVisibility(INVISIBLE);
                    ivConstrutionCenter1.setVisibility(INVISIBLE);
                }
                rlConstrutionUpRight.setVisibility(GONE);
                ivConstrutionCenter2.setVisibility(INVISIBLE);
                break;
            case 4:
                if (bean.isDoing()) {
                    rlConstrutionUpLeft.setVisibility(INVISIBLE);
                    rlConstrutionUpCenter1.setVisibility(INVISIBLE);
                    rlConstrutionUpCenter2.setVisibility(INVISIBLE);
                    rlConstrutionUpRight.setVisibility(INVISIBLE);
                    ivConstrutionLeft.setVisibility(VISIBLE);
                    ivConstrutionRight.setVisibility(VISIBLE);
                    ivConstrutionCenter1.setVisibility(VISIBLE);
                    ivConstrutionCenter2.setVisibility(VISIBLE);
                } else {
                    rlConstrutionUpLeft.setVisibility(VISIBLE);
                    rlConstrutionUpCenter1.setVisibility(VISIBLE);
                    rlConstrutionUpCenter2.setVisibility(VISIBLE);
                    rlConstrutionUpRight.setVisibility(VISIBLE);
                    ivConstrutionLeft.setVisibility(INVISIBLE);
                    ivConstrutionRight.setVisibility(INVISIBLE);
                    ivConstrutionCenter1.setVisibility(INVISIBLE);
                    ivConstrutionCenter2.setVisibility(INVISIBLE);
                }
                break;
        }
    }

    //设置动画
    private Animation scaleIn(View view, long duration, long offset,
                              Animation.AnimationListener listener) {
        // Scales the view from nothing to full size around its centre, and makes the view visible
        // first so the growth can be seen.
        ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        sa.setDuration(duration);
        sa.setStartOffset(offset);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(sa);
        sa.setAnimationListener(listener);
        // The animation is started and then cancelled right away; addAnimation starts it again
        // from a posted Runnable.
        sa.cancel();

        return sa;
    }


    private Animation chooseViewAnimation = null;
    private Animation.AnimationListener wordViewAnimListener = null;
    long durationMillis = 1000;
    long delayMillis = 0;

    /**
     * Plays the 1-second scale-in of the whole word area each time a word is rendered. The
     * listener's callbacks are empty and only fill the required interface.
     */
    private void addAnimation() {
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

                }
            };
            chooseViewAnimation = scaleIn(rl_contstrction_parient, durationMillis, delayMillis, wordViewAnimListener);
            // Posting delays start() until the current call has returned and the UI thread reaches
            // the Runnable.
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }

    /**
     * Each message is named by how many correct pieces trigger it. ONE follows one correct piece
     * of a two-piece word, TWO follows two of three, and THREE follows three of four.
     */
    private static final int MESSAGE_ONE = 1;
    private static final int MESSAGE_TWO = 2;
    private static final int MESSAGE_THREE = 3;
    private static final long DELAY_TIME = 50;


    /**
     * Resolves a drawable by name in the app's own package, returning 0 when no drawable has that
     * name.
     */
    public int getResource(String imageName) {
        Context ctx = mContext.getBaseContext();
        int resId = getResources().getIdentifier(imageName, "drawable",
                ctx.getPackageName());
        return resId;
    }

    // Stops the frame animation after the given number of seconds
    private void startTask(float seconds, final AnimationDrawable drawable) {
        // A null drawable is ignored. Otherwise each call creates its own Timer, and the stop runs
        // on that timer's background thread. Example: 1.5 seconds becomes a delay of 1500 ms.
        if (drawable == null) {
            return;
        }
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                drawable.stop();
            }
        }, (int) (seconds * 1000.0f));
    }

    /**
     * Handles taps on the four circles. The two picture slots are bound too but match no case, so
     * tapping them does nothing. Each circle case checks its text against split[now], advances
     * now, lets checkResult react, then schedules or cancels the automatic last piece.
     */
    @OnClick({R.id.rl_constrution_up_center2, R.id.rl_constrution_up_center1, R.id.rl_constrution_up_left, R.id.rl_constrution_up_right, R.id.iv_constrution_left, R.id.iv_constrution_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_constrution_up_center1:
                // The guided first word only accepts the left circle. Here the tap is ignored.
                if ((currentPosition == 0 && weithLess == 0)) {
                    return;
                }
                // Matching is by text, so a tap is correct when the circle shows the expected
                // piece, whichever circle it is.
                if (tvConstrutionUpUpCenter1.getText().toString().equals(split[now])) {
                    isTrue = true;
                    setDown.add(now + "");
                } else {
                    isTrue = false;
                }
                // Incremented before checkResult so that the tag is the 1-based step number;
                // checkResult decrements it again on a wrong tap.
                now++;
                checkResult(tvConstrutionUpUpCenter1, isTrue, now, rlConstrutionUpCenter1);

                if (isTrue) {
                    // The automatic fill is scheduled when exactly one piece is still missing.
                    // Example: in a three-piece word, two correct taps give setDown size 2, so
                    // MESSAGE_TWO is sent and 500 ms later the handler places piece 3.
                    if (totalNumber == 2 && setDown.size() == 1) {
                        handler.sendEmptyMessageDelayed(MESSAGE_ONE, 500);
                        message_num = MESSAGE_ONE;
                    } else if (totalNumber == 3 && setDown.size() == 2) {
                        handler.sendEmptyMessageDelayed(MESSAGE_TWO, 500);
                        message_num = MESSAGE_TWO;
                    } else if (totalNumber == 4 && setDown.size() == 3) {
                        handler.sendEmptyMessageDelayed(MESSAGE_THREE, 500);
                        message_num = MESSAGE_THREE;
                    }
                }
                // If the user taps the last piece before the timer fires, the pending message is
                // dropped so the word is not completed a second time.
                if (message_num != -1 && totalNumber == setDown.size()) {
                    handler.removeMessages(message_num);
                }

                break;
            case R.id.rl_constrution_up_center2:
                if (tvConstrutionUpUpCenter2.getText().toString().equals(split[now])) {
                    isTrue = true;
                    setDown.add(now + "");
                } else {
                    isTrue = false;
                }
                now++;
                checkResult(tvConstrutionUpUpCenter2, isTrue, now, rlConstrutionUpCenter2);
                // Any earlier MESSAGE_TWO is dropped before this tap may schedule a new one.
                handler.removeMessages(MESSAGE_TWO);
                if (isTrue) {
                    if (totalNumber == 2 && setDown.size() == 1) {
                        handler.sendEmptyMessageDelayed(MESSAGE_ONE, 500);
                        message_num = MESSAGE_ONE;
                    } else if (totalNumber == 3 && setDown.size() == 2) {
                        handler.sendEmptyMessageDelayed(MESSAGE_TWO, 500);
                        message_num = MESSAGE_TWO;
                    } else if (totalNumber == 4 && setDown.size() == 3) {
                        handler.sendEmptyMessageDelayed(MESSAGE_THREE, 500);
                        message_num = MESSAGE_THREE;
                    }
                }
                if (message_num != -1 && totalNumber == setDown.size()) {
                    handler.removeMessages(message_num);
                }
                break;
            case R.id.rl_constrution_up_left:

                // In the guided first word, the left tap always counts as step 1 without checking
                // the text. now and setDown stay unchanged.
                if (currentPosition == 0 && weithLess == 0) {
                    checkResult(tvConstrutionUpLeft, true, 1, rlConstrutionUpLeft);
                    if (alphaAnimation1 != null) {
                        alphaAnimation1.cancel();
                    }
                    ivXiaoshouConstrution.setVisibility(View.GONE);
                    // For a two-piece word, the handler then fills piece 2 into nowRl, the middle
                    // circle, which completes the word.
                    handler.sendEmptyMessageDelayed(MESSAGE_ONE, 500);
                    message_num =  MESSAGE_ONE;
                    return;
                }
                if (tvConstrutionUpLeft.getText().toString().equals(split[now])) {
                    isTrue = true;
                    setDown.add(now + "");
                } else {
                    isTrue = false;
                }
                now++;
                checkResult(tvConstrutionUpLeft, isTrue, now, rlConstrutionUpLeft);

                if (isTrue) {
                    if (totalNumber == 2 && setDown.size() == 1) {
                        handler.sendEmptyMessageDelayed(MESSAGE_ONE, 500);
                        message_num = MESSAGE_ONE;
                    } else if (totalNumber == 3 && setDown.size() == 2) {
                        handler.sendEmptyMessageDelayed(MESSAGE_TWO, 500);
                        message_num = MESSAGE_TWO;
                    } else if (totalNumber == 4 && setDown.size() == 3) {
                        handler.sendEmptyMessageDelayed(MESSAGE_THREE, 500);
                        message_num = MESSAGE_THREE;
                    }
                }
                if (message_num != -1 && totalNumber == setDown.size()) {
                    handler.removeMessages(message_num);
                }

                break;
            case R.id.rl_constrution_up_right:
                // The right circle is visible only for four-piece words, and this case has no
                // guided-mode check.
                if (tvConstrutionUpRight.getText().toString().equals(split[now])) {
                    isTrue = true;
                    setDown.add(now + "");
                } else {
                    isTrue = false;
                }
                now++;
                checkResult(tvConstrutionUpRight, isTrue, now, rlConstrutionUpRight);
                if (isTrue) {
                    if (totalNumber == 2 && setDown.size() == 1) {
                        handler.sendEmptyMessageDelayed(MESSAGE_ONE, 500);
                        message_num = MESSAGE_ONE;
                    } else if (totalNumber == 3 && setDown.size() == 2) {
                        handler.sendEmptyMessageDelayed(MESSAGE_TWO, 500);
                        message_num = MESSAGE_TWO;
                    } else if (totalNumber == 4 && setDown.size() == 3) {
                        handler.sendEmptyMessageDelayed(MESSAGE_THREE, 500);
                        message_num = MESSAGE_THREE;
                    }
                }
                if (message_num != -1 && totalNumber == setDown.size()) {
                    handler.removeMessages(message_num);
                }
                break;
        }
    }

    /**
     * Bound to the looper of the thread that constructs the view. Each message places the last
     * piece as a correct step numbered totalNumber, in the circle nowRl.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MESSAGE_ONE) {
                // Step 2 completes a two-piece word, and steps 3 and 4 do the same for three- and
                // four-piece words. The text view passed is fixed for each message, so the colour
                // change and scale effect go to that view whichever circle nowRl is.
                checkResult(tvConstrutionUpUpCenter1, true, 2, nowRl);
            } else if (msg.what == MESSAGE_TWO) {
                checkResult(tvConstrutionUpUpCenter2, true, 3, nowRl);
            } else if (msg.what == MESSAGE_THREE) {
                checkResult(tvConstrutionUpRight, true, 4, nowRl);
            }
            return true;
        }
    });
    /**
     * Which fill-in message was last scheduled; -1 means none for the current word.
     */
    private int message_num = -1;

    /**
     * Applies the outcome of one step. A correct step numbered tag records the done flag, hides
     * circle rl and reveals that step's picture slot. A wrong step marks tv and rl as wrong and
     * moves now back by one.
     */
    private void checkResult(TextView tv, boolean res, final int tag, RelativeLayout rl) {
        if (res) {
            saveData(tag);
            SoundLoader.loadSound(mContext, R.raw.right);
            // Step 1 reveals the left picture, step 2 the right, step 3 center1 and step 4
            // center2. This is the same order in which updateViewData filled them from audioName.
            if (tag == 1) {
                tv.setTextColor(mContext.getResources().getColor(R.color.construction_textright));
                rl.setVisibility(INVISIBLE);
                ivConstrutionLeft.setVisibility(VISIBLE);
            } else if (tag == 2) {
                tv.setTextColor(mContext.getResources().getColor(R.color.construction_textright));
                rl.setVisibility(INVISIBLE);
                ivConstrutionRight.setVisibility(VISIBLE);
                // The step equal to totalNumber ends the word: all circles of the word are hidden,
                // and the completion listener is called 500 ms later.
                if (totalNumber == 2) {
                    rlConstrutionUpCenter1.setVisibility(INVISIBLE);
                    rlConstrutionUpLeft.setVisibility(INVISIBLE);
                    rl_contstrction_parient.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setRightAnimation();
                        }
                    }, 500);
                }

            } else if (tag == 3) {
                tv.setTextColor(mContext.getResources().getColor(R.color.construction_textright));
                rl.setVisibility(INVISIBLE);
                ivConstrutionCenter1.setVisibility(VISIBLE);
                if (totalNumber == 3) {
                    rlConstrutionUpCenter1.setVisibility(INVISIBLE);
                    rlConstrutionUpLeft.setVisibility(INVISIBLE);
                    rlConstrutionUpCenter2.setVisibility(INVISIBLE);
                    rl_contstrction_parient.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setRightAnimation();
                        }
                    }, 500);
                }

            } else if (tag == 4) {
                tv.setTextColor(mContext.getResources().getColor(R.color.construction_textright));
                rl.setVisibility(INVISIBLE);
                ivConstrutionCenter2.setVisibility(VISIBLE);
                if (totalNumber == 4) {
                    rlConstrutionUpCenter1.setVisibility(INVISIBLE);
                    rlConstrutionUpLeft.setVisibility(INVISIBLE);
                    rlConstrutionUpCenter2.setVisibility(INVISIBLE);
                    rlConstrutionUpRight.setVisibility(INVISIBLE);
                    rl_contstrction_parient.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setRightAnimation();
                        }
                    }, 500);

                }
            }
            ViewAnimations.playScaleAnimation(mContext, tv);
        } else {
            SoundLoader.loadSound(mContext, R.raw.wrong);
            // Clearing every mark first leaves only this most recent wrong circle in the error
            // style.
            resetView();
            if (tag == 1 || tag == 2 || tag == 3 || tag == 4) {
                tv.setTextColor(mContext.getResources().getColor(R.color.construction_textwrong));
                rl.setBackgroundResource(R.drawable.shape_hanziwrite);
            }
            ViewAnimations.playShakeAnimation(mContext, tv);
            // Undoes the caller's now++ so that the next tap is tested against the same piece.
            now--;

        }

    }

    /**
     * Returns all four circles to the transparent background and the normal text colour.
     */
    private void resetView() {
        rlConstrutionUpLeft.setBackgroundResource(R.mipmap.cicletranspant);
        rlConstrutionUpCenter1.setBackgroundResource(R.mipmap.cicletranspant);
        rlConstrutionUpCenter2.setBackgroundResource(R.mipmap.cicletranspant);
        rlConstrutionUpRight.setBackgroundResource(R.mipmap.cicletranspant);
        tvConstrutionUpRight.setTextColor(mContext.getResources().getColor(R.color.construction_textnormal));
        tvConstrutionUpLeft.setTextColor(mContext.getResources().getColor(R.color.construction_textnormal));
        tvConstrutionUpUpCenter1.setTextColor(mContext.getResources().getColor(R.color.construction_textnormal));
        tvConstrutionUpUpCenter2.setTextColor(mContext.getResources().getColor(R.color.construction_textnormal));
    }

    private PlayCompleteListener comleteListener;

    /**
     * Sets the listener that is told when a word has been fully assembled.
     */
    public void setComleteListener(PlayCompleteListener comleteListener) {
        this.comleteListener = comleteListener;
    }

    /**
     * Runs 500 ms after the last step and does nothing if no listener is set.
     */
    private void setRightAnimation() {
        if (comleteListener != null) {
            comleteListener.playComplete();
        }
    }

    /**
     * Steps back one word and re-renders it; at the first word it does nothing. A word completed
     * earlier reappears assembled, because its done flag is kept.
     */
    public void beforeWord() {

        if (currentPosition <= 0) {
            return;
        }
        currentPosition--;

        if (currentPosition < mDataList.size()) {
            updateViewData();
        }
    }

    /**
     * Moves to the next word, or past the end shows a dialog offering the next lesson. The guided
     * fade is cancelled first so it does not keep running on a later word.
     */
    public void nextWord() {
        if (alphaAnimation1 != null) {
            alphaAnimation1.cancel();
        }
        currentPosition++;
        if (currentPosition < mDataList.size()) {
            updateViewData();
        } else {
            CustomDialog dialog = new CustomDialog(mContext, R.style.mystyle, R.layout.back_dialog_layout);
            dialog.setText(R.string.next_lesson_5, R.string.btn_cancel, R.string.btn_confirm);
            dialog.setListener(new ConfirmListener() {
                @Override
                public void confirm() {
                    // Confirm opens StudayRecognitionActivity with lesson 14 at position 0, then
                    // finishes the host activity.
                    mContext.startActivity(new Intent(mContext, StudayRecognitionActivity.class).putExtra("lesson", 14).putExtra("position", 0));
                    mContext.finish();
                }
            });
            dialog.setCancelListener(new CancelListener() {
                @Override
                public void neverTip() {
                    // The cancel listener's callback closes the host activity without opening
                    // another.
                    mContext.finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * Stores position as the current weight and, for 0 to 15, shows that weight's header image;
     * other values change only weithLess. With data 0 it also sets currentPosition to the sum of
     * weitotal[0] through weitotal[position - 1]. That is the first word of the weight only if
     * mDataList is ordered by ascending weight.
     */
    public void setWeithLesson(int position, int data) {
        weithLess = position;

        if (position == 0) {
            iv_constrution_back.setImageResource(R.mipmap.list_zy);
        } else if (position == 1) {
            iv_constrution_back.setImageResource(R.mipmap.list_zzy);
            if (data == 0) {
                // Example: if weitotal starts 5, 3, 4, position 1 gives currentPosition 5, and
                // position 2 would give 5 + 3 = 8. Position 0 never moves it.
                currentPosition = weitotal.get(0);
            }
        } else if (position == 2) {
            iv_constrution_back.setImageResource(R.mipmap.list_sx);
            if (data == 0) {
                currentPosition = weitotal.get(0) + weitotal.get(1);
            }
        } else if (position == 3) {
            iv_constrution_back.setImageResource(R.mipmap.list_szx);
            if (data == 0) {
                currentPosition = weitotal.get(0) + weitotal.get(1) + weitotal.get(2);
            }
        } else if (position == 4) {
            iv_constrution_back.setImageResource(R.mipmap.list_zsx);
            if (data == 0) {
                currentPosition = weitotal.get(0) + weitotal.get(1) + weitotal.get(2) + weitotal.get(3);
            }

        } else if (position == 5) {
            if (data == 0) {
                currentPosition = weitotal.get(0) + weitotal.get(1) + weitotal.get(2) + weitotal.get(3) + weitotal.get(4);
            }
            iv_constrution_back.setImageResource(R.mipmap.list_sxy);
        } else if (position == 6) {
            if (data == 0) {
                currentPosition = weitotal.get(0) + weitotal.get(1) + weitotal.get(2) + weitotal.get(3) + weitotal.get(4) + weitotal.get(5);
            }
            iv_constrution_back.setImageResource(R.mipmap.list_sxzy);
        } else if (position == 7) {
            if (data == 0) {
                currentPosition = weitotal.get(0) + weitotal.get(1) + weitotal.get(2) + weitotal.get(3) + weitotal.get(4) + weitotal.get(5) + weitotal.get(6);
            }
            iv_constrution_back.setImageResource(R.mipmap.list_szy);
        } else if (position == 8) {
            if (data == 0) {
                currentPosition = weitotal.get(0) + weitotal.get(1) + weitotal.get(2) + weitotal.get(3) + weitotal.get(4) + weitotal.get(5) + weitotal.get(6) + weitotal.get(7);
            }
            iv_constrution_back.setImageResource(R.mipmap.list_zyx);
        } else if (position == 9) {
            if (data == 0) {
                currentPosition = weitotal.get(0) + weitotal.get(1) + weitotal.get(2) + weitotal.get(3) + weitotal.get(4) + weitotal.get(5) + weitotal.get(6) + weitotal.get(7) + weitotal.get(8);
            }
            iv_constrution_back.setImageResource(R.mipmap.list_bw1);
        } else if (position == 10) {
            if (data == 0) {
                currentPosition = weitotal.get(0) + weitotal.get(1) + weitotal.get(2) + weitotal.get(3) + weitotal.get(4) + weitotal.get(5) + weitotal.get(6) + weitotal.get(7) + weitotal.get(8) + weitotal.get(9);
            }
            iv_constrution_back.setImageResource(R.mipmap.list_bw2);
        } else if (position == 11) {
            if (data == 0) {
                currentPosition = weitotal.get(0) + weitotal.get(1) + weitotal.get(2) + weitotal.get(3) + weitotal.get(4) + weitotal.get(5) + weitotal.get(6) + weitotal.get(7) + weitotal.get(8) + weitotal.get(9) + weitotal.get(10);
            }
            iv_constrution_back.setImageResource(R.mipmap.list_bw3);
        } else if (position == 12) {
            if (data == 0) {
                currentPosition = weitotal.get(0) + weitotal.get(1) + weitotal.get(2) + weitotal.get(3) + weitotal.get(4) + weitotal.get(5) + weitotal.get(6) + weitotal.get(7) + weitotal.get(8) + weitotal.get(9) + weitotal.get(10) + weitotal.get(11);
            }
            iv_constrution_back.setImageResource(R.mipmap.list_bw4);
        } else if (position == 13) {
            if (data == 0) {
                currentPosition = weitotal.get(0) + weitotal.get(1) + weitotal.get(2) + weitotal.get(3) + weitotal.get(4) + weitotal.get(5) + weitotal.get(6) + weitotal.get(7) + weitotal.get(8) + weitotal.get(9) + weitotal.get(10) + weitotal.get(11) + weitotal.get(12);
            }
            iv_constrution_back.setImageResource(R.mipmap.list_bw5);
        } else if (position == 14) {
            if (data == 0) {
                currentPosition = weitotal.get(0) + weitotal.get(1) + weitotal.get(2) + weitotal.get(3) + weitotal.get(4) + weitotal.get(5) + weitotal.get(6) + weitotal.get(7) + weitotal.get(8) + weitotal.get(9) + weitotal.get(10) + weitotal.get(11) + weitotal.get(12) + weitotal.get(13);
            }
            iv_constrution_back.setImageResource(R.mipmap.list_bw6);
        } else if (position == 15) {
            if (data == 0) {
                currentPosition = weitotal.get(0) + weitotal.get(1) + weitotal.get(2) + weitotal.get(3) + weitotal.get(4) + weitotal.get(5) + weitotal.get(6) + weitotal.get(7) + weitotal.get(8) + weitotal.get(9) + weitotal.get(10) + weitotal.get(11) + weitotal.get(12) + weitotal.get(13) + weitotal.get(14);
            }
            iv_constrution_back.setImageResource(R.mipmap.list_bw7);
        }

    }

    @BindView(R.id.iv_constrution_back)
    ImageView iv_constrution_back;
    /**
     * Number of lessonType rows for each weight from 0 to 15, with index equal to weight; filled
     * once in initViews.
     */
    private List<Integer> weitotal = new ArrayList<>();

    /**
     * Only initData's query reads this value, so it must be set before initData. The counts in
     * weitotal were already taken with 13.
     */
    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
        if (this.lessonType == 0) {
            return;
        }
    }

    /**
     * The listener receives the list size and currentPosition each time a word is rendered.
     */
    public void setListener(ProgressListener mListener) {
        this.mListener = mListener;
    }

    public void setNextListener(NextLessonListener listener) {
        mNextListener = listener;
    }

    /**
     * Closes the cursor kept from initData; call this when the host is destroyed.
     */
    public void onDestroy() {
        if (cursor != null) {
            cursor.close();
        }
    }
}
