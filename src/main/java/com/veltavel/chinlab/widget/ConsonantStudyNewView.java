/*
 * Shows one pinyin syllable practice page inside StudyNewActivity, with a play control for the
 * standard audio and the user's recording. initData stores the item, recording name, practice
 * entry and position, then updateViewData picks the audio path and text by lesson type. Type 5
 * uses the picture name, shows the remaining pinyin separately and writes a learn record. Type 7
 * uses the audio name and hides the second text. setLessonType must come before initData because
 * updateViewData reads the type. setOnCurrent plays the standard audio and shows the recording
 * when its file exists, and stopRecord marks the practice entry and hands it back to the activity.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.StudyNewActivity;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.AppResourceMap;
import com.veltavel.chinlab.bean.LearnRecordBean;
import com.veltavel.chinlab.bean.PracticeBean;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;

import java.io.File;

public class ConsonantStudyNewView extends LinearLayout implements RecordListener {

    @BindView(R.id.single_syllable_text)
    TextView mWordView;
    @BindView(R.id.single_syllable_text1)
    TextView mConsWordView;
    @BindView(R.id.singl_words_layout)
    LinearLayout singlWordsLayout;
    @BindView(R.id.single_syllable_play_control)
    PlayControlNewView mPlayController;
    /**
     * The constructor casts the context, so this view can only be built with a StudyNewActivity;
     * any other context throws ClassCastException.
     */
    private StudyNewActivity mContext = null;
    private View mView = null;
    private int currentPosition = 0;
    /**
     * Defaults to 5 until setLessonType is called.
     */
    private int lessonType = 5;
    private ProgressListener mListener = null;
    private NextLessonListener mNextListener = null;
    /**
     * Stays null for lesson types other than 5 and 7, and is passed to the play control as it is.
     */
    private String mMp3SourceDir = null;
    private AppDataBean data;
    private String recordName;
    private PracticeBean practiceBean;
    private int position;

    public ConsonantStudyNewView(Context context) {
        super(context);
        mContext = (StudyNewActivity) context;
        mView = LayoutInflater.from(context).inflate(
                R.layout.single_syllable_practise_layout_new, null);
        ButterKnife.bind(ConsonantStudyNewView.this, mView);
        Typeface mTypeface = Typeface.createFromAsset(getContext()
                .getAssets(), "fonts/hanyupinyin.ttf");
        mConsWordView.setTypeface(mTypeface);
        mWordView.setTypeface(mTypeface);
        if (lessonType == 7) {
            mConsWordView.setVisibility(View.GONE);
        }
        addView(mView);
    }

    /**
     * Inserts a fresh record with a count of 1 on each call. The id joins type and weight, so type
     * 2 with weight 14 gives "2|14", and the timestamp is in epoch milliseconds.
     */
    private void addLearnRecord(AppDataBean item) {
        LearnRecordBean record = new LearnRecordBean();
        record.setChinese(item.getChinese());
        record.setLearnedTimes(1);
        record.setLearnType(lessonType + "");
        record.setRecordID(item.getType() + "|" + item.getWeight());
        record.setTimestamp("" + System.currentTimeMillis());
        LearnRecordDao recordDao = LearnRecordDao.getInstance(mContext);
        recordDao.insert(record);
    }

    private void updateViewData() {
        // 根据路径得到mp3文件路径
        if (lessonType == 5) {
            mMp3SourceDir = AppResourceMap
                    .getMp3Fold(lessonType)
                    + data.getPicName().replace("|", "")
                    + ".mp3";
        } else if (lessonType == 7) {
            mConsWordView.setVisibility(View.GONE);
            mMp3SourceDir = AppResourceMap
                    .getMp3Fold(lessonType)
                    + data.getAudioName().replace("|", "")
                    + ".mp3";
        }
        mPlayController.setStandardUrl(mMp3SourceDir);
        mPlayController.setRecordUrl(recordName);
        mPlayController.setRecordLisenter(this);
        mPlayController.setPlayRecordVisibility(View.INVISIBLE);
        // 更新界面text
        if (lessonType == 5) {
            // The second text shows the pinyin with the picture name removed. For example, pinyin
            // "ba" with picture name "b" shows "a", while the main text shows "b".
            mConsWordView.setText(data.getPinyin().replace(data.getPicName(), ""));
            mWordView.setText(data.getPicName());
        } else {
            mWordView.setText(data.getPinyin());
        }
        if (lessonType == 5) {
            // A failed insert is printed and ignored, so the page still shows.
            try {
                addLearnRecord(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The data item must be non-null. The practice entry may be null, and when it is present its
     * first input is set to the item's pinyin before the view updates.
     */
    public void initData(final AppDataBean data, String recordName, PracticeBean practiceBean, int position) {
        this.data = data;
        this.recordName = recordName;
        this.practiceBean = practiceBean;
        this.position = position;
        if (practiceBean != null) {
            practiceBean.setInput_1(this.data.getPinyin());
        }
        updateViewData();
    }

    /**
     * Releases the play control and stops any recording in progress.
     */
    public void onDestroy() {
        if (mPlayController != null) {
            mPlayController.destory();

        }
        AudioHelper.getInstance(mContext).stopRecording();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public void setLessonType(int type) {
        lessonType = type;
    }

    public void setListener(ProgressListener listener) {
        mListener = listener;
    }

    public void setNextListener(NextLessonListener listener) {
        mNextListener = listener;
    }

    /**
     * The recording button shows only when a name is set and the file exists under the recording
     * folder. Adding 500 before dividing rounds milliseconds to the nearest second: 1499 shows 1
     * and 1500 shows 2.
     */
    public void setOnCurrent() {
        if (mPlayController != null) {
            mPlayController.playStandardFile();

            if (TextUtils.isEmpty(recordName) || !new File(AppConstants.zyDir + recordName).exists()) {
                mPlayController.setPlayRecordVisibility(View.INVISIBLE);
            } else {
                mPlayController.setPlayRecordVisibility(View.VISIBLE);
                int duration = AudioHelper.getInstance(mContext)
                        .getAudioDuration(AppConstants.zyDir + recordName);
                mPlayController.setTopText((duration + 500) / 1000 + "\'\'");
            }
        }
    }


    @Override
    public void startRecord() {
    }

    /**
     * Any finished recording marks the practice entry as right (1) and stores it in the activity
     * at this page's position. Nothing happens without a practice entry.
     */
    @Override
    public void stopRecord() {
        if (practiceBean != null) {
            practiceBean.setRight(1);
            mContext.setPracticeAt(practiceBean, position);
        }
    }
}
