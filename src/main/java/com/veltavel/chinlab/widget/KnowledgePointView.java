/*
 * Shows one pronunciation item at a time on a card that flips between two faces. The front face
 * holds the large word and a play control, and the back face holds tips. Items come from
 * LearnRecordDao rows whose type matches the lesson type. initData loads the list and shows the
 * item at currentPosition; nextWord and beforeWord move that shared index and call updateViewData,
 * which reports progress, points the play control at the item's mp3, fills both faces, stores a
 * learning record and scales the word in. When the scale-in ends, the standard audio plays once.
 * Tapping either face's bottom view runs a two-step flip, and onDestroy releases the player, the
 * cursor and shared audio.
 */
package com.veltavel.chinlab.widget;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.AppResourceMap;
import com.veltavel.chinlab.bean.LearnRecordBean;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.MiscUtils;
import com.veltavel.chinlab.utils.PronunciationLog;

import java.util.ArrayList;
import java.util.List;

public class KnowledgePointView extends LinearLayout implements View.OnClickListener {

    /**
     * Cast from the constructor's context, so this view must be created with an Activity or the
     * constructor throws ClassCastException.
     */
    private Activity mContext;
    private ViewGroup mContainer;
    private View mView1;
    private View mView2;

    private TextView mWordView;

    private TextView mTipDesc; // 发音描述
    private TextView mTipWord; // 示例拼音
    private TextView mTipShape;
    private TextView mTipExample; // 例音

    private PlayControlView mPlayController;

    /**
     * Stays open after initData so that onDestroy can close it.
     */
    private Cursor cursor;

    private List<AppDataBean> mDataList;

    /**
     * Index into mDataList of the item on screen; nextWord lets it reach mDataList.size(), which
     * marks the end of the lesson.
     */
    private int currentPosition = 0;
    /**
     * Value of the type column that initData filters on; call setLessonType before initData,
     * otherwise 6 is used.
     */
    private int lessonType = 6;

    private View mPointBottomView; // 底部布局
    private View mTipBottomView; // 翻转之后，底部布局

    private ProgressListener mListener = null;
    private NextLessonListener mNextListener = null;


    /**
     * Full mp3 path of the current item, rebuilt by updateViewData for every item shown.
     */
    private String mMp3SourceDir = null;

    public KnowledgePointView(Context context) {
        super(context);
        mContext = (Activity) context;

        // Loaded once from assets and applied to the word and the three tip text views, so they
        // all render in the same font.
        Typeface typeFace = Typeface.createFromAsset(getContext()
                .getAssets(), "fonts/hanyupinyin.ttf");

        // 容器
        View container = LayoutInflater.from(context).inflate(R.layout.knowledge_container_view, null);
        mContainer = (ViewGroup) container.findViewById(R.id.knowledge_container);
        // Keeps the children's drawing cache during animations, and the flip animations all run on
        // mContainer.
        mContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        // 两个布局
        mView1 = mContainer.findViewById(R.id.knowledge_container_layout01);
        mView2 = mContainer.findViewById(R.id.knowledge_container_layout02);

        // LL1 内部控件初始化
        mPlayController = (PlayControlView) mContainer.findViewById(R.id.knowlegde_point_play_control);
        mWordView = (TextView) mContainer.findViewById(R.id.knowledge_point_text);
        mWordView.setTypeface(typeFace);
        mTipDesc = (TextView) mContainer.findViewById(R.id.knowledge_tip_desc);
        // LL2 内部控件初始化
        mTipWord = (TextView) mContainer.findViewById(R.id.knowledge_tip_word);
        mTipWord.setTypeface(typeFace);
        mTipShape = (TextView) mContainer.findViewById(R.id.knowledge_tip_shape);
        mTipShape.setTypeface(typeFace);
        mTipExample = (TextView) mContainer.findViewById(R.id.knowledgt_tip_example);
        mTipExample.setTypeface(typeFace);
        // 底部布局
        mPointBottomView = mContainer.findViewById(R.id.knowledge_point_bottom_view);
        // Both bottom views route to onClick, which tells them apart by id.
        mPointBottomView.setOnClickListener(this);
        mTipBottomView = mContainer.findViewById(R.id.knowledge_tip_bottom_view);
        mTipBottomView.setOnClickListener(this);

        // 添加视图
        addView(mContainer);

    }

    /**
     * Built by scaleIn for each item and started later from a posted Runnable.
     */
    private Animation wordViewAnimation = null;
    private Animation.AnimationListener wordViewAnimListener = null;
    // 添加过渡动画
    long durationMillis = 1000;
    long delayMillis = 0;

