/*
 * Hosts a practice screen. For lesson type 15 it adds a StudyChinapracticeView to the container
 * and wires listeners that drive a recording popup, a volume readout, the progress bar and lesson
 * changes. onCreate reads the lesson type from the intent and builds the gesture listener before
 * initViews attaches it to the main view; swipes move between words. Time on screen is measured
 * from onResume to onPause and saved through RecordStore as a statistics row. The practice view is
 * released on back and on destroy.
 */
package com.veltavel.chinlab.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.PercentFormatter;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.widget.GestureListener;
import com.veltavel.chinlab.widget.MyPopupWindow;
import com.veltavel.chinlab.widget.StudyChinapracticeView;
import com.jaeger.library.StatusBarUtil;

public class StudayChinesePracticeActivity extends BaseActivity {

    @BindView(R.id.study_quit)
    ImageView studyQuit;
    @BindView(R.id.study_progress)
    ProgressBar studyProgress;
    @BindView(R.id.study_progress_layout)
    LinearLayout studyProgressLayout;
    @BindView(R.id.study_container)
    LinearLayout studyContainer;
    @BindView(R.id.tv_process)
    TextView tvProcess;
    @BindView(R.id.study_main_view)
    RelativeLayout studyMainView;
    /**
     * Passed to the practice view in initPracticeView, so initLessonTypeListener must run first.
     * It only updates lessonType and does not rebuild the view.
     */
    private NextLessonListener lessonTypeListener;
    private StudyChinapracticeView practiceView;
    private RecordStore statisticsDao;
    /**
     * Read from the intent's type extra, defaulting to 0. Only the value 15 creates practiceView,
     * which stays null otherwise.
     */
    private int lessonType = 0;
    private PracticeGestureListener gestureListener;

    private int currentPosition = 0;
    private boolean firstRun = true;
    /**
     * startTime is set in onResume and endTime in onPause; their difference is the session length
     * saved as statistics.
     */
    private long startTime;
    private long endTime;
    @BindView(R.id.study_header_dividing_line)
    View mBaseView;

    private MyPopupWindow popupWindow;

    private VolumeListener volumeListener;
    private RecordListener recordListener;

    /**
     * When recording starts, the popup's volume is reset to 0 and the popup is shown anchored to
     * mBaseView; it is dismissed when recording stops. popupWindow is created later in initViews,
     * but these callbacks read it only when invoked.
     */
    private void initRecordListener() {
        recordListener = new RecordListener() {
            @Override
            public void startRecord() {
                popupWindow.setVolumeText(0.0F);
                popupWindow.showPopupWindow(mBaseView);
            }

            @Override
            public void stopRecord() {
                PronunciationLog.logError("devtag - study activity stop record");
                popupWindow.dismiss();
            }
        };
    }

    /**
     * Order matters here. Both listeners are built before the practice view receives them, and
     * gestureListener must already exist because it becomes the touch listener. A tap on the main
     * view hides the practice view's input.
     */
    private void initViews() {
        initRecordListener();
        initVolumeListener();
        studyMainView.setLongClickable(true);
        studyMainView.setOnTouchListener(gestureListener);
        studyMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (practiceView != null) {
                    practiceView.hideInput();
                }
            }
        });
        popupWindow = new MyPopupWindow(this);
        // Only lesson type 15 gets a practice view here
        if (lessonType == 15) {
            initPracticeView();
        }
    }

    private void initVolumeListener() {
        volumeListener = new VolumeListener() {
            @Override
            public void onVolumeChanged(float volumeValue) {
                if (popupWindow != null) {
                    popupWindow.setVolumeText(volumeValue);
                }
            }
        };
    }

    private void initPracticeView() {
        practiceView = new StudyChinapracticeView(StudayChinesePracticeActivity.this);
        practiceView.setNextListener(lessonTypeListener);
        practiceView.setLessonType(lessonType);
        studyContainer.addView(practiceView);
        practiceView.setCurrentPosition(currentPosition);
        practiceView.setVolumeListener(volumeListener);
        practiceView.setRecordListener(recordListener);
        practiceView.setListener(new ProgressListener() {
            @Override
            public void onProgressChanged(int total, int position) {
                PronunciationLog.logError("setProgress -- total: " + total + " --  position:" + position);
                // Example: total 10 and position 0 give a max of 10 and progress 1, so the first
                // word fills one tenth of the bar; the text passes the raw position to
                // PercentFormatter.
                studyProgress.setMax(total);
                studyProgress.setProgress(position + 1);
                String percent = PercentFormatter.formatPercent(position, total);
                tvProcess.setText(percent + "%");
            }
        });
        // Called after every setter, so the listeners and the start position are in place when
        // data loading starts.
        practiceView.initData();
    }

    private void initLessonTypeListener() {
        lessonTypeListener = new NextLessonListener() {
            @Override
            public void onNextLesson(int type) {
                lessonType = type;
            }
        };
    }

    /**
     * Maps swipes to word navigation. left() advances through playNextWord, which checks
     * lessonType, and right() calls beforeWord on practiceView directly.
     */
    class PracticeGestureListener extends GestureListener {

        public PracticeGestureListener(Context context) {
            super(context);
        }

        @Override
        public boolean left() {
            playNextWord();
            return true;
        }

        @Override
        public boolean right() {
            practiceView.beforeWord();
            return true;
        }
    }

    private void playNextWord() {
        if (lessonType == 15) {
            practiceView.nextWord();
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, studyMainView);
    }

    /**
     * Finishes first, then releases practiceView if one was created.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (practiceView != null) {
            practiceView.onDestroy();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studay_recognition_content);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        statisticsDao = RecordStore.getInstance();
        lessonType = intent.getIntExtra("type", 0);


        PronunciationLog.logError("devtag-currentLesson: " + lessonType);

        initLessonTypeListener();
        gestureListener = new PracticeGestureListener(this);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (practiceView != null) {
            practiceView.onDestroy();
        }
    }

    /**
     * Saves the seconds since onResume as a local statistics row with module id 3 for the current
     * user. Integer division truncates: resumed at 10,000 ms and paused at 75,500 ms gives 65 s.
     * Nothing is saved without a user, and the insert result is logged only when
     * ApiUrls.isTestServer is set.
     */
    @Override
    protected void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();

        if (statisticsDao != null && UserBean.getInfor() != null) {
            int time = (int) ((endTime - startTime) / 1000);
            StatisticsFatherBean bean = new StatisticsFatherBean();
            StatisticsBean statisticBean = new StatisticsBean();
            statisticBean.setModule_id(3 + "");
            statisticBean.setTime_difference(time + "");
            statisticBean.setReport_time("");
            bean.setIs_local(1);
            bean.setUser_id(UserBean.getInfor().getUser_id());
            bean.setStatistics(statisticBean);
            bean.setLocal_time(System.currentTimeMillis() + "");
            bean.setUp_state(0);

            boolean flag = statisticsDao.insertStatistics(bean);
            if (ApiUrls.isTestServer) {
                if (flag) {
                    Log.e("StatisticsService", "正字学习了" + time + "s");
                } else {
                    Log.e("StatisticsService", "正字学习了插入失败");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    /**
     * The binding routes clicks on both study_quit and tv_process here, but only study_quit has a
     * case, and it finishes the activity.
     */
    @OnClick({R.id.study_quit, R.id.tv_process})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.study_quit:
                finish();
                break;
        }
    }
}
