/*
 * Lists the learning groups of one study stage in a two-column grid and sends taps to the study,
 * report or analysis screens. Each onResume reloads the groups with the cached auth token. When no
 * token is cached, it first asks TokenFetcher for one, and getToken retries the load. Each
 * onResume also checks whether to show a top tip and restarts the dwell timer that onPause turns
 * into a local statistics row. showStages refreshes the adapter and builds a reminder dialog when
 * the first group has userIdentification 0; once that dialog exists, normal and locked taps show
 * it instead of going on. Tap handlers store the chosen group's id, learn time, rate and
 * last-group flag in fields before calling StudyStageListPermissions, and the open* methods copy
 * those fields into intent extras.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.adapter.StudyStageListAdapter;
import com.veltavel.chinlab.bean.MaterialGroupListBean;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.VideoTipBean;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.StageActionListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

public class StudyStageListActivity extends BaseAcitivity implements View.OnClickListener, TokenCallback, ConfirmListener, StageActionListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.entry_test_result)
    ImageView entryTestResult;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private StudyStageListAdapter stageAdapter;
    /**
     * Copied from the launching intent in initView and passed on unchanged to the study and report
     * screens.
     */
    private String stageId, stageNo, planId, isLastStage;
    private ApiService apiService;
    private AlertDialog alertDialog;
    private String authToken;

    /**
     * Replaced as a whole by showStages; tap handlers index it by adapter position, so it has to
     * be the same list the adapter shows.
     */
    private List<MaterialGroupListBean.GroupsBean> groups = new ArrayList<>();
    private String materialGroupId, groupId;
    private String learnTime, isLast;
    /**
     * "1" when the tapped group is the last one in the stage, "2" otherwise; forwarded as
     * is_lastMtGroup.
     */
    private String isLastMtGroup;
    private String currentRate;
    private String rate;
    private RecordStore statisticsDao;
    /**
     * startTime is set at the end of onResume and endTime in onPause; their difference becomes the
     * recorded seconds.
     */
    private long startTime;
    private long endTime;
    private int position;

    /**
     * One handler serves the back icon, the refresh button, the stage report icon and the close
     * icon inside the reminder dialog, which showVipEndDialog wires to this method.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Refresh runs the same load as onResume.
            case R.id.btn_refresh:
                loadStageGroups();
                break;
            // view_type 1 marks the stage-wide report. openStageReport opens the same screen with
            // 0 for a single group.
            case R.id.entry_test_result:
                intent = new Intent(StudyStageListActivity.this, BaseReportActivity.class);
                intent.putExtra("plan_id", planId);
                intent.putExtra("stage_id", stageId);
                intent.putExtra("view_type", 1);
                intent.putExtra("is_lastStage", isLastStage);
                startActivity(intent);
                break;
            // Dismissing only hides the dialog; alertDialog keeps its reference, so the next stage
            // tap shows it again.
            case R.id.iv_close:
                if (alertDialog != null) alertDialog.dismiss();
                break;
        }
    }

    /**
     * While the reminder dialog exists, a tap only shows it. Otherwise, with 4 groups, position 3
     * gets "1" and position 2 gets "2", and both go straight to the permission request. Position 0
     * gets "2" and first opens a start dialog, whose confirm() goes on to the same request. With a
     * single group, position 0 is also the last, so no start dialog appears.
     */
    @Override
    public void onStageClick(String gmId, int position) {
        // Set before any branch so that confirm(), called later from the start dialog, opens the
        // group tapped here.
        this.groupId = gmId;
        learnTime = groups.get(position).getLearn_time();
        currentRate = groups.get(position).getRate();
        this.position = position;
        if (alertDialog != null) {
            alertDialog.show();
        } else {
            if (position == groups.size() - 1) {
                isLastMtGroup = "1";//1为当前阶段最后一个章节
            } else {
                isLastMtGroup = "2";//2为当前阶段非最后一个章节
                if (position == 0) {//第一个章节弹出是否新开始的dailog
                    CustomDialog dialog = new CustomDialog(StudyStageListActivity.this, R.style.mystyle, R.layout.back_dialog_layout);
                    // The message depends on whether this is the last stage, as passed in
                    // is_lastStage.
                    dialog.setText(!isLastStage.equals("1") ? R.string.study_tips_1 : R.string.study_tips, R.string.btn_cancel, R.string.begin_study);
                    dialog.setListener(StudyStageListActivity.this);
                    dialog.show();
                    return;
                }
            }
            StudyStageListPermissions.askThirdStagePermission(this);
        }
    }

    /**
     * A finished group skips the reminder dialog and the start dialog and uses a different
     * permission request than onStageClick; the last-group flag follows the same rule.
     */
    @Override
    public void onFinishedStageClick(String mtgId, int position) {
        this.groupId = mtgId;
        learnTime = groups.get(position).getLearn_time();
        currentRate = groups.get(position).getRate();
        this.position = position;
        if (position == groups.size() - 1) {
            isLastMtGroup = "1";//1为当前阶段最后一个章节
        } else {
            isLastMtGroup = "2";//2为当前阶段非最后一个章节
        }
        StudyStageListPermissions.askSecondStagePermission(this);
    }

    /**
     * A locked tap never opens anything. The reminder dialog comes first; without it, a snackbar
     * says a check is needed or the stage is locked, depending on needTest.
     */
    @Override
    public void onLockedStageClick(boolean needTest) {
        if (alertDialog != null) {
            alertDialog.show();
        } else
            SnackbarUtils.showErrorMessage(StudyStageListActivity.this, needTest ? getResources().getString(R.string.need_check) : getResources().getString(R.string.stage_locked));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_stage_list;
    }

    /**
     * Copies the stage context from the launching intent and sets up the title, API client and
     * cached token; loadStageGroups relies on apiService and authToken from here.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        ivBack.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        entryTestResult.setOnClickListener(this);
        stageId = getIntent().getStringExtra("stage_id");
        stageNo = getIntent().getStringExtra("stage_no");
        planId = getIntent().getStringExtra("plan_id");
        isLastStage = getIntent().getStringExtra("is_lastStage");
        rate = getIntent().getStringExtra("rate");
        // A missing or empty stage_id shows an error and finishes before the DAO, client or token
        // are set up.
        if (stageId == null || TextUtils.isEmpty(stageId)) {
            SnackbarUtils.showErrorMessage(StudyStageListActivity.this, getResources().getString(R.string.data_erro));
            finish();
            return;
        }
        statisticsDao = RecordStore.getInstance();
        // stage_no "3" shows level_stage_2, "2" shows level_stage_1, and any other non-null value
        // shows level_stage_0; null leaves the layout's title.
        if (stageNo != null) {
            if (stageNo.equals("3")) {
                tv_title.setText(R.string.level_stage_2);
            } else if (stageNo.equals("2")) {
                tv_title.setText(R.string.level_stage_1);
            } else {
                tv_title.setText(R.string.level_stage_0);
            }
        }
        apiService = RetrofitClient.getInstance(this).
                getRetrofit().create(ApiService.class);
        //获取本地缓存token
        authToken = PrefsHelper.getInstance(StudyStageListActivity.this).getString("authorization");
    }

    /**
     * Without a cached token this only requests one: TokenFetcher reports back through getToken,
     * which stores the token and calls this method again. With a token, it fetches the groups for
     * stageId on an IO thread, handles the result on the main thread and disposes on DESTROY.
     */
    private void loadStageGroups() {
        if (authToken == null || TextUtils.isEmpty(authToken)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), StudyStageListActivity.this);
        } else {
            apiService
                    .getMaterialGroupList(authToken, stageId, UserBean.getInfor().getUser_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(StudyStageListActivity.this)
                            .disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer<MaterialGroupListBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(MaterialGroupListBean value) {
                            // Only state codeZero with non-null data updates the list; other
                            // states change nothing except the error layout below.
                            if (value.getState().equals(ConstantCodes.codeZero)) {
                                if (value.getData() != null) {
                                    // showStages reads the first and last element, so an empty
                                    // list throws there; the exception is only printed.
                                    try {
                                        showStages(value.getData(), value.getNowtime());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Any response that arrives, whatever its state, hides the
                            // network-error layout.
                            if (rl_net_error != null)
                                rl_net_error.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // code10021 fetches a fresh token, which reloads through getToken;
                            // code10004 clears the session and goes to login; code9001 calls
                            // showErrorDialog; any other state is dropped.
                            if (e instanceof ResultException) {
                                String result = ((ResultException) e).getState();
                                if (result.equals(ConstantCodes.code10021)) {//token失效，需要重新拿token
                                    TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), StudyStageListActivity.this);
                                } else if (result.equals(ConstantCodes.code10004)) {
                                    SessionManager.clearUserData();
                                    SessionManager.setLoggedIn(StudyStageListActivity.this, false);
                                    toLogin();
                                } else if (result.equals(ConstantCodes.code9001)) {
                                    showErrorDialog();
                                }
                            } else if (e instanceof ConnectException) {//无网
                                if (rl_net_error != null)
                                    rl_net_error.setVisibility(View.VISIBLE);
                            } else {
                                SnackbarUtils.showErrorMessage(StudyStageListActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Sends the stage and plan context, plus materialGroupId and isLast, to AnalysisActivity.
     */
    void openAnalysis() {
        Intent intent = new Intent(StudyStageListActivity.this, AnalysisActivity.class);
        intent.putExtra("stage_id", stageId);
        intent.putExtra("gm_id", materialGroupId);
        intent.putExtra("plan_id", planId);
        intent.putExtra("is_last", isLast);
        intent.putExtra("is_lastStage", isLastStage);
        startActivity(intent);

    }

    /**
     * Starts study of the tapped group with type "0", passing its learn time as total_time and its
     * rate; it relies on the fields set by onStageClick or onFinishedStageClick.
     */
    void openCorpusStudy() {
        Intent intent = new Intent(StudyStageListActivity.this, CorpusStudy3Activity.class);
        intent.putExtra("stage_id", stageId);
        intent.putExtra("gm_id", groupId);
        intent.putExtra("is_lastMtGroup", isLastMtGroup);
        intent.putExtra("is_lastStage", isLastStage);
        intent.putExtra("plan_id", planId);
        intent.putExtra("type", "0");
        intent.putExtra("total_time", learnTime);
        intent.putExtra("rate", currentRate);
        intent.putExtra("stage_no", stageNo);
        startActivity(intent);
    }

    /**
     * Positive button of the start dialog shown for position 0 in onStageClick; it goes on to the
     * same permission request as other unfinished groups.
     */
    @Override
    public void confirm() {
        StudyStageListPermissions.askThirdStagePermission(this);
    }

    //打开报告页面
    void openStageReport() {
        // Opens the same report screen as the entry_test_result icon, but with view_type 0 and the
        // tapped group's id, flag and learn time.
        Intent intent = new Intent(StudyStageListActivity.this, BaseReportActivity.class);
        intent.putExtra("stage_id", stageId);
        intent.putExtra("group_id", groupId);
        intent.putExtra("is_lastMtGroup", isLastMtGroup);
        intent.putExtra("is_lastStage", isLastStage);
        intent.putExtra("plan_id", planId);
        intent.putExtra("stage_no", stageNo);
        intent.putExtra("type", "0");
        intent.putExtra("total_time", learnTime);
        intent.putExtra("view_type", 0);
        startActivity(intent);
    }

    /**
     * The adapter and its 2-column grid are built on the first load and reused afterwards through
     * setGroups. The report icon shows only when the last group carries a rate. The list must be
     * non-empty, because the first and last elements are read.
     */
    private void showStages(List<MaterialGroupListBean.GroupsBean> groups, String nowTime) {
        this.groups.clear();
        // The old list is emptied before the field points at the new one; the adapter gets the new
        // list through its constructor or through setGroups.
        this.groups = groups;
        if (groups.get(groups.size() - 1).getRate() != null) {//最后一项包含评测结果
            entryTestResult.setVisibility(View.VISIBLE);
        } else {
            entryTestResult.setVisibility(View.GONE);
        }
        if (stageAdapter == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerview.setLayoutManager(layoutManager);
            stageAdapter = new StudyStageListAdapter(this, groups, stageNo, this);
            recyclerview.setAdapter(stageAdapter);
        } else {
            stageAdapter.setGroups(groups);
        }
        // The dialog is only built here, not shown. It appears on the next stage tap or on
        // onLockedStageClick.
        if (groups.get(0).getUserIdentification() == 0) {
            showVipEndDialog();
        }
    }

    //查询是否需要显示顶部提示
    private void checkVipStatus() {
        // Asks the server whether the top tip applies: status 1 shows it, and errors are ignored.
        // Because this runs on every onResume, each return to the screen can show the tip again.
        apiService
                .getVideoUnlockTip(authToken, UserBean.getInfor().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(StudyStageListActivity.this)
                        .disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<VideoTipBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VideoTipBean value) {
                        if (value.getState().equals(ConstantCodes.codeZero)) {
                            if (value.getData().getStatus() == 1) {
                                showTopTip();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showTopTip() {
        // The close listener below captures this snackbar, so the tip's own close icon can dismiss
        // it.
        Snackbar snack = Snackbar.with(this);// 消息栏上下文环境
        View v = LayoutInflater.from(this).inflate(R.layout.top_tip, null);// 设置消息栏的布局为自定义的布局
        View iv_close = v.findViewById(R.id.iv_close);
        snack.addView(v);
        // Shows the custom tip at the top, centred, and lets the user swipe it away.
        snack.position(Snackbar.SnackbarPosition.TOP)
                .margin(10, 60, 10, 10)
                .swipeToDismiss(true)
                .setGravity(Gravity.CENTER);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snack.dismiss();
            }
        });
        SnackbarManager.show(snack);

    }

    //vip结束提醒dialog
    private void showVipEndDialog() {
        // The close icon uses this activity's onClick, whose iv_close case dismisses the dialog;
        // touching outside does not close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(StudyStageListActivity.this);
        View v = LayoutInflater.from(StudyStageListActivity.this).inflate(R.layout.vip_end_layout, null);
        ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
        TextView desc = (TextView) v.findViewById(R.id.tv_desc);
        // ApiUrls.enabledFlag picks which description text the reminder shows.
        desc.setText(ApiUrls.enabledFlag ? R.string.vip_tip_des : R.string.vip_tip_des_wechat);
        iv_close.setOnClickListener(this);
        builder.setView(v);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    void noOp() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the ImmersionBar instance from the base class to make the status bar transparent
        // without fitting system windows, so the layout draws beneath it.
        immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
    }

    void showPermissionTip() {
        SnackbarUtils.showErrorMessage(StudyStageListActivity.this, getResources().getString(R.string.define_permission));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Writes one local statistics row per pause: module "1", the seconds since the last onResume,
     * is_local 1, up_state 0 and the current millis as local_time. For example, resuming at
     * 1,000,000 ms and pausing at 1,065,400 ms records 65, because integer division drops the
     * remainder. Nothing is written when the DAO or the user info is null.
     */
    @Override
    protected void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        if (statisticsDao != null && UserBean.getInfor() != null) {
            int duration = (int) ((endTime - startTime) / 1000);
            StatisticsFatherBean bean = new StatisticsFatherBean();
            StatisticsBean statisticsBean = new StatisticsBean();
            statisticsBean.setModule_id("1");
            statisticsBean.setTime_difference(duration + "");//停留时长,单位秒
            statisticsBean.setReport_time("");//报告时间
            bean.setIs_local(1);
            bean.setUser_id(UserBean.getInfor().getUser_id());
            bean.setStatistics(statisticsBean);
            bean.setLocal_time(System.currentTimeMillis() + "");
            bean.setUp_state(0);
            boolean isInsert = statisticsDao.insertStatistics(bean);
            // The insert result is logged only when ApiUrls.isTestServer is set.
            if (ApiUrls.isTestServer) {
                if (isInsert == true) {
                    Log.e("StatisticsService", "定制课程学习了" + duration + "s");
                } else {
                    Log.e("StatisticsService", "正音学习了插入失败");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results to StudyStageListPermissions, the helper that
        // made the requests.
        StudyStageListPermissions.handleStagePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateLanguage();
        loadStageGroups();
        checkVipStatus();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void getToken(String authrize) {
        authToken = authrize;
        // Saved under "authorization", the key initView reads on the next creation.
        PrefsHelper.getInstance(StudyStageListActivity.this).putString("authorization", authToken);
        // Retries the group load that needed the token.
        loadStageGroups();
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {
    }

    /**
     * Starts the login screen, finishes every other open activity through MyApplication, then
     * clears the stored session and marks the user logged out.
     */
    @Override
    public void toLogin() {
        Intent intent1 = new Intent(StudyStageListActivity.this, LoginActivity.class);
        startActivity(intent1);
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
        SessionManager.clearUserData();
        SessionManager.setLoggedIn(this, false);
    }
}
