/*
 * Shows a study plan as one swipeable page per stage. It fetches the stage list for the plan id
 * passed in the intent, then builds a StudyItemFragment and a small indicator view for each stage,
 * and opens the pager on the stage before the first one whose stagelock is 0. Loading needs an
 * authorization token: when none is stored, or the server answers with state code10021,
 * TokenFetcher is called and its getToken callback saves the new token and repeats the load.
 * EventBus messages trigger reloads or page moves, and each pause writes the time since the last
 * resume as a local statistics record.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.StudyStageBean;
import com.veltavel.chinlab.bean.StudyStageListBean;
import com.veltavel.chinlab.studychinese.constant.AppConfig;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.fragment.StudyItemFragment;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.message.EventFragmentMessage;
import com.veltavel.chinlab.studychinese.message.EventIntMessage;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity passes itself as the pager's page listener, the click listener for its buttons and
 * the TokenCallback for token fetches.
 */
public class StudyPlanActivity extends BaseAcitivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, TokenCallback {
    /**
     * Fragments for each stage, in order. The same list object is handed to the pager adapter, so
     * clearing and refilling it here changes what the adapter serves.
     */
    private List<StudyItemFragment> pageFragments = new ArrayList<>();
    /**
     * Stages from the last response whose state was codeZero, replaced on each such reload;
     * showStudyPlan reads it.
     */
    private List<StudyStageBean> stages;
    private ProgressDialog progressDialog2;
    private ApiService apiService;
    /**
     * Plan id from the launching intent's "plan_id" extra. It is sent with the stage request and
     * passed to each fragment and to the report screen.
     */
    private String planId;
    /**
     * stage指示点
     */
    private List<View> indicatorViews = new ArrayList<>();
    /**
     * Token kept in PrefsHelper under "authorization". An empty value means a new one must be
     * fetched before the stage list can load.
     */
    private String token;
    private RecordStore statisticsDb;
    /**
     * Wall-clock millis set in onResume and subtracted in onPause to get the time on screen.
     */
    private long resumeTime;
    private long pauseTime;
    /**
     * Created on the first successful load only; later loads reuse it and call
     * notifyDataSetChanged.
     */
    private StudyItemPagerAdapter pagerAdapter;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.entry_test_result)
    ImageView entryTestResult;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_indication)
    LinearLayout llIndication;

    @Override
    protected int getLayoutId() {
        return com.veltavel.chinlab.R.layout.activity_study_plan;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and that value is passed on as is.
        planId = intent.getStringExtra("plan_id");

        ivBack.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        entryTestResult.setOnClickListener(this);

        // keep in memory ( -_-|| )
        viewPager.setOffscreenPageLimit(3);
        statisticsDb = RecordStore.getInstance();
        // Gap between pages, read from a dimension resource in pixels.
        viewPager.setPageMargin(getResources().getDimensionPixelSize(com.veltavel.chinlab.R.dimen.y40));
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        token = PrefsHelper.getInstance(this).getString("authorization");
        progressDialog2 = getProgressDialog();
        // Starts the first load; with no stored token this goes through TokenFetcher first.
        loadStageList();
    }

    /**
     * Requests the stage list for the current user and plan. Without a token it asks TokenFetcher
     * for one and returns; getToken then calls back in here, so the request is only sent once a
     * token is set. The call runs on an IO thread, results arrive on the main thread, and the
     * subscription is disposed on DESTROY so no callback touches views after that.
     */
    private void loadStageList() {
        if (TextUtils.isEmpty(token)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            return;
        }

        apiService.getStageList(token, UserBean.getInfor().getUser_id(), planId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<StudyStageListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(StudyStageListBean stageList) {
                        // Only state codeZero replaces the stages and rebuilds the pages. Any
                        // other state leaves the current pages as they are but still hides the
                        // network error view.
                        if (stageList.getState().equals(com.veltavel.chinlab.studychinese.constant.ConstantCodes.codeZero)) {
                            stages = stageList.getData();
                            showStudyPlan();
                        }
                        if (rl_net_error != null) rl_net_error.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Server failures carry a state. code10021 starts a token fetch whose
                        // callback retries the load, code10004 clears the session and goes to
                        // login, code9001 shows an error dialog, and other states do nothing.
                        if (e instanceof ResultException) {
                            String state = ((ResultException) e).getState();
                            if (state.equals(com.veltavel.chinlab.studychinese.constant.ConstantCodes.code10021)) {
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), StudyPlanActivity.this);
                            } else if (state.equals(com.veltavel.chinlab.studychinese.constant.ConstantCodes.code10004)) {
                                SessionManager.clearUserData();
                                SessionManager.setLoggedIn(StudyPlanActivity.this, false);
                                toLogin();
                            } else if (state.equals(com.veltavel.chinlab.studychinese.constant.ConstantCodes.code9001)) {
                                showErrorDialog();
                            }
                        } else if (e instanceof ConnectException) {
                            // netErr
                            if (rl_net_error != null) rl_net_error.setVisibility(View.VISIBLE);
                        } else {
                            // Any other failure only shows a snackbar, and the current pages stay.
                            SnackbarUtils.showErrorMessage(StudyPlanActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * show StudyItems
     */
    private void showStudyPlan() {
        // Pages and indicators are rebuilt from scratch, so everything from a previous load is
        // dropped first.
        pageFragments.clear();
        indicatorViews.clear();
        llIndication.removeAllViews();

        // Report结果
        String total = stages.get(stages.size() - 1).getCount();
        // The last stage's count is split on "/". With "12/12" the halves match and the report
        // button is shown. With "3/12" its visibility is left unchanged.
        if (total != null) {
            String[] split = total.split("/");
            if (split[0].equals(split[1])) entryTestResult.setVisibility(View.VISIBLE);
        }

        // find the position just before the first locked stage
        int firstLocked = 999;
        // With stagelock values 1,1,0,0 the loop breaks at index 2 and keeps 1. If stage 0 itself
        // has lock 0, the result is -1, which matches no indicator.
        for (int i = 0; i < stages.size(); i++) {
            if (Integer.parseInt(stages.get(i).getStagelock()) == 0) {
                firstLocked = i;
                firstLocked--;
                break;
            }
        }
        // 999 is left only when no stage had lock 0, so the last stage is used; with four such
        // stages this gives 3.
        if (firstLocked == 999) firstLocked = stages.size() - 1;

        for (int i = 0; i < stages.size(); i++) {
            /**
             * type =
             * 1为最后一个Stage;
             * 2为普通Stage；
             */
            String type = i == stages.size() - 1 ? "1" : "2";
            // Each page after the first gets the rate of the stage before it. The first page gets
            // an empty string.
            String rate = i == 0 ? "" : stages.get(i - 1).getRate();

            pageFragments.add(StudyItemFragment.newInstance(i, stages.get(i), planId, type, rate));

            View view = new View(this);
            // The 12x12 size from the constructor is overwritten: each indicator is 40 px wide, as
            // tall as the row, with a 25 px right margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(12, 12);
            lp.width = 40;
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.rightMargin = 25;
            view.setLayoutParams(lp);
            // Only the indicator for the opening page starts white. The rest stay gray until
            // onPageSelected repaints them.
            view.setBackgroundResource(i == firstLocked ? R.drawable.white_right_round : R.drawable.gray_right_round);
            llIndication.addView(view);

            indicatorViews.add(view);
        }

        // The adapter and page listener are set up once. Adding the listener again on each reload
        // would register it a second time and call it twice per page change.
        if (pagerAdapter == null) {
            pagerAdapter = new StudyItemPagerAdapter(getSupportFragmentManager(), pageFragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(this);
        } else pagerAdapter.notifyDataSetChanged();

        // Opens on the computed stage; ViewPager clamps -1 to the first page.
        viewPager.setCurrentItem(firstLocked);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < indicatorViews.size(); i++) indicatorViews.get(i).setBackgroundResource(
                i == position ? R.drawable.white_right_round : R.drawable.gray_right_round);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {
    }

    @Override
    public void getToken(String accessToken) {
        token = accessToken;
        PrefsHelper.getInstance(this).putString("authorization", token);
        loadStageList();
    }

    @Override
    public void toLogin() {
        SessionManager.setLoggedIn(StudyPlanActivity.this, false);
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
        SessionManager.clearUserData();
        startActivity(new Intent(StudyPlanActivity.this, LoginActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        if (statisticsDb == null || UserBean.getInfor() == null) return;
        int duration = (int) ((pauseTime - resumeTime) / 1000L);
        StatisticsFatherBean statisticsFatherBean = new StatisticsFatherBean();
        StatisticsBean statisticsBean = new StatisticsBean();
        // The row is marked with module "1", is_local 1 and up_state 0. report_time is left empty,
        // and local_time is the moment of saving.
        statisticsBean.setModule_id("1");
        statisticsBean.setTime_difference(duration + "");
        statisticsBean.setReport_time("");
        statisticsFatherBean.setIs_local(1);
        statisticsFatherBean.setUser_id(UserBean.getInfor().getUser_id());
        statisticsFatherBean.setStatistics(statisticsBean);
        statisticsFatherBean.setLocal_time(System.currentTimeMillis() + "");
        statisticsFatherBean.setUp_state(0);
        boolean inserted = statisticsDb.insertStatistics(statisticsFatherBean);
        // The insert result is logged only in debug builds; a failed insert is otherwise silent.
        if (AppConfig.DEBUG) {
            if (inserted) {
                Log.e("StatisticsService", "定制课程学习了" + duration + "s");
            } else {
                Log.e("StatisticsService", "正音学习了插入失败");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.veltavel.chinlab.R.id.iv_back:
                finish();
                break;
            case com.veltavel.chinlab.R.id.btn_refresh:
                loadStageList();
                break;
            case com.veltavel.chinlab.R.id.entry_test_result:
                startActivity(new Intent(this, BaseReportActivity.class)
                        .putExtra("plan_id", planId)
                        .putExtra("view_type", 2));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While progressDialog2 is showing, every key press, back included, is consumed.
        if (progressDialog2 != null && progressDialog2.isShowing()) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFragmentMessage message) {
        if (message.isState()) loadStageList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventIntMessage message) {
        int position = message.getPosition();
        int currentItem = viewPager.getCurrentItem();
        viewPager.setCurrentItem(currentItem + position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves the shared fragment list. getItemPosition returns POSITION_NONE, so after a reload
     * notifyDataSetChanged drops and re-adds every page rather than keeping old fragments.
     * saveState returns null, so no page state is written into the pager's saved state.
     */
    class StudyItemPagerAdapter extends FragmentStatePagerAdapter {
        private final List<StudyItemFragment> fragments;

        public StudyItemPagerAdapter(FragmentManager fm, List<StudyItemFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the layout draw behind a transparent status bar instead of being inset below it.
        immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
    }
}