    /**
     * The start is posted to mWordView, so it runs on a later pass of the UI thread's queue after
     * the current update has finished.
     */
    private void addAnimation() {
        if (mWordView != null) {
            wordViewAnimListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 自动播放标准音
                    if (!hasPlayed) {
                        mPlayController.playStandard();
                        hasPlayed = true;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            // 显示文字
            wordViewAnimation = scaleIn(mWordView, durationMillis, delayMillis, wordViewAnimListener);
            mWordView.post(new Runnable() {
                @Override
                public void run() {
                    wordViewAnimation.start();
                }
            });
        }
    }

    /**
     * Starts false, so the first item shown by initData also plays automatically.
     */
    private boolean hasPlayed = false;

    /**
     * Needs mDataList to contain currentPosition. The progress listener is called first with the
     * total and the index; for example, 20 items at index 0 gives (20, 0). Then the play control
     * gets the new path, both faces are filled, the visit is stored and the word is animated in.
     */
    private void updateViewData() {

        if (mListener != null) {
            mListener.onProgressChanged(mDataList.size(), currentPosition);
        }

        AppDataBean bean = mDataList.get(currentPosition);

        // Appends the audio name with every "|" removed, plus ".mp3", to the lesson's folder; for
        // example, the name "a|1" gives folder + "a1.mp3".
        mMp3SourceDir = AppResourceMap.getMp3Fold(lessonType) + bean.getAudioName().replace("|", "") + ".mp3";
        mPlayController.setStandardUrl(mMp3SourceDir);
        mPlayController.setPlayRecordVisibility(View.INVISIBLE); // 隐藏初始不能播放录音

        mWordView.setText(bean.getChinese());

        updateView2Data();

        // 记录学习记录
        addLearnRecord(bean);

        // Runs last, so the word already shows its new text when it scales in.
        addAnimation();

    }

    /**
     * 初始化第二个布局中的数据
     */
    private void updateView2Data() {
        // Fills the back face from the same item as the front.
        AppDataBean bean = mDataList.get(currentPosition);
        // "|" separators become ", ", so "b|p" shows as "b, p". initTipDesc at the end of this
        // method replaces this text.
        mTipDesc.setText(getResources().getString(R.string.ps) + bean.getPhone().replace("|", ", ")); // 发音描述
        // Keeps the text before the first space, so "ba bā" gives "ba"; a value without spaces is
        // used whole.
        String pinyin = bean.getPinyin().split(" ")[0]; // 示例拼音
        mTipWord.setText(pinyin);

        // Takes only the fifth character, so every pinyin value must be at least five characters
        // long or substring throws StringIndexOutOfBoundsException.
        String shape = bean.getPinyin().substring(4, 5);
        mTipShape.setText(shape);

        // "|" becomes ", " here as well, and the result sits between the example and deng strings.
        String example = bean.getTone().replace("|", ", "); // 例音
        mTipExample.setText(getResources().getString(R.string.example) + example + getResources().getString(R.string.deng));

        initTipDesc(); // 初始化发音描述


    }

    /**
     * Second half of the flip from the front face: it hides mView1, shows mView2 and turns the
     * container from 270 to 360 around its current center.
     */
    class TurnToView1 implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            final float centerX = mContainer.getWidth() / 2.0f;
            final float centerY = mContainer.getHeight() / 2.0f;
            // 显示view2
            mView1.setVisibility(View.GONE);
            mView2.setVisibility(View.VISIBLE);
            mView2.requestFocus();
            Rotate3dAnimation rotation
                    = new Rotate3dAnimation(270, 360, centerX, centerY, 310, false);
            rotation.setDuration(200);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new AccelerateInterpolator());
            mContainer.startAnimation(rotation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Mirror of TurnToView1 for the flip back: it shows mView1 again and turns from 90 to 0.
     */
    class TurnToView2 implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            final float centerX = mContainer.getWidth() / 2.0f;
            final float centerY = mContainer.getHeight() / 2.0f;
            // 显示view1
            mView2.setVisibility(View.GONE);
            mView1.setVisibility(View.VISIBLE);
            mView1.requestFocus();
            Rotate3dAnimation rotation
                    = new Rotate3dAnimation(90, 0, centerX, centerY, 310, false);
            rotation.setDuration(200);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new AccelerateInterpolator());
            mContainer.startAnimation(rotation);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    /**
     * Starts the first half of a flip. The front face turns 0 to 90 and then hands over to
     * TurnToView1; the back face turns 360 to 270 and then hands over to TurnToView2. Each half
     * lasts 200 ms and keeps its end state through setFillAfter. The center is read from the
     * container size at click time.
     */
    @Override
    public void onClick(View view) {
        Animation.AnimationListener listener = null;
        Rotate3dAnimation rotation = null;
        switch (view.getId()) {
            case R.id.knowledge_point_bottom_view: { // 第一个布局中底部View

                // Find the center of the container
                final float centerX = mContainer.getWidth() / 2.0f;
                final float centerY = mContainer.getHeight() / 2.0f;

                rotation = new Rotate3dAnimation(0, 90, centerX, centerY, 310, true);
                rotation.setDuration(200);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new AccelerateInterpolator());
                listener = new TurnToView1();
                break;
            }
            case R.id.knowledge_tip_bottom_view:
                // Find the center of the container
                final float centerX = mContainer.getWidth() / 2.0f;
                final float centerY = mContainer.getHeight() / 2.0f;

                rotation = new Rotate3dAnimation(360, 270, centerX, centerY, 310, true);
                rotation.setDuration(200);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new AccelerateInterpolator());
                listener = new TurnToView2();
                break;
            default:
                break;
        }
        // Any other id leaves both values null, so the click does nothing.
        if (rotation != null && listener != null) {
            rotation.setAnimationListener(listener);
            mContainer.startAnimation(rotation);
        }

    }

    /**
     * 根据当前位置展示提示文字
     */
    private void initTipDesc() {
        // Appends one of the fifteen strings tip_0 to tip_14, chosen by which fixed range
        // currentPosition falls in; for example, position 17 lies in 16 to 19 and gets tip_6.
        String ps = getResources().getString(R.string.ps) + " ";
        // 0 2
        // 3 4
        // 5 6
        // 7 9
        // 10 12
        // 13 15
        // 16 19
        // 20 23
        // 24 27
        // 28 30
        // 31 33
        // 34 36
        // 37 39
        // 40 42
        // 43 45
        if (currentPosition < 3) { // 0 1 2
            ps += getResources().getString(R.string.tip_0);
        } else if (currentPosition < 5) {// 3 4
            ps += getResources().getString(R.string.tip_1);
        } else if (currentPosition < 7) {// 5 6
            ps += getResources().getString(R.string.tip_2);
        } else if (currentPosition < 10) {// 7 8 9
            ps += getResources().getString(R.string.tip_3);
        } else if (currentPosition < 13) {// 10 11 12
            ps += getResources().getString(R.string.tip_4);
        } else if (currentPosition < 16) { // 13 14 15
            ps += getResources().getString(R.string.tip_5);
        } else if (currentPosition < 20) { // 16 17 18 19
            ps += getResources().getString(R.string.tip_6);
        } else if (currentPosition < 24) { // 20 21 22 23
            ps += getResources().getString(R.string.tip_7);
        } else if (currentPosition < 28) { // 24 25 26 27
            ps += getResources().getString(R.string.tip_8);
        } else if (currentPosition < 31) { // 28 29 30
            ps += getResources().getString(R.string.tip_9);
        } else if (currentPosition < 34) { // 31 32 33
            ps += getResources().getString(R.string.tip_10);
        } else if (currentPosition < 37) { // 34 35 36
            ps += getResources().getString(R.string.tip_11);
        } else if (currentPosition < 40) { // 37 38 39
            ps += getResources().getString(R.string.tip_12);
        } else if (currentPosition < 43) { // 40 41 42
            ps += getResources().getString(R.string.tip_13);
        } else if (currentPosition < 46) {
            ps += getResources().getString(R.string.tip_14);
        } else {
            // Positions 46 and above show only the ps string and a space.
            mTipDesc.setText(ps);
            return;
        }
        mTipDesc.setText(ps);
    }


    public void initData() {
        // Rebuilds the list on each call and copies the columns of each matching row, by name,
        // into one AppDataBean. If no row matches, it logs and returns with the views unchanged.
        mDataList = new ArrayList<AppDataBean>();
        // The lesson type is passed as a string and bound to the single ? placeholder.
        cursor = LearnRecordDao.getInstance(mContext).query(LearnRecordDao.TABLE_NAME, " type=? ", new String[]{lessonType + ""});

        if (cursor != null) {
            PronunciationLog.logError("debug-cursor: " + cursor.getCount());
        }

        while (cursor.moveToNext()) {
            AppDataBean bean = new AppDataBean();
            bean.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
            bean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
            bean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            bean.setTone(cursor.getString(cursor.getColumnIndex("tone")));
            bean.setAudioName(cursor.getString(cursor.getColumnIndex("audioName")));
            bean.setPicName(cursor.getString(cursor.getColumnIndex("picName")));
            bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
            bean.setGroupID(cursor.getInt(cursor.getColumnIndex("groupId")));
            bean.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));

            mDataList.add(bean);
        }

        if (mDataList.size() <= 0) {
            // 未读取到数据
            PronunciationLog.logError("获取到的数据为空。。。。");
            return;

        }
        PronunciationLog.logError("debug: " + mDataList.get(currentPosition).toString());

        updateViewData();
    }

    public void setNextListener(NextLessonListener listener) {
        // Used by beforeWord and passed to the next-lesson dialog in nextWord.
        mNextListener = listener;

    }

    public void beforeWord() {
        // At the first item there is nothing before, so the call returns without resetting the
        // progress bar.
        if (currentPosition <= 0) {
            return;
        }
        mPlayController.resetProgressBar(); // 重置进度条
        // After stepping back, the front face is forced visible, so a flipped card is shown
        // unflipped for the new item.
        currentPosition--;
        if (currentPosition < mDataList.size()) {
            // 更新数据
            hasPlayed = false;
            mView2.setVisibility(View.GONE);
            mView1.setVisibility(View.VISIBLE);
            updateViewData();
        } else {
            mNextListener.onNextLesson(lessonType - 1);
        }
    }

    public void nextWord() {
        // Moves forward but never past mDataList.size(). With 10 items, a call at index 9 makes it
        // 10 and opens the next-lesson dialog instead of loading; further calls keep it at 10 and
        // show the dialog again.
        mPlayController.resetProgressBar(); // 重置进度条
        if (currentPosition < mDataList.size()) {
            currentPosition++;
        }
        if (currentPosition < mDataList.size()) {
            // 更新数据
            hasPlayed = false;
            mView2.setVisibility(View.GONE);
            mView1.setVisibility(View.VISIBLE);
            updateViewData();
        } else {
            // 播放下一课
            MiscUtils.showNextLessonDialog(mContext, R.string.next_lesson_dialog_msg, lessonType, mNextListener);
        }

    }

    public void onDestroy() {
        if (mPlayController != null) {
            // Frees the play control, closes the cursor from initData, then stops any playback and
            // recording on the shared AudioHelper instance.
            mPlayController.destory();
        }
        if (cursor != null) {
            cursor.close();
        }
        AudioHelper.getInstance(mContext).stopPlayback();
        AudioHelper.getInstance(mContext).stopRecording();
    }

    public void setListener(ProgressListener mListener) {
        this.mListener = mListener;
    }

    public void setLessonType(int lessonType) {
        // Affects only later initData, updateViewData and addLearnRecord calls; items already
        // loaded stay as they are.
        this.lessonType = lessonType;
    }

    /**
     * 设置播放录音监听器
     *
     * @param mRecordListener
     */
    public void setRecordListener(RecordListener mRecordListener) {
        // Forwards to the play control, which exists from construction on, so this can be called
        // before initData.
        this.mPlayController.setRecordListener(mRecordListener);
    }

    /**
     * 设置音量监听器
     *
     * @param volumeListener
     */
    public void setVolumeListener(VolumeListener volumeListener) {
        mPlayController.setVolumeListener(volumeListener);
    }

    /**
     * 添加学习记录
     *
     * @param bean
     */
    private void addLearnRecord(AppDataBean bean) {
        // Each record counts one learning and is tagged with the lesson type. Its id is
        // type|weight, so type 6 and weight 3 give "6|3", and its timestamp is the current time in
        // milliseconds as a string.
        LearnRecordBean recordBean = new LearnRecordBean();
        recordBean.setChinese(bean.getChinese());
        recordBean.setLearnedTimes(1);
        recordBean.setLearnType(lessonType + "");
        recordBean.setRecordID(bean.getType() + "|" + bean.getWeight());
        recordBean.setTimestamp(System.currentTimeMillis() + "");

        LearnRecordDao.getInstance(mContext).insert(recordBean);
    }

    // 缩放显示动画
    private Animation scaleIn(final View target, long duration, long delay, Animation.AnimationListener listener) {
        // Scales both axes from 0 to 1 around the view's center (0.5 of its own size). The
        // animation is attached to target, gets the listener and is cancelled before returning;
        // addAnimation then starts the returned object through post.
        ScaleAnimation animation = new ScaleAnimation(0, 1.0f, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setStartOffset(delay);
        // Makes the target visible in case it was hidden, so the scale runs on a shown view.
        target.setVisibility(View.VISIBLE);
        target.startAnimation(animation);

        animation.setAnimationListener(listener);
        animation.cancel();

        return animation;
    }

}
