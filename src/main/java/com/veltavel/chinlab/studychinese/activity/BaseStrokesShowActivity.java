/*
 * Shows one item at a time in a strokes view and lets the learner move forward or back with
 * gestures, while tracking how long the screen is visible. onCreate reads the starting position
 * from the intent, builds the position listener and the gesture listener, and then wires both into
 * the views. The strokes view reports progress back through a ProgressListener that drives the bar
 * and the percent text. Moving forward from position 5 or beyond offers a dialog that leads on to
 * ComplexStrokesActivity. Each onResume/onPause pair stores the visible time as a statistics
 * record for the signed-in user.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.BaseActivity;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.listener.CancelListener;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.PercentFormatter;
import com.veltavel.chinlab.widget.BaseStrokesView;
import com.veltavel.chinlab.widget.GestureListener;
import com.jaeger.library.StatusBarUtil;

/***
 * 基础笔画显示界面
 *
 */
public class BaseStrokesShowActivity extends BaseActivity {
    @BindView(R.id.study_quit)
    ImageView studyQuit;
    @BindView(R.id.study_progress)
    ProgressBar studyProgress;
    @BindView(R.id.study_progress_layout)
    LinearLayout studyProgressLayout;
    @BindView(R.id.tv_process)
    TextView tvProcess;
    @BindView(R.id.study_main_view)
    LinearLayout studyMainView;
    @BindView(R.id.basestrokesview)
    BaseStrokesView basestrokesview;
    /**
     * Index of the current item, starting from the intent extra. It changes only through
     * nextWordListener, and showNextWord reads it to choose between advancing and offering the
     * next lesson.
     */
    private int position = 0;
    private boolean firstLaunch=true;
    /**
     * Set in onResume and read in onPause, so each stored record covers one visible stretch of the
     * screen.
     */
    private long startTime;
    private long endTime;
    /**
     * Assigned in initStrokesView; while it is null, onPause skips recording.
     */
    private RecordStore statisticsDatabase;
    private StrokesGestureListener gestureListener;
    private NextLessonListener nextWordListener;


    /**
     * Requires gestureListener and nextWordListener to exist already, because it hands both to
     * views here; onCreate builds them before calling this.
     */
    private void initStrokesView() {
        studyMainView.setLongClickable(true);
        studyMainView.setOnTouchListener(gestureListener);
        basestrokesview.setNextListener(nextWordListener);
        basestrokesview.setListener(new ProgressListener() {
            @Override
            public void onProgressChanged(int max, int cur) {
                studyProgress.setMax(max);
                // The bar gets cur plus one while the formatter gets the raw cur. For example, max
                // 6 and cur 0 put the bar at 1 of 6.
                studyProgress.setProgress(cur + 1);
                tvProcess.setText(PercentFormatter.formatPercent(cur,max) + "%");
            }
        });
        statisticsDatabase = RecordStore.getInstance();
        // Starts the view at the position read from the intent.
        basestrokesview.setData(position);
    }

    /***
     * 点击下一个时候改变position
     */
    private void initNextWordListener() {
        // Passed to the view in initStrokesView; each onNextLesson call overwrites position with
        // the index it supplies.
        nextWordListener = new NextLessonListener() {
            @Override
            public void onNextLesson(int nextLesson) {
                position = nextLesson;
            }
        };
    }

    class StrokesGestureListener extends GestureListener {
        public StrokesGestureListener(Context context) {
            super(context);
        }

        /**
         * The left callback advances, or offers the next lesson at the end; the right callback
         * asks the view to step back. Both callbacks return true.
         */
        @Override
        public boolean left() {
            showNextWord();
            return true;
        }

        @Override
        public boolean right() {
            basestrokesview.beforeWord();
            return true;
        }

    }

    /***
     * 下一个词语展示
     */
    private void showNextWord() {
        // For positions 0 to 4 the view moves on. At 5 or above the next-lesson dialog appears
        // instead, so with position 5 a forward gesture shows the dialog rather than calling
        // nextWord.
        if (position < 5) {
            basestrokesview.nextWord();
        } else {
            showNextLessonDialog();
        }
    }

    /*** 进入下一个主题的提示窗口 */
    private void showNextLessonDialog() {
        CustomDialog nameDialog = new CustomDialog(BaseStrokesShowActivity.this, R.style.mystyle, R.layout.back_dialog_layout);
        nameDialog.setText(R.string.next_lesson_1, R.string.btn_cancel, R.string.btn_confirm);
        nameDialog.setListener(new ConfirmListener() {
            @Override
            public void confirm() {
                // Confirm opens ComplexStrokesActivity at its first item and finishes this screen,
                // so back does not return here.
                startActivity(new Intent(BaseStrokesShowActivity.this,ComplexStrokesActivity.class)
                        .putExtra("position",0));
                finish();
            }
        });
        nameDialog.setCancelListener(new CancelListener() {
            @Override
            public void neverTip() {
                // Cancel also finishes this screen, so both dialog outcomes leave it.
                finish();
            }
        });
        nameDialog.show();
    }


    @Override
    protected void initStatusBar() {
        // Makes the status bar transparent over studyMainView so the layout shows beneath it.
        StatusBarUtil.setTranslucentForImageView(BaseStrokesShowActivity.this, Color.TRANSPARENT, studyMainView);
    }


    @OnClick({R.id.study_quit, R.id.tv_process})
    public void onViewClicked(View view) {
        // Both bound ids are routed here; only the quit icon has an effect.
        switch (view.getId()) {
            case R.id.study_quit:
                finish();
                break;
            case R.id.tv_process:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen directly, without showing the next-lesson dialog.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_strokes);
        // Must come before any view access below, since the bound fields are null until bind runs.
        ButterKnife.bind(this);

        position = getIntent().getIntExtra("position", 0);
        // The order matters: both listeners are created before initStrokesView, which passes them
        // on. Calling it first would hand null to the views.
        initNextWordListener();
        gestureListener = new StrokesGestureListener(this);
        initStrokesView();
        firstLaunch=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        if(statisticsDatabase!=null&&UserBean.getInfor()!=null) {
            // Elapsed milliseconds are truncated to whole seconds. For example, 65,400 ms is
            // recorded as 65.
            int difTime = (int) ((endTime - startTime) / 1000);
            StatisticsFatherBean statisticsFatherBean = new StatisticsFatherBean();
            StatisticsBean statisticsBean = new StatisticsBean();
            // The record is tagged with module "3" and an empty report time. Its wrapper is saved
            // with is_local 1, up_state 0, the current user's id and the current time as local
            // time.
            statisticsBean.setModule_id("3");
            statisticsBean.setTime_difference(difTime + "");
            statisticsBean.setReport_time("");
            statisticsFatherBean.setIs_local(1);
            statisticsFatherBean.setUser_id(UserBean.getInfor().getUser_id());
            statisticsFatherBean.setStatistics(statisticsBean);
            statisticsFatherBean.setLocal_time(System.currentTimeMillis() + "");
            statisticsFatherBean.setUp_state(0);
            // insertStatistics reports whether the record was stored; the result only feeds the
            // log below.
            boolean isSucc = statisticsDatabase.insertStatistics(statisticsFatherBean);
            // Logging happens only when ApiUrls.isTestServer is set.
            if (ApiUrls.isTestServer) {
                if (isSucc) {
                    Log.e("StatisticsService", "正字学习了" + difTime + "s");
                } else {
                    Log.e("StatisticsService", "正字学习了插入失败");
                }
            }
        }
    }
}
