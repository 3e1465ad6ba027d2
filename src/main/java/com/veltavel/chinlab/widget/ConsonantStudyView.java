/*
 * Runs a one-word-at-a-time pronunciation drill over rows loaded from the content table. initData
 * fills mDataList for the current lesson type. beforeWord and nextWord then move currentPosition
 * and call updateViewData, which shows the word, points the PlayControlView at its mp3 and plays
 * it. Lesson type 5 logs each shown word as a learn record. Lesson type 7 turns on scoring, shows
 * the score in the rating bar and counts scores of zero or less in the error table. setLessonType
 * and setCurrentPosition must be called before initData, and onDestroy releases the player, cursor
 * and audio.
 */
package com.veltavel.chinlab.widget;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.ScoreListener;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.AppResourceMap;
import com.veltavel.chinlab.bean.LearnRecordBean;
import com.veltavel.chinlab.bean.TestResultBean;
import com.veltavel.chinlab.utils.MiscUtils;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.AudioHelper;

import java.util.ArrayList;
import java.util.List;

public class ConsonantStudyView extends LinearLayout {
    private PlayControlView mPlayController;
    private TextView mWordView, mConsWordView;
    private RatingBar mRatingBar;
    private Context mContext = null;
    /**
     * Cursor from the latest initData query; it stays open after loading and is closed in
     * onDestroy.
     */
    private Cursor cursor;
    private View mView = null;
    private List<AppDataBean> mDataList;
    /**
     * Index into mDataList of the word on screen; nextWord can push it to mDataList.size(), one
     * past the last word, which is the end-of-lesson state.
     */
    private int currentPosition = 0;
    /**
     * Lesson mode, defaulting to 5; the code behaves differently for 5 and 7, and nextWord treats
     * every value other than 5 alike.
     */
    private int lessonType = 5;
    private ProgressListener mListener = null;
    private NextLessonListener mNextListener = null;
    /**
     * Path of the current word's standard mp3, rebuilt by updateViewData for lessons 5 and 7 and
     * handed to the play controller.
     */
    private String mMp3SourceDir = null;

    public ConsonantStudyView(Context context) {
        super(context);
        mContext = context;
        // Inflated with no parent, so the XML root's layout params are not applied; the view
        // becomes this layout's child at the end of the constructor.
        mView = LayoutInflater.from(mContext).inflate(R.layout.single_syllable_practise_layout, null);

        mPlayController = (PlayControlView) mView.findViewById(R.id.single_syllable_play_control);
        mWordView = (TextView) mView.findViewById(R.id.single_syllable_text);
        mConsWordView = (TextView) mView.findViewById(R.id.single_syllable_text1);
        // Both word views use the bundled pinyin font; createFromAsset throws if the asset is
        // missing.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/hanyupinyin.ttf");
        mConsWordView.setTypeface(typeFace);
        mWordView.setTypeface(typeFace);
        if (lessonType == 7) {
            mConsWordView.setVisibility(View.GONE);
        }

        mRatingBar = (RatingBar) mView.findViewById(R.id.rating_bar);
        // Progress runs from 0 to 100; the lesson 7 score listener scales score * 100 / 5 into it.
        mRatingBar.setMax(100);
        mRatingBar.setProgress(0);
        mRatingBar.setVisibility(View.INVISIBLE);

        addView(mView);
    }

    /**
     * Inserts one learn-record row for the given word, tagged with the lesson type and a record ID
     * of type|weight, e.g. type 5 and weight 3 give "5|3"; learnedTimes is 1 and the timestamp is
     * epoch milliseconds as text.
     */
    private void addLearnRecord(final AppDataBean mAppDataBean) {
        // record that this word has been studied once
        LearnRecordBean mLearnRecordBean = new LearnRecordBean();
        mLearnRecordBean.setChinese(mAppDataBean.getChinese());
        mLearnRecordBean.setLearnedTimes(1);
        mLearnRecordBean.setLearnType(lessonType + "");
        mLearnRecordBean.setRecordID(mAppDataBean.getType() + "|" + mAppDataBean.getWeight());
        mLearnRecordBean.setTimestamp(System.currentTimeMillis()+"");
        LearnRecordDao.getInstance(mContext).insertLearnRecord(mLearnRecordBean);
    }

