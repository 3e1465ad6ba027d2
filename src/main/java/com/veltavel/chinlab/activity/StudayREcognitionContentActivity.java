/*
 * Runs one recognition study session for the lesson, start position and group id that the
 * launching intent passes in. Only lesson type 14 builds a StudyRecognitionView in the container
 * and wires its listeners. The view reports progress back to the bar and percent text, and asks
 * for recording to start or stop, which drives a 120-second ProgressTimer and a popup whose text
 * comes through setTimerCount. Swipes on the main view move to the next or previous word. Each
 * resume stamps a start time, and each pause stores the elapsed whole seconds as a local
 * statistics record for the logged-in user.
 */
package com.veltavel.chinlab.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.TimerCountListener;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.TipsBean;
import com.veltavel.chinlab.guide.SimpleComponent8;
import com.veltavel.chinlab.studychinese.constant.AppConfig;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.PercentFormatter;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.ProgressTimer;
import com.veltavel.chinlab.widget.GestureListener;
import com.veltavel.chinlab.widget.MyPopupWindow;
import com.veltavel.chinlab.widget.StudyRecognitionView;
import com.jaeger.library.StatusBarUtil;

//课程识记界面
public class StudayREcognitionContentActivity extends BaseActivity implements TimerCountListener {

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

    @BindView(R.id.study_header_dividing_line)
    View mBaseView;

    /**
     * Set from the intent extra "lesson" and replaced whenever the view calls onNextLesson; only
     * the value 14 builds the recognition view and lets left swipes advance.
     */
    private int lessonType = 0;
    private int position = 0;
    /**
     * Stays null unless lessonType was 14 when the views were built, which is why back and destroy
     * check it before use.
     */
    private StudyRecognitionView studyRecognitionView;
    //课程切换，用于获取当前的课程
    private NextLessonListener nextLessonListener;

    /**
     * A new timer is made on every startRecord, so stopRecord and onDestroy only stop the latest
     * one.
     */
    private ProgressTimer recordTimer;

    //录音
    private RecordListener recordListener;
    //音量
    private VolumeListener volumeListener;
    //音量pop
    private MyPopupWindow popupWindow;

    private SwipeGestureListener swipeGestureListener;
    /**
     * The 1 is always overwritten in onCreate by the "groupID" extra, which falls back to 0 when
     * absent.
     */
    private int groupId = 1;
    private boolean guideEnabled = true;

