/*
 * Shows one lesson's test report. initView reads the lesson number, begins a fragment transaction,
 * builds the ApiService, loads the stored token and calls loadTestReport. When no token is held,
 * loadTestReport fetches one first; getToken stores it and calls loadTestReport again. On success,
 * showReport picks the fragment for the lesson and commits the pending transaction into
 * rl_container_zy. onResume and onPause store the time spent as a local statistics row in
 * RecordStore.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.LifecycleEvent;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.ZyReportBean;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.fragment.ZyStudyFragment1;
import com.veltavel.chinlab.studychinese.fragment.ZyStudyFragment2;
import com.veltavel.chinlab.studychinese.fragment.ZyStudyFragment3;
import com.veltavel.chinlab.studychinese.fragment.ZyStudyFragment4;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ZyReportActivity extends BaseAcitivity implements TokenCallback {
    /**
     * Lesson number from the launching Intent, or 0 when it is absent; showReport adds a fragment
     * only for 1, 3, 7, 8 and 9.
     */
    private int lesson;
    private ApiService apiService;
    /**
     * Read once in initView from the "authorization" preference and replaced by getToken.
     */
    private String sessionToken;
    private RecordStore statisticsDb;
    /**
     * Begun once in initView and used later by showReport when the report arrives.
     */
    private FragmentTransaction fragmentTransaction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zy_report;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        lesson = getIntent().getIntExtra("lesson", 0);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        sessionToken = PrefsHelper.getInstance(this).getString("authorization");
        statisticsDb = RecordStore.getInstance();
        loadTestReport();

    }

    @Override
    public void toLogin() {

    }

    private void loadTestReport() {
        // With no user, toLogin is called and no request is sent.
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }
        // A missing or empty token is fetched first; getToken then calls this method again.
        if (sessionToken == null || TextUtils.isEmpty(sessionToken)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            return;
        }
        // Runs on the io scheduler, delivers on the main thread and is disposed when the activity
        // is destroyed.
        apiService.getUserTestReport(sessionToken, UserBean.getInfor().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<ZyReportBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ZyReportBean zyReportBean) {
                        // Only state codeZero builds the report. Any other state leaves the screen
                        // empty and shows no message.
                        if (zyReportBean.getState().equals(ConstantCodes.codeZero)) {
                            showReport(zyReportBean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error states are checked in order: code10021 refreshes the token and
                        // retries through getToken, code10004 goes to toLogin, and code9001 shows
                        // the error dialog. Any other state, and any error that is not a
                        // ResultException, falls through to the generic network message.
                        if (e instanceof ResultException) {
                            String state = ((ResultException) e).getState();
                            if (state.equals(ConstantCodes.code10021)) {
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), ZyReportActivity.this);
                                return;
                            } else if (state.equals(ConstantCodes.code10004)) {
                                toLogin();
                                return;
                            } else if (state.equals(ConstantCodes.code9001)) {
                                showErrorDialog();
                                return;
                            }

                        }
                        SnackbarUtils.showErrorMessage(ZyReportActivity.this, getResources().getString(R.string.net_base_wrong));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showReport(final ZyReportBean.DataBean data) {
        // The lesson number picks both the data field and the fragment: 1 puts user_single in
        // ZyStudyFragment1, 3 puts user_double in ZyStudyFragment2 and 7 puts recognition in
        // ZyStudyFragment3. Lessons 8 and 9 put dictation1 and dictation2 in ZyStudyFragment4. For
        // any other lesson nothing is committed.
        if (lesson == 8) {
            final ZyReportBean.DataBean.Dictation1Bean dictation1 = data.getDictation1();
            // commitAllowingStateLoss lets the commit go through even if the activity's state was
            // saved while the request was running; in that case the added fragment is not part of
            // the saved state.
            fragmentTransaction.add(R.id.rl_container_zy, ZyStudyFragment4.newInstance(dictation1)).commitAllowingStateLoss();
        } else if (lesson == 1) {
            final ZyReportBean.DataBean.Single user_single = data.getUser_single();
            fragmentTransaction.add(R.id.rl_container_zy, ZyStudyFragment1.newInstance(user_single)).commitAllowingStateLoss();
        } else if (lesson == 3) {
            final ZyReportBean.DataBean.Single user_double = data.getUser_double();
            fragmentTransaction.add(R.id.rl_container_zy, ZyStudyFragment2.newInstance(user_double)).commitAllowingStateLoss();
        } else if (lesson == 7) {
            final ZyReportBean.DataBean.Single recognition = data.getRecognition();
            fragmentTransaction.add(R.id.rl_container_zy, ZyStudyFragment3.newInstance(recognition)).commitAllowingStateLoss();
        } else if (lesson == 9) {
            final ZyReportBean.DataBean.Dictation1Bean dictation2 = data.getDictation2();
            fragmentTransaction.add(R.id.rl_container_zy, ZyStudyFragment4.newInstance(dictation2)).commitAllowingStateLoss();
        }


    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    @Override
    public void getToken(String token) {
        sessionToken = token;
        // Stored under "authorization", the same key initView reads, so the next launch uses this
        // token.
        PrefsHelper.getInstance(this).putString("authorization", sessionToken);
        // Retries the report request with the new token.
        loadTestReport();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
    }

    /**
     * Wall-clock milliseconds; onPause subtracts them to get the length of the visit.
     */
    private long resumeTime;
    private long pauseTime;

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // Store the time spent on this screen for later upload
        if (statisticsDb != null && UserBean.getInfor() != null) {
            // Whole seconds, truncated: a resume at 1,000 ms and a pause at 4,900 ms give 3.
            int spend_times = (int) ((pauseTime - resumeTime) / 1000);
            StatisticsFatherBean spuiteBean = new StatisticsFatherBean();
            StatisticsBean spuiteUpBean = new StatisticsBean();
            // Uses the same module "2" and the same local, not-yet-uploaded flags as the learning
            // report screen.
            spuiteUpBean.setModule_id("2");
            spuiteUpBean.setTime_difference("" + spend_times);
            spuiteUpBean.setReport_time("");
            spuiteBean.setIs_local(1);
            spuiteBean.setUser_id(UserBean.getInfor().getUser_id());
            spuiteBean.setStatistics(spuiteUpBean);
            spuiteBean.setLocal_time("" + System.currentTimeMillis());
            spuiteBean.setUp_state(0);
            boolean isOK = statisticsDb.insertStatistics(spuiteBean);
            // The insert result is logged only when the app points at the test server.
            if (ApiUrls.isTestServer) {
                if (isOK) {
                    Log.e("StatisticsService", "正字学习了" + spend_times + "s");
                } else {
                    Log.e("StatisticsService", "正字学习了插入失败");
                }
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