    /**
     * Records the word at currentPosition as mispronounced in the error table, keyed by tone =
     * pinyin|audioName (e.g. "ba" and "ba1" give "ba|ba1") and stamped with type 7.
     */
    private void saveErrWord() {
        AppDataBean mDataBean = mDataList.get(currentPosition);

        TestResultBean testResultBean = new TestResultBean();
        String tone = mDataBean.getPinyin() + "|" + mDataBean.getAudioName();
        // Local cursor, separate from the field; both branches below close it.
        Cursor cursor = LearnRecordDao.getInstance(mContext)
                .query(LearnRecordDao.ERROR_TABLE, " tone=? ", new String[]{tone});

        testResultBean.setTone(tone);
        testResultBean.setType(7);
        // Exactly one existing row updates that row with its stored wrongTimes plus one. No row,
        // or several, inserts a new row with a count of 1.
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            String oldTone = cursor.getString(cursor.getColumnIndex("tone"));
            int wrongTimes = cursor.getInt(cursor.getColumnIndex("wrongTimes"));
            PronunciationLog.logError("devlog ： " + oldTone + " @  @ " + wrongTimes + " @  @ " + tone);
            testResultBean.setWrongTimes(wrongTimes + 1);
            LearnRecordDao.getInstance(mContext)
                    .update(LearnRecordDao.ERROR_TABLE, testResultBean);
            cursor.close();
        } else {
            testResultBean.setWrongTimes(1);
            LearnRecordDao.getInstance(mContext)
                    .insert(LearnRecordDao.ERROR_TABLE, testResultBean);
            cursor.close();
        }
    }


    /**
     * Redraws for mDataList[currentPosition] in a fixed order: reports progress, clears the rating
     * bar, sets the per-type mp3 path and controls, starts playback, fills the text and, for
     * lesson 5, writes a learn record. Callers must keep currentPosition inside the list.
     */
    private void updateViewData() {
        if (mListener != null) {
            mListener.onProgressChanged(mDataList.size(), currentPosition);
        }

        mRatingBar.setProgress(0);
        mRatingBar.setVisibility(View.INVISIBLE);

        AppDataBean mDataBean = mDataList.get(currentPosition);

        if (lessonType == 5) {
            // Lesson 5 names the file from picName with every '|' removed, e.g. "b|o" gives the
            // folder plus "bo.mp3"; the rating bar is set to GONE because this lesson is not
            // scored.
            mMp3SourceDir = AppResourceMap.getMp3Fold(lessonType) + mDataBean.getPicName().replace("|", "") + ".mp3";
            mRatingBar.setVisibility(View.GONE);
        } else if (lessonType == 7) {
            mConsWordView.setVisibility(View.GONE);
            mPlayController.setChineseStr(mDataBean.getChinese());
            mPlayController.isUseScore(false);
            // A new listener replaces the old one on every redraw. It scales the score into the
            // 0..100 bar, so 4 shows 80 and 2.5 shows 50, and a score of 0 or less also calls
            // saveErrWord, which reads currentPosition when the score arrives.
            mPlayController.setScoreListener(new ScoreListener() {
                @Override
                public void scoreResult(final float score) {
                    mRatingBar.setProgress((int) (score * 100 / 5));
                    mRatingBar.setVisibility(View.VISIBLE);
                    if (score <= 0) {
                        saveErrWord();
                    }
                }
            });
            // Lesson 7 names the file from audioName instead, with '|' removed the same way.
            mMp3SourceDir = AppResourceMap.getMp3Fold(lessonType) + mDataBean.getAudioName().replace("|", "") + ".mp3";
        }

        // For a type other than 5 or 7, mMp3SourceDir keeps the last path that was set.
        mPlayController.setStandardUrl(mMp3SourceDir);
        mPlayController.setPlayRecordVisibility(View.INVISIBLE);
        mPlayController.playStandard();

        if (lessonType == 5) {
            // Lesson 5 splits the syllable: picName goes to the main view, and the pinyin with
            // every picName occurrence removed goes to the second view, e.g. "bo" and "b" give "b"
            // and "o".
            mConsWordView.setText(mDataBean.getPinyin().replace(mDataBean.getPicName(), ""));
            mWordView.setText(mDataBean.getPicName());
        } else {
            mWordView.setText(mDataBean.getPinyin());
        }

        // Only the lesson 5 record insert is guarded: a failing insert is printed and does not
        // stop the redraw. The insert runs each time a word is shown, including after going back.
        try {
            if(lessonType == 5) {
                addLearnRecord(mDataBean);
                return;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps back one word; at position 0 it returns before resetting the player progress.
     */
    public void beforeWord() {
        if (currentPosition <= 0) {
            return;
        }
        mPlayController.resetProgressBar();
        currentPosition--;
        if (currentPosition < mDataList.size()) {
            updateViewData();
        }
    }

    /**
     * Loads words for lessonType from the content table: every row of type 5, or for type 7 only
     * the rows of one group chosen by MiscUtils.randomInt(0, 4), so each lesson 7 load may give a
     * different set. An empty result is logged and nothing is drawn; otherwise the word at
     * currentPosition is shown.
     */
    public void initData() {
        mDataList = new ArrayList<>();
        if (this.lessonType == 5) {
            cursor = LearnRecordDao.getInstance(mContext)
                    .query(LearnRecordDao.CONTENT_TABLE, " type=? ", new String[]{lessonType + ""});
        } else if (this.lessonType == 7) {
            int groupID = MiscUtils.randomInt(0, 4);
            PronunciationLog.logError("devlog - initData: " + groupID + " -- " + lessonType);
            cursor = LearnRecordDao.getInstance(mContext)
                    .query(LearnRecordDao.CONTENT_TABLE, " type=? and groupID=?", new String[]{lessonType + "", groupID + ""});
        }

        if (cursor != null) {
            PronunciationLog.logError("devlog-cursor: " + cursor.getCount());
        }
        // Each row becomes an AppDataBean; all ten column names read here must exist in the
        // content table.
        while (cursor.moveToNext()) {
            AppDataBean mDataBean = new AppDataBean();
            mDataBean.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
            mDataBean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
            mDataBean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            mDataBean.setTone(cursor.getString(cursor.getColumnIndex("tone")));
            mDataBean.setAudioName(cursor.getString(cursor.getColumnIndex("audioName")));
            mDataBean.setPicName(cursor.getString(cursor.getColumnIndex("picName")));
            mDataBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
            mDataBean.setGroupID(cursor.getInt(cursor.getColumnIndex("groupId")));
            mDataBean.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
            mDataBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            mDataList.add(mDataBean);
        }

        if (mDataList.size() <= 0) {
            PronunciationLog.logError("获取到的数据为空。。。。");
            return;
        }
        PronunciationLog.logError("devlog - " + mDataList.size());
        PronunciationLog.logError("devlog: " + mDataList.get(currentPosition).toString());
        updateViewData();
    }

    /**
     * Advances one word, with currentPosition stopping at mDataList.size(). Past the last word it
     * shows the next-lesson dialog instead, using next_lesson_dialog_msg for lesson 5 and
     * lesson_all_completer otherwise, and each further call at the end shows the dialog again. The
     * context must be an Activity for the cast.
     */
    public void nextWord() {
        mPlayController.resetProgressBar();
        if (currentPosition < mDataList.size()) {
            currentPosition++;
        }
        if (currentPosition < mDataList.size()) {
            updateViewData();
        } else {
            int dialogStringID = 0;
            if (lessonType == 5) {
                dialogStringID = R.string.next_lesson_dialog_msg;
            } else {
                dialogStringID = R.string.lesson_all_completer;
            }
            MiscUtils.showNextLessonDialog((Activity) mContext, dialogStringID, lessonType, mNextListener);
        }
    }

    /**
     * Releases the player and the word cursor, then stops any AudioHelper playback and recording.
     */
    public void onDestroy() {
        if (mPlayController != null) {
            mPlayController.destory();
        }
        if (cursor != null) {
            cursor.close();
        }

        AudioHelper.getInstance(mContext).stopPlayback();
        AudioHelper.getInstance(mContext).stopRecording();
    }

    /**
     * Sets the starting index without a bounds check; it takes effect on the next initData or word
     * move.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Must be called before initData, because the query and every later branch read this value.
     */
    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setListener(ProgressListener listener) {
        this.mListener = listener;
    }

    public void setNextListener(NextLessonListener listener) {
        this.mNextListener = listener;
    }

    /**
     * This setter and setVolumeListener pass the listener straight to the play controller.
     */
    public void setRecordListener(RecordListener listener) {
        mPlayController.setRecordListener(listener);
    }

    public void setVolumeListener(VolumeListener listener) {
        mPlayController.setVolumeListener(listener);
    }
}
