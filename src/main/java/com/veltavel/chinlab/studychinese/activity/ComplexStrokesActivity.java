/*
 * Runs a swipe-driven practice screen around a ComplexStrokesView1. onCreate reads the start index
 * from the "position" extra, wires the touch, progress, completion and index callbacks, and hands
 * the index to the view with setData. A left swipe calls goNext, which either advances the view or
 * offers the next lesson, depending on the last index the view reported into currentIndex; a right
 * swipe steps the view back. playComplete plays a short reward animation, and a swipe cancels it
 * through the animating flag and the starRun counter. onResume and onPause bracket each visible
 * period so that onPause can save the elapsed seconds as a local statistics record.
 */
package com.veltavel.chinlab.studychinese.activity;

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
import com.veltavel.chinlab.activity.BaseActivity;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.listener.CancelListener;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.PercentFormatter;
import com.veltavel.chinlab.widget.ComplexStrokesView1;
import com.veltavel.chinlab.widget.GestureListener;
import com.jaeger.library.StatusBarUtil;

/**
 * Implements PlayCompleteListener so that initStrokesView can register this activity with the
 * view's setComleteListener, which makes playComplete the view's completion hook.
 */
public class ComplexStrokesActivity extends BaseActivity implements PlayCompleteListener {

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
    ComplexStrokesView1 basestrokesview;
    @BindView(R.id.iv_good_hand)
    ImageView ivGoodHand;
    @BindView(R.id.iv_good_star)
    ImageView ivGoodStar;
    @BindView(R.id.rl_good)
    RelativeLayout rlGood;

