/*
 * Shows a menu of construction lessons and records how long the screen stayed visible. ButterKnife
 * binds the title image, the back layout and 17 clickable views after the layout is set. onResume
 * stamps a start time, and onPause turns the elapsed time into a statistics row in RecordStore.
 * Each list image opens StudyConstructionActivity with lesson 13 and its own "weith" value, and
 * the back image closes the screen.
 */
package com.veltavel.chinlab.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.jaeger.library.StatusBarUtil;

/**
 * Holds no state beyond the bound views, the store and the two timestamps, so recreating it loses
 * only the current timing span.
 */
public class EntryConstructionActivity extends BaseActivity {

    @BindView(R.id.center_img_china)
    ImageView centerImgChina;

    /**
     * Taken from RecordStore.getInstance() in onCreate; onPause skips saving while this is null.
     */
    private RecordStore statisticsDb;  //正字学习数据库
    /**
     * Millisecond wall-clock stamps; only their difference is used, in onPause.
     */
    private long resumeTime,pauseTime;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    /**
     * Puts a fixed mipmap into the bound centre image, so it must run after ButterKnife.bind.
     */
    private void showTitleImage() {

        centerImgChina.setImageResource(R.mipmap.title_jiegou);

    }


    /**
     * Passes the bound ll_back layout to StatusBarUtil so the status bar turns translucent over
     * it.
     */
    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, ll_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the generated binder looks up every view
        // in it and fails if one is missing.
        setContentView(R.layout.activity_entry_construction);
        ButterKnife.bind(this);
        statisticsDb =RecordStore.getInstance();
        showTitleImage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Taken on every pause, so each record covers only the span since the most recent
        // onResume.
        pauseTime = System.currentTimeMillis();
        //存入数据库
        if(statisticsDb!=null&& UserBean.getInfor()!=null){
            // Integer division truncates. A resume at 1,000,000 ms and a pause at 1,125,400 ms
            // give 125,400 / 1000 = 125 seconds.
            int seconds = (int) ((pauseTime - resumeTime) / 1000);
            //统计数据
            StatisticsFatherBean statistics=new StatisticsFatherBean();
            StatisticsBean sunBean=new StatisticsBean();
            // The module id, timing string and flags are stored as given here; this class never
            // reads them back.
            sunBean.setModule_id("3");
            sunBean.setTime_difference(seconds+"");
            sunBean.setReport_time("");
            statistics.setIs_local(1);
            statistics.setUser_id(UserBean.getInfor().getUser_id());
            statistics.setStatistics(sunBean);
            statistics.setLocal_time(System.currentTimeMillis()+"");
            statistics.setUp_state(0);
            // The insert result is used only for logging, and a failed insert is not retried.
            boolean isSuccess=statisticsDb.insertStatistics(statistics);
            // Logging runs only when the test-server switch is on.
            if(ApiUrls.isTestServer){
                if(isSuccess){
                    Log.e("StatisticsService","正字学习了"+seconds+"s");
                }else{
                    Log.e("StatisticsService","正字学习了"+"插入失败");
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resets the start stamp on each return to the foreground, so time spent paused is never
        // counted.
        resumeTime=System.currentTimeMillis();
    }


    /**
     * These 17 ids must match the listeners set up in EntryConstructionActivity_ViewBinding; an id
     * added here without a binding entry would never reach this method.
     */
    @OnClick({R.id.left_img, R.id.iv_construction_list_bw1, R.id.iv_construction_list_bw2, R.id.iv_construction_list_bw3, R.id.iv_construction_list_bw4, R.id.iv_construction_list_bw5, R.id.iv_construction_list_bw6, R.id.iv_construction_list_bw7, R.id.iv_construction_list_sx, R.id.iv_construction_list_sxy, R.id.iv_construction_list_sxzy, R.id.iv_construction_list_szx, R.id.iv_construction_list_szy, R.id.iv_construction_list_zsx, R.id.iv_construction_list_zy, R.id.iv_construction_list_zyx, R.id.iv_construction_list_zzy})
    public void onViewClicked(View view) {
        // Each of the 16 list images sends a different "weith" value, covering 0 through 15 once
        // each. For example, bw1 sends 9 and zy sends 0.
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.iv_construction_list_bw1:
                startActivity(new Intent(this, StudyConstructionActivity.class).putExtra("lesson", 13).putExtra("weith", 9));
                break;

            case R.id.iv_construction_list_bw2:
                startActivity(new Intent(this, StudyConstructionActivity.class).putExtra("lesson", 13).putExtra("weith", 10));
                break;

            case R.id.iv_construction_list_bw3:
                startActivity(new Intent(this, StudyConstructionActivity.class).putExtra("lesson", 13).putExtra("weith", 11));
                break;

            case R.id.iv_construction_list_bw4:
                startActivity(new Intent(this, StudyConstructionActivity.class).putExtra("lesson", 13).putExtra("weith", 12));
                break;

            case R.id.iv_construction_list_bw5:
                startActivity(new Intent(this, StudyConstructionActivity.class).putExtra("lesson", 13).putExtra("weith", 13));
                break;

            case R.id.iv_construction_list_bw6:
                startActivity(new Intent(this, StudyConstructionActivity.class).putExtra("lesson", 13).putExtra("weith", 14));
                break;

            case R.id.iv_construction_list_bw7:
                startActivity(new Intent(this, StudyConstructionActivity.class).putExtra("lesson", 13).putExtra("weith", 15));
                break;

            case R.id.iv_construction_list_sx:
                startActivity(new Intent(this, StudyConstructionActivity.class).putExtra("lesson", 13).putExtra("weith", 2));
                break;

            case R.id.iv_construction_list_sxy:
                startActivity(new Intent(this, StudyConstructionActivity.class).putExtra("lesson", 13).putExtra("weith", 5));
                break;

            case R.id.iv_construction_list_sxzy:
                startActivity(new Intent(this, StudyConstructionActivity.class).putExtra("lesson", 13).putExtra("weith", 6));
                break;

            case R.id.iv_construction_list_szx:
                startActivity(new Intent(this, StudyConstructionActivity.class).putExtra("lesson", 13).putExtra("weith", 3));
                break;

            case R.id.iv_construction_list_szy:
                startActivity(new Intent(this, StudyConstructionActivity.class).putExtra("lesson", 13).putExtra("weith", 7));
                break;

            case R.id.iv_construction_list_zsx:
                startActivity(new Intent(this, StudyConstructionActivity.class).putExtra("lesson", 13).putExtra("weith", 4));
                break;

            case R.id.iv_construction_list_zy:
                startActivity(new Intent(this, StudyConstructionActivity.class).putExtra("lesson", 13).putExtra("weith", 0));
                break;

            case R.id.iv_construction_list_zyx:
                startActivity(new Intent(this, StudyConstructionActivity.class).putExtra("lesson", 13).putExtra("weith", 8));
                break;

            case R.id.iv_construction_list_zzy:
                startActivity(new Intent(this, StudyConstructionActivity.class).putExtra("lesson", 13).putExtra("weith", 1));
                break;

        }
    }
}
