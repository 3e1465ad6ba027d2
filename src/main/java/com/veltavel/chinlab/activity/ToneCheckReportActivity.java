/*
 * Shows a result report with two tabs that take turns in a single fragment container: a
 * tone-result fragment and a pinyin fragment. onCreate binds views, builds both fragments and
 * opens the tab chosen by the "lessonType" string extra. The tab images and the back arrow drive
 * switchTab or finish through onClick. Each onResume to onPause span is also stored in RecordStore
 * as a statistics record measured in seconds.
 */
package com.veltavel.chinlab.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.fragments.ResultPinyinFragment;
import com.veltavel.chinlab.fragments.ToneResultFragment;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.widget.Header;
import com.jaeger.library.StatusBarUtil;

public class ToneCheckReportActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_report_back)
    ImageView ivReportBack;

    @BindView(R.id.report_pinyin_btn)
    ImageView reportPinyinBtn;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    private Header header = null;
    private ImageView toneButton = null;
    private ImageView pinyinButton;

    private FragmentManager fragmentManager;
    private ToneResultFragment toneFragment;
    private ResultPinyinFragment pinyinFragment;

    /**
     * flag 0 shows the tone fragment and any other value shows the pinyin fragment; the two tab
     * images are swapped so only the active one uses its clicked drawable.
     */
    private void switchTab(int flag) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (flag) {
            case 0:
                // replace keeps exactly one fragment in the container; commit schedules the swap
                // rather than running it immediately.
                transaction.replace(R.id.report_fragment_container, toneFragment);
                toneButton.setImageResource(R.mipmap.shengdiao_click);
                pinyinButton.setImageResource(R.mipmap.pinyin_unclick);
                break;
            default:
                transaction.replace(R.id.report_fragment_container, pinyinFragment);
                pinyinButton.setImageResource(R.mipmap.pinyin_click);
                toneButton.setImageResource(R.mipmap.shengdiao_unclick);
                break;
        }
        transaction.commit();
    }

    private void initViews() {

        toneButton = (ImageView) findViewById(R.id.report_tone_btn);
        // This is the same view ButterKnife binds to reportPinyinBtn.
        pinyinButton = (ImageView) findViewById(R.id.report_pinyin_btn);

        toneButton.setOnClickListener(this);
        pinyinButton.setOnClickListener(this);
        // ivReportBack comes from ButterKnife, so initViews must run after ButterKnife.bind in
        // onCreate.
        ivReportBack.setOnClickListener(this);
    }

    private void initFragments() {
        pinyinFragment = new ResultPinyinFragment();
        toneFragment = new ToneResultFragment(this);

        int tabIndex = 0;
        // The caller must supply this string extra; if it is absent, the equals call below throws.
        String lessonTypeStr = getIntent().getStringExtra("lessonType");

        // Lesson types "8" and "9" open on the pinyin tab; every other value opens on the tone
        // tab.
        if (lessonTypeStr.equals("8") || lessonTypeStr.equals("9")) {
            tabIndex = 1;
        }

        switchTab(tabIndex);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, ll_back);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.report_tone_btn:
                switchTab(0);
                break;
            case R.id.report_pinyin_btn:
                switchTab(1);
                break;
            case R.id.iv_report_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tone_report_result);
        // Binding has to come before initViews, which uses the bound ivReportBack.
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        // Assigned here so that onPause, which checks for null, can store records.
        statisticsDatabase = RecordStore.getInstance();
        initViews();
        initFragments();

    }

    private RecordStore statisticsDatabase;

    /**
     * resumeTime is reset on every onResume, so each pause measures only the latest visible
     * stretch.
     */
    private long resumeTime;
    private long pauseTime;


    @Override
    protected void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        if (statisticsDatabase != null && UserBean.getInfor() != null) {
            // Milliseconds are truncated to whole seconds; for example, a resume at 10,000 and a
            // pause at 73,900 give 63,900 / 1000 = 63.
            int timeDifference = (int)((pauseTime - resumeTime)/1000);
            StatisticsFatherBean bean = new StatisticsFatherBean();
            StatisticsBean statisticsBean = new StatisticsBean();
            statisticsBean.setModule_id("2");
            statisticsBean.setTime_difference(""+timeDifference);
            statisticsBean.setReport_time("");
            // The record is marked local with up_state 0 and uses module id "2"; a report time is
            // not filled in.
            bean.setIs_local(1);
            bean.setUser_id(UserBean.getInfor().getUser_id());
            bean.setStatistics(statisticsBean);
            bean.setLocal_time(""+System.currentTimeMillis());
            bean.setUp_state(0);
            boolean isInserted = statisticsDatabase.insertStatistics(bean);
            // The insert result is logged only when ApiUrls.isTestServer is set.
            if (ApiUrls.isTestServer) {
                if (isInserted) {
                    Log.e("StatisticsService", "正字学习了" + timeDifference + "s");
                } else {
                    Log.e("StatisticsService", "正字学习了插入失败");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }
}