    private long startTime;
    private long endTime;
    //正字学习数据记录
    private RecordStore statisticsDb;

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting the interval on each resume means a pause counts only the time since the most
        // recent resume.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        // Nothing is recorded when the store is missing or no user is logged in.
        if (statisticsDb != null && UserBean.getInfor() != null) {
            //统计学习时间
            int distanceTime = (int) ((endTime - startTime) / 1000);
            StatisticsFatherBean bs = new StatisticsFatherBean();
            StatisticsBean bean = new StatisticsBean();
            bean.setModule_id("3");
            bean.setTime_difference("" + distanceTime);
            bean.setReport_time("");
            bs.setIs_local(1);
            bs.setUser_id(UserBean.getInfor().getUser_id());
            bs.setStatistics(bean);
            //本地插入时间
            bs.setLocal_time("" + System.currentTimeMillis());
            bs.setUp_state(0);
            // The result only feeds the debug log below; a failed insert is otherwise ignored.
            boolean isSuccce = statisticsDb.insertStatistics(bs);
            if (AppConfig.isDebug) {
                if (isSuccce) {
                    Log.e("StatisticsService", "正字学习了" + distanceTime + "s");
                } else {
                    Log.e("StatisticsService", "正字学习了插入失败");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studay_recognition_content);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        statisticsDb = RecordStore.getInstance();
        // If the extra is missing the type is 0, which matches no case in initViews, so the
        // container stays empty.
        lessonType = intent.getIntExtra("lesson", 0);
        position = intent.getIntExtra("position", 0);
        groupId = intent.getIntExtra("groupID", 0);
        PronunciationLog.logError("devlog-currentLesson: " + lessonType);

        // The next-lesson listener and the swipe listener must exist before initViews, because
        // initViews and initRecognitionView hand both of them on.
        initLessonTypeListener();
        swipeGestureListener = new SwipeGestureListener(this);
        initViews();
    }

    private void initViews() {
        studyMainView.setLongClickable(true);
        studyMainView.setOnTouchListener(swipeGestureListener);

        initVolumeListener();
        initRecordListener();

        // Must be created before any record callback or timer tick, since startRecord and
        // setTimerCount both use it.
        popupWindow = new MyPopupWindow(this);

        // Types 1 and 3 build nothing, as does every type other than 14.
        switch (lessonType) {
            case 1:
            case 3:
                break;
            case 14:
                initRecognitionView();
                break;

        }
    }

    private void initVolumeListener() {
        // The volume value is dropped here; the popup text is set only through setTimerCount.
        volumeListener = new VolumeListener() {
            @Override
            public void onVolumeChanged(float volume) {
            }
        };
    }

    private void initRecordListener() {
        recordListener = new RecordListener() {
            @Override
            public void startRecord() {
                PronunciationLog.logError("devlog - study activity start record");

                // The activity, which is a TimerCountListener, is handed to the timer, and the
                // timer is set to 120 seconds with nothing elapsed.
                recordTimer = new ProgressTimer(StudayREcognitionContentActivity.this);
                recordTimer.setTotalSeconds(120);
                recordTimer.setElapsedSeconds(0);
                recordTimer.start();
                // The popup is anchored to the header divider and its text is cleared until the
                // first count arrives.
                popupWindow.showPopupWindow(mBaseView);
                popupWindow.setVolumeText("");
            }

            @Override
            public void stopRecord() {
                PronunciationLog.logError("devlog - study activity stop record");
                popupWindow.dismiss();
                // stopRecord can arrive before any startRecord, when recordTimer is still null.
                if (recordTimer != null) {
                    recordTimer.stop();
                }
            }
        };
    }


    private void initRecognitionView() {
        studyRecognitionView = new StudyRecognitionView(this);
        // All listeners, position and group are set before initData is called at the end of this
        // method.
        studyRecognitionView.setNextListener(nextLessonListener);
        studyRecognitionView.setLessonType(lessonType);
        studyContainer.addView(studyRecognitionView);
        studyRecognitionView.setVolumeListener(volumeListener);
        studyRecognitionView.setRecordListener(recordListener);
        studyRecognitionView.setCurrentPosition(position);
        studyRecognitionView.setGroupId(groupId);
        studyRecognitionView.setListener(new ProgressListener() {
            @Override
            public void onProgressChanged(int total, int position) {
                PronunciationLog.logError("setProgress -- total: " + total + " --  position:" + position);
                // The bar shows the zero-based position as one-based: with total 10 and position 0
                // it shows 1 of 10, while the percent text is computed from the unadjusted
                // position 0.
                studyProgress.setMax(total);
                studyProgress.setProgress(position + 1);
                tvProcess.setText(PercentFormatter.formatPercent(position, total) + "%");
            }
        });

        studyRecognitionView.initData();
        //延迟加载蒙层
        studyRecognitionView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuideIfNeeded();
            }
        }, 500);
    }

    //  如果没看过，才显示引导蒙层
    private void showGuideIfNeeded() {
        // A missing tips object is replaced with a new one, and the flag is set and saved on every
        // call, so the guide shows only while the saved flag is still false.
        TipsBean tips = UserBean.getTips();
        if (tips == null) {
            tips = new TipsBean();
        }
        if (!tips.isModel_8()) {
            showGuide();
        }
        tips.setModel_8(true);
        UserBean.putTips(this, tips);
    }

    private void showGuide() {
        GuideBuilder builder = new GuideBuilder();
        // Highlights the view with id play_control_record in a circle; SimpleComponent8 supplies
        // the content drawn with the highlight.
        builder.setTargetViewId(R.id.play_control_record)
                .setHighTargetGraphStyle(Component.CIRCLE)
                .setAlpha(150)
                .setHighTargetPadding(30)
                .setAutoDismiss(false)
                .setOverlayTarget(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        SimpleComponent8 component = new SimpleComponent8();
        builder.addComponent(component);
        Guide guideView = builder.createGuide();
        guideView.setShouldCheckLocInWindow(true);
        guideView.show(this);
    }

    private void initLessonTypeListener() {
        // Only lessonType changes here; the views built in initViews are kept, but goToNextWord
        // follows the new type.
        nextLessonListener = new NextLessonListener() {
            @Override
            public void onNextLesson(int type) {
                lessonType = type;
            }
        };
    }

    @Override
    public void dismissPop() {

    }

    private void goToNextWord() {
        // Only type 14 advances, so left swipes do nothing for any other type.
        switch (lessonType) {
            case 14:
                studyRecognitionView.nextWord();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        if (studyRecognitionView != null) {
            studyRecognitionView.onDestroy();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (studyRecognitionView != null) {
            studyRecognitionView.onDestroy();
        }
        if (recordTimer != null) {
            recordTimer.stop();
        }
    }

    @OnClick({R.id.study_quit, R.id.tv_process})
    public void onViewClicked(View view) {
        // A tap on the progress text is bound but does nothing; quit only finishes, and onPause
        // still records the time.
        switch (view.getId()) {
            case R.id.study_quit:
                finish();
                break;
            case R.id.tv_process:
                break;
        }
    }

    //设置音量显示
    @Override
    public void setTimerCount(String count) {
        // The count string from the timer replaces the popup text.
        popupWindow.setVolumeText(count);
    }

    /**
     * Maps a left swipe to goToNextWord and a right swipe to the previous word, and returns true
     * from both so each swipe is consumed.
     */
    class SwipeGestureListener extends GestureListener {
        public SwipeGestureListener(Context context) {
            super(context);
        }

        @Override
        public boolean left() {
            goToNextWord();
            return true;
        }

        @Override
        public boolean right() {
            studyRecognitionView.beforeWord();
            return true;
        }

    }

    @Override
    protected void initStatusBar() {
        // Makes the status bar transparent, with studyMainView as the view drawn beneath it.
        StatusBarUtil.setTranslucentForImageView(this, Color.TRANSPARENT, studyMainView);

    }

}
