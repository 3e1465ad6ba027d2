/*
 * Learning report screen with two tabs. Tapping tv_1 or tv_2 marks that tab as selected and calls
 * switchTab, which in one transaction hides every fragment created so far and then adds or shows
 * the chosen one in rl_container. Each fragment is created the first time its tab opens and is
 * kept afterwards. Between onResume and onPause the screen measures the time spent and stores it
 * in RecordStore as a local statistics record.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.fragment.ZyFragment1;
import com.veltavel.chinlab.studychinese.fragment.ZyFragment2;
import com.veltavel.chinlab.studychinese.model.UserBean;

public class ZyLearnReportActivity extends BaseAcitivity {

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    private ZyFragment1 fragment1;
    private ZyFragment2 fragment2;
    /**
     * Starts at -1 so that the first switchTab(0) from initView is not skipped as a repeat.
     */
    private int currentTab = -1;
    private RecordStore statisticsDb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zy_learn_report;
    }

    public void switchTab(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // Hiding every fragment first means the chosen one is the only one visible after commit.
        hideFragments(beginTransaction);
        switch (index) {
            case 0:
                if (fragment1 == null) {
                    fragment1 = new ZyFragment1();
                    beginTransaction.add(R.id.rl_container, fragment1);
                } else {
                    beginTransaction.show(fragment1);
                }
                break;
            case 1:
                if (fragment2 == null) {
                    fragment2 = new ZyFragment2();
                    beginTransaction.add(R.id.rl_container, fragment2);

                } else {
                    beginTransaction.show(fragment2);
                }
                break;
            // Any other index leaves both fragments hidden, yet currentTab still takes that index.
            default:
                break;
        }
        beginTransaction.commit();
        currentTab = index;
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (fragment1 != null) {
            transaction.hide(fragment1);
        }
        if (fragment2 != null) {
            transaction.hide(fragment2);
        }

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Tab 0 is marked as selected before its fragment is added, which matches the state
        // onViewClicked sets for tv_1.
        tv1.setSelected(true);
        switchTab(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
        // Held for onPause; while this is null, no time is recorded.
        statisticsDb = RecordStore.getInstance();
    }

    @OnClick({R.id.tv_1, R.id.tv_2, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                tv1.setSelected(true);
                tv2.setSelected(false);
                switchTab(0);
                break;
            case R.id.tv_2:
                tv2.setSelected(true);
                tv1.setSelected(false);
                switchTab(1);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Wall-clock times in milliseconds; onPause subtracts them to get the length of the visit.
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
            // Whole seconds, truncated: a resume at 10,000 ms and a pause at 73,500 ms give 63.
            int spend_times = (int) ((pauseTime - resumeTime) / 1000);
            StatisticsFatherBean spuiteBean = new StatisticsFatherBean();
            StatisticsBean spuiteUpBean = new StatisticsBean();
            // Module "2" tags the record. is_local 1, up_state 0 and an empty report_time mark it
            // as held locally for the later upload.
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
}
