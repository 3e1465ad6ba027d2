/*
 * Runs one study screen whose content view is picked from an integer lesson type in the launching
 * intent, and swaps that content in place as lessons advance. Each show method builds a content
 * view and hands it the shared next-lesson, record and volume listeners plus a progress callback
 * that drives the top bar and percentage label, then adds it to the same container. Swipes and the
 * next button reach the current view's nextWord or beforeWord by branching on lessonType, which
 * the next-lesson listener and the practise button rewrite. Starting a recording shows a popup
 * with a timer whose text arrives through setTimerCount. The time from each onResume to the next
 * onPause is stored as a local statistics record.
 */
package com.veltavel.chinlab.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.listener.RecordListener;
import com.veltavel.chinlab.listener.TimerCountListener;
import com.veltavel.chinlab.listener.VolumeListener;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.model.TextRecultBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.PercentFormatter;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.ProgressTimer;
import com.veltavel.chinlab.utils.ViewAnimations;
import com.veltavel.chinlab.widget.ConsonantStudyView;
import com.veltavel.chinlab.widget.DictationPracticeView;
import com.veltavel.chinlab.widget.GestureListener;
import com.veltavel.chinlab.widget.HsDialog;
import com.veltavel.chinlab.widget.KnowledgePointView;
import com.veltavel.chinlab.widget.MyPopupWindow;
import com.veltavel.chinlab.widget.PractiseView;
import com.veltavel.chinlab.widget.StudyWordsView;
import com.veltavel.chinlab.widget.VowelStudyView;
import com.jaeger.library.StatusBarUtil;

/**
 * 主体学习界面
 */
public class StudyActivity extends BaseActivity implements View.OnClickListener, TimerCountListener {

    /**
     * Root view that takes swipes and taps; it is also the view offset by the status bar setup.
     */
    private View mainView;
    // 顶部布局控件
    private ImageView quitButton = null;
    private ProgressBar progressBar = null;

    private RelativeLayout nextButton = null;
    private RelativeLayout practiseButton = null;
    private LinearLayout container = null;// 容器，存放子学习内容
    private TextView progressText;

    // 不同的学习内容
    private StudyWordsView wordsView;
    private PractiseView practiseView;
    private VowelStudyView vowelView;
    private ConsonantStudyView consonantView;
    private DictationPracticeView dictationView;
    private KnowledgePointView knowledgeView;

    /**
     * Every dispatch (initViews, showNextWord, right, onClick) branches on this value, so a type
     * with no branch leaves the screen without content or navigation.
     */
    private int lessonType = 0;// 当前展示的内容
    /**
     * Starting item index from the intent; it is passed to the vowel and consonant views and never
     * changes afterwards.
     */
    private int position = 0;
    private boolean created = true;

    // 录音相关
    private ProgressTimer recordTimer;
    private MyPopupWindow popupWindow;
    private View dividingLine;

    private NextLessonListener nextListener;
    private RecordListener recordListener;
    private VolumeListener volumeListener;
    private StudyGestureListener gestureListener;

    private long resumeTime; //页面开始的时间
    private long pauseTime; //页面停止的时间
    /**
     * Assigned in initViews; onPause checks it for null before writing a record.
     */
    private RecordStore statisticsDao;

