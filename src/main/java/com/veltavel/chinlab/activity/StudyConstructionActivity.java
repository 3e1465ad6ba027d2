/*
 * Shows a single construction study view for lesson types 13 or 2, wiring its progress callback to
 * the bar and percentage label and its completion callback to a short praise animation. Views are
 * bound by ButterKnife in onCreate, so the bound fields can be used only after that call. Left
 * swipes go to nextWord only for those two types, while right swipes always go to beforeWord;
 * next-lesson events just store the new type. The time from each onResume to the next onPause is
 * stored as a local statistics record.
 */
package com.veltavel.chinlab.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.PercentFormatter;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.widget.GestureListener;
import com.veltavel.chinlab.widget.MyPopupWindow;
import com.veltavel.chinlab.widget.StudyConsructionView;
import com.jaeger.library.StatusBarUtil;

public class StudyConstructionActivity extends BaseActivity implements PlayCompleteListener {

    @BindView(R.id.study_quit)
    ImageView studyQuit;
    @BindView(R.id.study_progress)
    ProgressBar studyProgress;
    @BindView(R.id.tv_process)
    TextView tvProcess;
    @BindView(R.id.study_progress_layout)
    LinearLayout studyProgressLayout;
    @BindView(R.id.study_container)
    LinearLayout studyContainer;
    @BindView(R.id.study_main_view)
    RelativeLayout studyMainView;
    @BindView(R.id.rl_good)
    RelativeLayout rlGood;
    @BindView(R.id.iv_good_hand)
    ImageView ivGoodHand;
    @BindView(R.id.iv_good_star)
    ImageView ivGoodStar;


    private NextLessonListener nextListener;

    private StudyConstructionActivity.ConstructionGestureListener gestureListener;
    // 不同的学习内容
    private StudyConsructionView constructionView;

    /**
     * Read from the intent and later overwritten by onNextLesson; nextWord forwards only while it
     * is 13 or 2.
     */
    private int lessonType = 0;// 当前展示的内容
    /**
     * Read from the extra keyed "weith" and passed to the view as the first argument of
     * setWeithLesson.
     */
    private int weight = 0;
    private boolean created = true;
    // 录音相关
    private MyPopupWindow popupWindow;