    /**
     * This is the callback handed to the view through setNextListener; its only effect is to
     * overwrite currentIndex with the position it receives.
     */
    private NextLessonListener positionListener;
    private StrokesGestureListener gestureListener;
    /**
     * The index starts from the intent extra, and afterwards only positionListener changes it;
     * swipes never touch it directly, so goNext compares against whatever the view last reported.
     */
    private int currentIndex = 0;
    /**
     * startTime is set in every onResume and endTime in every onPause, so each pause measures only
     * the most recent visible stretch.
     */
    private long startTime;
    private long endTime;
    /**
     * This stays null until initStrokesView runs; onPause checks for null before writing a record.
     */
    private RecordStore statisticsDao;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, studyMainView);
    }

    /**
     * This is true only while onCreate is running and is set to false as its last step.
     */
    private boolean initializing = true;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compex_strokes);
        ButterKnife.bind(this);
        // Without a "position" extra the screen starts at index 0.
        currentIndex = getIntent().getIntExtra("position", 0);
        initPositionListener();
        // The listener must exist before initStrokesView installs it as the touch listener;
        // otherwise the main layout would get a null listener and swipes would do nothing.
        gestureListener = new StrokesGestureListener(this);
        initStrokesView();
        initializing = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        // Store the seconds spent on this screen as a local statistics record
        if (statisticsDao != null && UserBean.getInfor() != null) {
            // Integer division truncates toward zero, so a 2,999 ms visit is stored as 2 seconds
            // and a visit under one second is stored as 0.
            int time_difference = (int) ((endTime - startTime) / 1000);
            StatisticsFatherBean bean = new StatisticsFatherBean();
            StatisticsBean statisticsBean = new StatisticsBean();
            statisticsBean.setModule_id("3");
            statisticsBean.setTime_difference(time_difference + "");
            statisticsBean.setReport_time("");
            bean.setIs_local(1);
            bean.setUser_id(UserBean.getInfor().getUser_id());
            bean.setStatistics(statisticsBean);
            bean.setLocal_time(System.currentTimeMillis() + "");
            bean.setUp_state(0);
            boolean insert = statisticsDao.insertStatistics(bean);
            // The insert result is only logged when ApiUrls.isTestServer is set; in every other
            // case a failed insert goes unreported.
            if (ApiUrls.isTestServer) {
                if (insert) {
                    Log.e("StatisticsService", "正字学习了" + time_difference + "s");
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

    private void initPositionListener() {
        positionListener = new NextLessonListener() {
            @Override
            public void onNextLesson(int position) {
                currentIndex = position;
            }
        };
    }

    private void goNext() {
        // With currentIndex at 19 or more, a left swipe opens the next-lesson dialog instead of
        // advancing. At 18 the view moves on, and the dialog appears only after positionListener
        // has raised currentIndex to 19.
        if (currentIndex >= 19) {
            showNextLessonDialog();
        } else {
            basestrokesview.nextWord();
        }
    }

    private void showNextLessonDialog() {
        CustomDialog cd = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
        cd.setText(R.string.next_lesson_2, R.string.btn_cancel, R.string.btn_confirm);
        cd.setListener(new ConfirmListener() {
            @Override
            public void confirm() {
                // Confirm opens BaseWordShowActivity at position 0, asks MyApplication to finish
                // any StrokesListActivity, and then closes this screen.
                startActivity(new Intent(ComplexStrokesActivity.this, BaseWordShowActivity.class).putExtra("position", 0));
                MyApplication.getInstance().finishActivitiesOfClass(StrokesListActivity.class);
                finish();
            }
        });
        // The dialog's neverTip callback only closes this screen and opens nothing else.
        cd.setCancelListener(new CancelListener() {
            @Override
            public void neverTip() {
                finish();
            }
        });
        cd.show();
    }

    private void initStrokesView() {
        // Making the layout long-clickable lets it claim the first touch-down, so the later move
        // and up events of a swipe keep reaching gestureListener.
        studyMainView.setLongClickable(true);
        studyMainView.setOnTouchListener(gestureListener);
        basestrokesview.setNextListener(positionListener);
        basestrokesview.setComleteListener(this);
        // The view reports a zero-based index. With sum 20 and index 0, the bar shows 1 of 20,
        // while the percentage text is computed by PercentFormatter from the raw index.
        basestrokesview.setListener(new ProgressListener() {
            @Override
            public void onProgressChanged(final int sum, final int currentIndex) {
                studyProgress.setMax(sum);
                studyProgress.setProgress(currentIndex + 1);
                tvProcess.setText(PercentFormatter.formatPercent(currentIndex, sum) + "%");
            }
        });
        statisticsDao = RecordStore.getInstance();

        // setData runs after all listeners are attached, so any callback it fires reaches this
        // activity.
        basestrokesview.setData(currentIndex);
    }

    @OnClick({R.id.study_quit, R.id.tv_process})
    public void onViewClicked(View view) {
        // Only study_quit has a case; a tv_process click reaches this method and leaves the switch
        // with no action.
        switch (view.getId()) {
            case R.id.study_quit:
                finish();
                break;
        }
    }

    /**
     * This is true from the start of a reward until its delayed hide runs or a swipe clears it;
     * playComplete calls in that window are ignored.
     */
    private boolean animating = false;
    /**
     * This generation counter goes up on every swipe, so runnables from an earlier reward can tell
     * that they are stale.
     */
    private int starRun = 0;

    @Override
    public void playComplete() {
        if (animating)
            return;
        animating = true;
        // Each delayed runnable captures this value and returns early if starRun has moved on.
        // That stops a reward interrupted by a swipe from re-showing or hiding rlGood, or from
        // clearing animating for a later reward.
        final int run = starRun;
        final Animation anim = AnimationUtils.loadAnimation(this, R.anim.translate_good_star_in);
        ivGoodHand.setAnimation(anim);
        // Timeline: rlGood appears at 500 ms, the star scales in from 500 to 800 ms, and about
        // 1000 ms after that rlGood is hidden and animating is cleared.
        rlGood.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (run != starRun)
                    return;
                rlGood.setVisibility(View.VISIBLE);
            }
        }, 500);
        startScaleAnimation(ivGoodStar, 300, 500, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlGood.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (run != starRun)
                            return;
                        rlGood.setVisibility(View.GONE);
                        animating = false;
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private Animation startScaleAnimation(View view, long duration, long offset, Animation.AnimationListener listener) {
        // The view grows from zero to full size around its own centre, since both pivots are 0.5
        // relative to the view.
        ScaleAnimation sa = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(duration);
        sa.setStartOffset(offset);
        // The view is made visible before the animation starts, so it stays shown at full size
        // once the animation ends. The returned Animation is not used by playComplete.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(sa);
        sa.setAnimationListener(listener);
        return sa;
    }

    /**
     * Both swipe handlers first bump starRun, hide rlGood and clear animating, so a pending reward
     * is dropped and the next playComplete can start at once. Left then advances through goNext,
     * and right steps back with beforeWord.
     */
    class StrokesGestureListener extends GestureListener {

        public StrokesGestureListener(Context context) {
            super(context);
        }

        @Override
        public boolean left() {
            starRun++;
            rlGood.setVisibility(View.GONE);
            animating = false;
            goNext();
            return true;
        }

        @Override
        public boolean right() {
            starRun++;
            rlGood.setVisibility(View.GONE);
            animating = false;
            basestrokesview.beforeWord();
            return true;
        }

    }
}