    private HsDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_study);
        Intent intent = getIntent();
        lessonType = intent.getIntExtra("lesson", 0);
        position = intent.getIntExtra("position", 0);
        position = intent.getIntExtra("position", 0);
        PronunciationLog.logError("jdoe-currentLesson: " + lessonType);

        // Both listeners must exist before initViews, because initViews gives gestureListener to
        // mainView and the show methods give nextListener to the content view; in the other order
        // they would receive null.
        initLessonListener();
        gestureListener = new StudyGestureListener(this);
        initViews();
        created = false;
    }

    private void initViews(){
        quitButton = (ImageView) findViewById(R.id.study_quit);
        quitButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.study_progress);
        progressText = (TextView) findViewById(R.id.tv_process);
        nextButton = (RelativeLayout) findViewById(R.id.study_next_btn);
        nextButton.setOnClickListener(this);
        practiseButton = (RelativeLayout) findViewById(R.id.study_goto_practise_btn);
        practiseButton.setOnClickListener(this);

        statisticsDao = RecordStore.getInstance();

        mainView = findViewById(R.id.study_main_view);
        mainView.setLongClickable(true);
        mainView.setOnTouchListener(gestureListener);

        dividingLine = findViewById(R.id.study_header_dividing_line);

        // The popup and the record and volume listeners are created before the content view is
        // chosen below, since the show methods pass recordListener and volumeListener straight
        // into the new view.
        popupWindow = new MyPopupWindow(this);
        initRecordListener();
        initVolumeListener();
        mainView.setOnClickListener(this);

        container = (LinearLayout) findViewById(R.id.study_container);
        // Types 1 and 3 get the practise view, 0 and 2 the words view, 4 the vowel view, 5 and 7
        // the consonant view, 6 the knowledge view, and 8 and 9 the dictation view; any other
        // value leaves the container empty.
        if(lessonType == 1 || lessonType == 3){
            showPractiseView();
        }else if(lessonType == 0 || lessonType == 2){
            showWordsView();
        }else if(lessonType == 4){
            showVowelView();
        }else if(lessonType == 5 || lessonType == 7){
            showConsonantView();
        }else if(lessonType == 6){
            showKnowledgeView();
        }else if(lessonType == 9 || lessonType == 8){
            showDictationView();
        }
    }

    /**
     * Only this content view shows the practise button; every other show method hides it.
     */
    private void showWordsView(){
        wordsView = new StudyWordsView(this);
        wordsView.setNextListener(nextListener);
        wordsView.setLessonType(lessonType);
        wordsView.setVolumeListener(volumeListener);
        wordsView.setRecordListener(recordListener);
        container.addView(wordsView);

        practiseButton.setVisibility(View.VISIBLE);

        // The callback receives a zero-based position, so the bar is set one ahead: with total 10
        // and position 0 the bar shows 1 of 10, while the label shows formatPercent(0, 10). It is
        // set before initData, so progress reported while loading still reaches the bar.
        wordsView.setListener(new ProgressListener() {
            @Override
            public void onProgressChanged(int total, int position) {
                PronunciationLog.logError("setProgress -- total: " + total + " --  position:" + position);
                progressBar.setMax(total);
                progressBar.setProgress(position + 1);
                progressText.setText(PercentFormatter.formatPercent(position,total)+"%");
            }
        });
        wordsView.initData();
    }

    /**
     * Builds the practise view for the current lessonType and hides the practise button, since
     * this view is already the practise step.
     */
    private void showPractiseView(){
        practiseView = new PractiseView(this);
        practiseView.setNextListener(nextListener);
        practiseView.setLessonType(lessonType);
        container.addView(practiseView);

        practiseButton.setVisibility(View.GONE);

        practiseView.setListener(new ProgressListener() {
            @Override
            public void onProgressChanged(int total, int position) {
                PronunciationLog.logError("setProgress -- total: " + total + " --  position:" + position);
                progressBar.setMax(total);
                progressBar.setProgress(position + 1);
                progressText.setText(PercentFormatter.formatPercent(position,total)+"%");
            }
        });
        practiseView.initData();
    }

    /**
     * The stored test result is cleared before the view is built, so the new dictation session
     * starts without results from an earlier one.
     */
    private void showDictationView(){
        clearTestResult();
        dictationView = new DictationPracticeView(this);
        dictationView.setNextListener(nextListener);
        dictationView.setLessonType(lessonType);
        container.addView(dictationView);

        practiseButton.setVisibility(View.GONE);

        dictationView.setListener(new ProgressListener() {
            @Override
            public void onProgressChanged(int total, int position) {
                PronunciationLog.logError("setProgress -- total: " + total + " --  position:" + position);
                progressBar.setMax(total);
                progressBar.setProgress(position + 1);
                progressText.setText(PercentFormatter.formatPercent(position,total)+"%");
            }
        });
        dictationView.initData();
    }

    /**
     * Sets the stored result's state to 0, empties its data list and writes it back through
     * putTetResultInfor so the reset is persisted as well as held in memory.
     */
    private void clearTestResult() {
        TextRecultBean tetResultInfor = UserBean.getTetResultInfor();
        tetResultInfor.setState(0);
        tetResultInfor.getData().clear();
        UserBean.putTetResultInfor(this, tetResultInfor);
    }

    /**
     * The vowel view is given the starting position from the intent but not the lesson type.
     */
    private void showVowelView(){
        vowelView = new VowelStudyView(this);
        vowelView.setNextListener(nextListener);
        vowelView.setCurrentPosition(position);
        vowelView.setVolumeListener(volumeListener);
        vowelView.setRecordListener(recordListener);
        container.addView(vowelView);

        practiseButton.setVisibility(View.GONE);

        vowelView.setListener(new ProgressListener() {
            @Override
            public void onProgressChanged(int total, int position) {
                PronunciationLog.logError("setProgress -- total: " + total + " --  position:" + position);
                progressBar.setMax(total);
                progressBar.setProgress(position + 1);
                progressText.setText(PercentFormatter.formatPercent(position,total)+"%");
            }
        });
        vowelView.initData();
    }

    /**
     * The only content view that receives both the lesson type and the starting position; its
     * progress callback updates the bar the same way but does not log.
     */
    private void showConsonantView(){
        consonantView = new ConsonantStudyView(this);
        consonantView.setNextListener(nextListener);
        consonantView.setLessonType(this.lessonType);
        consonantView.setCurrentPosition(position);
        consonantView.setRecordListener(recordListener);
        consonantView.setVolumeListener(volumeListener);
        container.addView(consonantView);

        practiseButton.setVisibility(View.GONE);

        consonantView.setListener(new ProgressListener() {
            @Override
            public void onProgressChanged(int total, int position) {
                progressBar.setMax(total);
                progressBar.setProgress(position + 1);
                progressText.setText(PercentFormatter.formatPercent(position,total)+"%");
            }
        });
        consonantView.initData();

    }

    /**
     * Builds the knowledge view and hides the practise button.
     */
    private void showKnowledgeView(){
        knowledgeView = new KnowledgePointView(this);
        knowledgeView.setNextListener(nextListener);
        knowledgeView.setLessonType(lessonType);
        knowledgeView.setVolumeListener(volumeListener);
        knowledgeView.setRecordListener(recordListener);
        container.addView(knowledgeView);

        practiseButton.setVisibility(View.GONE);
        knowledgeView.setListener(new ProgressListener() {
            @Override
            public void onProgressChanged(int total, int position) {
                PronunciationLog.logError("setProgress -- total: " + total + " --  position:" + position);
                progressBar.setMax(total);
                progressBar.setProgress(position + 1);
                progressText.setText(PercentFormatter.formatPercent(position,total)+"%");
            }
        });
        knowledgeView.initData();

    }

    private void initLessonListener() {
        // The new type is stored before anything else, so later swipes and taps dispatch on it
        // even when no view is swapped; values of 0 or below stop there. In each branch only the
        // view type named in it is destroyed and removed before the new one is added. Types 4 and
        // 5 leave for WordListActivity with the type as an extra and finish this screen. The final
        // lesson >= 7 branch only catches 10 and above, because 7, 8 and 9 match earlier branches.
        nextListener = new NextLessonListener() {

            @Override
            public void onNextLesson(int lesson) {
                lessonType = lesson;
                if (lessonType <= 0)
                    return;
                if (lesson == 2) {
                    if (practiseView != null) {
                        practiseView.onDestroy();
                        container.removeView(practiseView);
                    }
                    showWordsView();
                } else if (lesson == 1 || lesson == 3){
                    if (wordsView != null) {
                        wordsView.onDestroy();
                        container.removeView(wordsView);
                    }
                    showPractiseView();
                }else if(lesson == 9 || lesson == 8){
                    if (dictationView != null) {
                        dictationView.onDestroy();
                        container.removeView(dictationView);
                    }
                    if (consonantView != null) {
                        consonantView.onDestroy();
                        container.removeView(consonantView);
                    }
                    showDictationView();
                }else if(lesson == 4){
                    Intent intent = new Intent(StudyActivity.this,WordListActivity.class);
                    intent.putExtra("lessonType", lesson);
                    startActivity(intent);

                    finish();
                }else if(lesson == 5){
                    Intent intent = new Intent(StudyActivity.this,WordListActivity.class);
                    intent.putExtra("lessonType", lesson);
                    startActivity(intent);
                    finish();

                }else if(lesson == 7){
                    if (knowledgeView != null) {
                        knowledgeView.onDestroy();
                        container.removeView(knowledgeView);
                    }
                    showConsonantView();
                }else if(lesson == 6){
                    if (consonantView != null) {
                        consonantView.onDestroy();
                        container.removeView(consonantView);
                    }
                    showKnowledgeView();
                }else if(lesson >= 7){
                    // 其余课程直接关闭本页
                    finish();
                }
            }
        };
    }

    /**
     * For types 0 and 2 it returns right after nextWord, so the words view gets no slide-in; the
     * vowel and consonant branches return early when their view was never built, and unknown types
     * do nothing.
     */
    private void showNextWord(){
        LinearLayout currentView = null;
        if(lessonType == 1 || lessonType == 3){
            practiseView.nextWord();
            currentView = practiseView;
        }else if(lessonType == 0 || lessonType == 2){
            wordsView.nextWord();
            return;
        }else if(lessonType == 9 || lessonType == 8){
            dictationView.nextWord();
            currentView = dictationView;
        }else if(lessonType == 4){
            if(vowelView == null)
                return;
            vowelView.nextWord();
            currentView = vowelView;
        }else if(lessonType == 5 || lessonType == 7){
            if(consonantView == null)
                return;
            consonantView.nextWord();
            currentView = consonantView;
        }else if(lessonType == 6){
            knowledgeView.nextWord();
            currentView = knowledgeView;
        }else{
            return;
        }

        // Slides the current view in from the right over 500 ms with no start delay.
        ViewAnimations.slideInFromRight(currentView, 500, 0, null);
    }

    private void initRecordListener() {
        // startRecord creates a new timer for each recording, with 120 total seconds and 0
        // elapsed, anchors the popup under the header dividing line and clears its text until the
        // timer reports.
        recordListener = new RecordListener() {

            @Override
            public void startRecord() {
                PronunciationLog.logError("jdoe - study activity start record");
                recordTimer = new ProgressTimer(StudyActivity.this);
                recordTimer.setTotalSeconds(120);
                recordTimer.setElapsedSeconds(0);
                recordTimer.start();
                popupWindow.showPopupWindow(dividingLine);

                popupWindow.setVolumeText("");
            }

            @Override
            public void stopRecord() {
                PronunciationLog.logError("jdoe - study activity stop record");
                popupWindow.dismiss();
                // recordTimer stays null when stopRecord arrives before any startRecord.
                if(recordTimer != null)
                    recordTimer.stop();

            }
        };
    }

    private void initVolumeListener() {

        // The callback is kept only so content views have a listener to call; it changes nothing
        // on screen.
        volumeListener = new VolumeListener(){

            @Override
            public void onVolumeChanged(float volume) {
                if(popupWindow != null){
                    // 音量暂不显示
                }
            }
        };
    }

    @Override
    protected void initStatusBar() {
        // Makes the status bar translucent with zero alpha and offsets mainView below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, mainView);
    }

    @Override
    public void dismissPop() {
        // The dismiss is posted to the UI thread, since popup windows must be changed there; the
        // null check covers calls arriving after onDestroy has cleared popupWindow.
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if(popupWindow != null)
                    popupWindow.dismiss();
            }
        });
    }

    /**
     * Releases each content view built during the session, stops the timer and dismisses a showing
     * popup; popupWindow is then set to null so later dismissPop or setTimerCount calls do
     * nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(wordsView != null)
            wordsView.onDestroy();
        if(practiseView != null)
            practiseView.onDestroy();
        if(vowelView != null)
            vowelView.onDestroy();
        if(consonantView != null)
            consonantView.onDestroy();
        if(knowledgeView != null)
            knowledgeView.onDestroy();
        if(dictationView != null)
            dictationView.onDestroy();
        if(recordTimer != null)
            recordTimer.stop();
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dimissPopupWindow();
        }
        popupWindow = null;
    }

    /**
     * Maps a left swipe to the next item and a right swipe to the previous one.
     */
    class StudyGestureListener extends GestureListener{

        public StudyGestureListener(Context context) {
            super(context);
        }

        @Override
        public boolean left() {
            showNextWord();
            return true;

        }

        @Override
        public boolean right() {
            // Uses the same type dispatch as showNextWord but slides in from the left; for types 0
            // and 2 it returns without animating.
            LinearLayout currentView = null;
            if(lessonType == 1 || lessonType == 3){
                practiseView.beforeWord();
                currentView = practiseView;
            }else if(lessonType == 0 || lessonType == 2){
                wordsView.beforeWord();
                return true;
            }else if(lessonType == 8 || lessonType == 9){
                dictationView.beforeWord();
                // position is the value read from the intent, so for dictation the slide-in is
                // skipped whenever the screen was opened with position 0.
                if(position == 0)
                    return true;
                currentView = dictationView;
            }else if(lessonType == 4){
                vowelView.beforeWord();
                currentView = vowelView;
            }else if(lessonType == 5 || lessonType == 7){
                consonantView.beforeWord();
                currentView = consonantView;
            }else if(lessonType == 6){
                knowledgeView.beforeWord();
                currentView = knowledgeView;
            }else{
                return true;
            }

            ViewAnimations.slideInFromLeft(currentView, 500, 0, null);
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super; the words and practise views are released
        // here and again in onDestroy.
        finish();

        if(wordsView != null)
            wordsView.onDestroy();
        if(practiseView != null)
            practiseView.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.study_quit:
                finish();
                break;

            case R.id.study_next_btn:
                showNextWord();
                break;

            case R.id.study_goto_practise_btn:
                // Moving one type forward swaps the words view for a practise view only when the
                // result is 1 or 3 (from 0 or 2); for example, opened with type 2, a tap gives 3,
                // removes the words view and shows practise. Any other result changes lessonType
                // only.
                lessonType++;
                if (lessonType == 1 || lessonType == 3) {
                    container.removeView(wordsView);
                    showPractiseView();
                }
                break;

            case R.id.study_main_view:
                // A tap on the background closes the soft keyboard when the dictation view's edit
                // field is the active input target.
                if(dictationView != null)
                    if(dictationView.getEditView() != null){
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm.isActive(dictationView.getEditView())) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }

                break;
            default:
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        // 记录本次学习时长
        pauseTime=System.currentTimeMillis();
        // A record is written only when a user is logged in; it is flagged local with up_state 0
        // and carries that user's id.
        if (statisticsDao != null && UserBean.getInfor()!=null){
            int time_dif = (int) ((pauseTime - resumeTime) / 1000);
            StatisticsFatherBean	statisticsRecord = new StatisticsFatherBean();
            StatisticsBean statisticsBean = new StatisticsBean();
            statisticsBean.setModule_id("2");
            statisticsBean.setTime_difference(time_dif+"");
            statisticsBean.setReport_time("");

            statisticsRecord.setIs_local(1);
            statisticsRecord.setUser_id(UserBean.getInfor().getUser_id());
            statisticsRecord.setStatistics(statisticsBean);
            statisticsRecord.setLocal_time(System.currentTimeMillis()+"");
            statisticsRecord.setUp_state(0);

            boolean b=statisticsDao.insertStatistics(statisticsRecord);
            // The insert result is logged only when the test-server flag is on.
            if (ApiUrls.isTestServer){
                if (b){
                    Log.e("StatisticsService","正字学习了"+time_dif+"s");
                }else{
                    Log.e("StatisticsService","正字学习了"+"插入失败");
                }
            }


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the start stamp, so each resume-to-pause span is stored as its own record.
        resumeTime=System.currentTimeMillis();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void setTimerCount(String str) {
        if(popupWindow != null)
            popupWindow.setVolumeText(str);
    }
}