    private long resumeTime; //页面开始的时间
    private long pauseTime; //页面停止的时间
    private RecordStore statisticsDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studyconstruction);
        // Must run after setContentView and before initViews, which uses studyMainView through its
        // bound field.
        ButterKnife.bind(this);
        Intent intent = getIntent();

        statisticsDao = RecordStore.getInstance();
        lessonType = intent.getIntExtra("lesson", 0);
        weight = intent.getIntExtra("weith", 0);

        // The lesson listener and gesture listener are built before initViews, which hands them to
        // the content view and the main view.
        initLessonListener();
        gestureListener = new StudyConstructionActivity.ConstructionGestureListener(this);
        initViews();
        created = false;
    }

    private void initViews(){
        studyMainView.setLongClickable(true);
        studyMainView.setOnTouchListener(gestureListener);

        popupWindow = new MyPopupWindow(this);

        // Types 1 and 3 have empty branches, so only 13 and 2 get a content view; for other types
        // the container stays empty.
        if(lessonType == 1){

        }else if(lessonType == 3){

        }else if(lessonType == 13 || lessonType == 2){
            showConstructionView();
        }
    }

    private void showConstructionView(){
        constructionView = new StudyConsructionView(this);
        constructionView.setNextListener(nextListener);
        // Registering this activity as the completion listener is what makes playComplete run.
        constructionView.setComleteListener(this);
        constructionView.setLessonType(this.lessonType);
        constructionView.setWeithLesson(weight, 0);
        studyContainer.addView(constructionView);

        // The position is zero-based, so with total 8 and position 7 the bar reads 8 of 8.
        constructionView.setListener(new ProgressListener() {
            @Override
            public void onProgressChanged(int total, int position) {
                PronunciationLog.logError("setProgress -- total: " + total + " --  position:" + position);
                studyProgress.setMax(total);
                studyProgress.setProgress(position + 1);
                tvProcess.setText(PercentFormatter.formatPercent(position,total)+"%");
            }
        });
        constructionView.initData();
    }

    private void initLessonListener() {
        // Only stores the new type and swaps no view, so after a type other than 13 or 2 arrives,
        // left swipes stop advancing.
        nextListener = new NextLessonListener() {

            @Override
            public void onNextLesson(int lesson) {
                lessonType = lesson;
            }
        };
    }


    private void nextWord(){
        if(lessonType == 13 || lessonType == 2){
            constructionView.nextWord();
        }
    }



    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, studyMainView);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super; the view is released here and again in
        // onDestroy.
        finish();
        if(constructionView != null)
            constructionView.onDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(constructionView != null)
            constructionView.onDestroy();
    }

    class ConstructionGestureListener extends GestureListener {

        public ConstructionGestureListener(Context context) {
            super(context);
        }

        @Override
        public boolean left() {
            nextWord();
            return true;

        }

        @Override
        public boolean right() {
            // Unlike left, this skips the lessonType check and calls the construction view
            // directly.
            constructionView.beforeWord();
            return true;
        }

    }

    @OnClick({R.id.study_quit, R.id.study_main_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.study_quit:
                finish();
                break;
            // Taps on the main view are bound but do nothing.
            case R.id.study_main_view:
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();

        pauseTime=System.currentTimeMillis();
        if (statisticsDao != null && UserBean.getInfor()!=null){
            // Whole seconds since the last onResume, truncated; the record is written only for a
            // logged-in user and flagged local with up_state 0.
            int time_dif = (int) ((pauseTime - resumeTime) / 1000);
            StatisticsFatherBean statisticsRecord = new StatisticsFatherBean();
            StatisticsBean statisticsBean = new StatisticsBean();
            statisticsBean.setModule_id("3");
            statisticsBean.setTime_difference(time_dif+"");
            statisticsBean.setReport_time("");

            statisticsRecord.setIs_local(1);
            statisticsRecord.setUser_id(UserBean.getInfor().getUser_id());
            statisticsRecord.setStatistics(statisticsBean);
            statisticsRecord.setLocal_time(System.currentTimeMillis()+"");
            statisticsRecord.setUp_state(0);

            boolean b=statisticsDao.insertStatistics(statisticsRecord);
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
        // Resets the start stamp so each resume-to-pause span is stored separately.
        resumeTime=System.currentTimeMillis();
    }
    @Override
    public void playComplete() {

        // The hand animation is attached with setAnimation, so it starts on the next drawn frame.
        // The star scales in over 0 to 300 ms, the praise layout appears at 500 ms, and it is
        // hidden 1000 ms after the star finishes, at about 1300 ms.
        Animation translateInAnimaton = AnimationUtils.loadAnimation(this, R.anim.translate_good_star_in);
        ivGoodHand.setAnimation(translateInAnimaton);
        rlGood.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlGood.setVisibility(View.VISIBLE);
            }
        }, 500);
        startScaleAnimation(ivGoodStar, 300, 0, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlGood.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlGood.setVisibility(View.GONE);
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    private Animation startScaleAnimation(View view, long duration, long delay, Animation.AnimationListener listener){
        // Scales from zero to full size around the view's centre. The view is made visible first,
        // and the listener is set after startAnimation, which still takes effect because the
        // animation only starts running on the next drawn frame.
        Animation scaleAnimation = new ScaleAnimation(0,1,0,1, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);

        //设置动画时间
        scaleAnimation.setDuration(duration);

        //设置动画开始时间
        scaleAnimation.setStartOffset(delay);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(scaleAnimation);

        //设置动画监听
        scaleAnimation.setAnimationListener(listener);

        return scaleAnimation;
    }
}
