/*
 * Shows a three-stage study plan as a day or night scene, chosen from the device clock, where lock
 * icons and decorations reflect which stages the server reports as unlocked. initView loads the
 * stage list with a stored token; when the token is missing or rejected, TokenFetcher is called
 * and its getToken callback stores the new token and reloads the list. Tapping a stage background
 * calls openStage, which opens StudyStageListActivity only when the stage has a true prefs flag
 * and an existing folder; otherwise it shows a dialog whose confirm runs storage and network
 * checks before asking for storage permission. Downloading runs createStageDirAndDownload, then
 * downloadStageFiles, then startFileDownloads, which share selectedStageIndex, currentStage,
 * downloadItems, downloadUrls and the two counters. onResume and onPause bracket each visit and
 * write its length to RecordStore.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.bean.DownLoadBean;
import com.veltavel.chinlab.bean.DownLoadListBean;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.StudyStageBean;
import com.veltavel.chinlab.bean.StudyStageListBean;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.constant.DimensionConfig;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.util.ImageUtils;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.message.EventFragmentMessage;
import com.veltavel.chinlab.studychinese.message.EventIntMessage;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AppUtils;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定制课程 阶段切换UI实现
 */
public class StudyPlanNewActivity extends BaseAcitivity implements View.OnClickListener, TokenCallback, ConfirmListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The day and night sets mirror each other view for view; updateSceneVisibility changes only
     * the set that matches isDaytime at the moment it runs.
     */
    @BindView(R.id.iv_daytime_lock_3)
    ImageView iv_daytime_lock_3;//第三阶段锁
    @BindView(R.id.iv_daytime_lock_2)
    ImageView iv_daytime_lock_2;//第二阶段锁
    @BindView(R.id.iv_daytime_bg_1)
    ImageView iv_daytime_bg_1;//第一阶段背景
    @BindView(R.id.iv_daytime_bg_2)
    ImageView iv_daytime_bg_2;//第二阶段背景
    @BindView(R.id.iv_daytime_bg_3)
    ImageView iv_daytime_bg_3;//第三阶段背景
    @BindView(R.id.iv_daytime_bigtree)
    ImageView iv_daytime_bigtree;//大树及果实
    @BindView(R.id.iv_daytime_smalltree)
    ImageView iv_daytime_smalltree;//小树
    @BindView(R.id.iv_daytime_sun)
    ImageView iv_daytime_sun;//太阳
    @BindView(R.id.iv_daytime_deer)
    ImageView iv_daytime_deer;//小鹿

    @BindView(R.id.iv_nighte_lock_3)
    ImageView iv_nighte_lock_3;//第三阶段锁
    @BindView(R.id.iv_nighte_lock_2)
    ImageView iv_nighte_lock_2;//第二阶段锁
    @BindView(R.id.iv_nighte_bg_1)
    ImageView iv_nighte_bg_1;//第一阶段背景
    @BindView(R.id.iv_nighte_bg_2)
    ImageView iv_nighte_bg_2;//第二阶段背景
    @BindView(R.id.iv_nighte_bg_3)
    ImageView iv_nighte_bg_3;//第三阶段背景
    @BindView(R.id.iv_nighte_bigtree)
    ImageView iv_nighte_bigtree;//大树及果实
    @BindView(R.id.iv_nighte_smalltree)
    ImageView iv_nighte_smalltree;//小树
    @BindView(R.id.iv_nighte_sun)
    ImageView iv_nighte_sun;//太阳
    @BindView(R.id.iv_nighte_deer)
    ImageView iv_nighte_deer;//小鹿

    @BindView(R.id.rl_daytime)
    RelativeLayout rl_daytime;//日场景
    @BindView(R.id.rl_nighte)
    RelativeLayout rl_nighte;//夜晚场景

    /**
     * refreshStageViews makes this visible only when the last stage's count reads "n/n", and no
     * code in this class hides it again.
     */
    @BindView(R.id.entry_test_result)
    ImageView entryTestResult;//查看阶段测试结果
    /**
     * openStage sets this to 0, 1 or 2 before any download dialog appears, and
     * createStageDirAndDownload reads it later to pick currentStage, so the value must outlive the
     * dialogs and the permission request.
     */
    private int selectedStageIndex; //记录的是选择那一个阶段的位置

    /**
     * The RecordStore singleton, used only in onPause to store visit durations.
     */
    private RecordStore statisticsDao;
    /**
     * resumeTimeMillis and pauseTimeMillis bound one visible period; onPause turns their
     * difference into seconds.
     */
    private long resumeTimeMillis;
    private long pauseTimeMillis;
    private ApiService apiService;
    private String planId;
    /**
     * Set only in createStageDirAndDownload; the download request, the target folder, each file
     * path and the finished flag in prefs all take this stage's id.
     */
    private StudyStageBean currentStage;
    /**
     * Stays null until the first response with state codeZero, and openStage ignores taps while it
     * is null. Other code indexes entries 0 to 2 and the last entry directly, so it expects at
     * least three stages.
     */
    private List<StudyStageBean> stageList;  //记录阶段的列表数据
    /**
     * Read from the prefs key "authorization" in initView and replaced by getToken; an empty value
     * makes loadStageList fetch a token first.
     */
    private String accessToken;
    private int defaultSceneStage = 2;
    private int defaultLockStage = 2;
    private int defaultUnlockStage = 1;

    /**
     * openStage sets "1" for index 2 and "2" otherwise, and it is forwarded as the "is_lastStage"
     * extra.
     */
    String lastStageFlag = "";//是否是最后一个阶段，"1"为是，"2"为否
    /**
     * Holds the server's file list for currentStage; downloadStageFiles replaces the reference,
     * and startFileDownloads swaps it for a filtered copy.
     */
    private List<DownLoadBean> downloadItems = new ArrayList<>();
    /**
     * completedDownloads and downloadFailed are shared by the completed and error callbacks,
     * updated under a lock on the activity, and reset at the start of each batch.
     */
    private int completedDownloads = 0;
    private boolean downloadFailed = false;
    private List<String> pendingNames = new ArrayList<>();
    private List<String> pendingUrls = new ArrayList<>();
    /**
     * A set, so a repeated link is counted once: links a, b, a give a size of 2. Its size is both
     * the dialog maximum and the count at which the batch is treated as finished.
     */
    private Set<String> downloadUrls = new HashSet<>();
    private ProgressDialog loadingDialog;
    private ProgressDialog downloadDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_plan_new;
    }

    @Override
    public void initView() {
        // Must run before any bound field is touched; every listener registration below
        // dereferences a bound view.
        ButterKnife.bind(this);
        // Sent with getStageList and forwarded to the stage list and report screens; it is null if
        // the caller left out "plan_id".
        planId = getIntent().getStringExtra("plan_id");
        ivBack.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        entryTestResult.setOnClickListener(this);
        // Day and night backgrounds share one listener, and onClick maps each pair to the same
        // stage index.
        iv_daytime_bg_1.setOnClickListener(this);
        iv_daytime_bg_2.setOnClickListener(this);
        iv_daytime_bg_3.setOnClickListener(this);
        iv_nighte_bg_1.setOnClickListener(this);
        iv_nighte_bg_2.setOnClickListener(this);
        iv_nighte_bg_3.setOnClickListener(this);
        statisticsDao = RecordStore.getInstance();
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        // An empty value here makes the first loadStageList fetch a token instead of requesting
        // stages.
        accessToken = PrefsHelper.getInstance(this).getString("authorization");
        loadingDialog = getProgressDialog();
        initProgressDialogs();
        showDaytimeScene(isDaytime());
        // The request is asynchronous, so the scene keeps its layout defaults until a successful
        // response calls refreshStageViews.
        loadStageList();

    }

    /**
     * 开启阶段：已解锁且已下载文件的进入阶段列表，未下载的提示下载；未解锁的弹框提示
     */
    private void openStage(int index) {
        // Taps before the first successful load are ignored, since there is no lock state to check
        // yet.
        if (stageList == null) {
            return;
        }
        // Stored before any dialog so the later download, which runs after confirm and the
        // permission request, targets the same stage.
        this.selectedStageIndex = index;
        StudyStageBean bean = stageList.get(index);
        // For example, openStage(2) gives "1" and openStage(0) gives "2".
        lastStageFlag = index == 2 ? "1" : "2";
        //判定是否解锁，1代表解锁
        if (Integer.parseInt(bean.getStagelock()) == 1) {
            // The lock string was parsed as an integer above, and only 1 takes this unlocked
            // branch; any other number shows an unlock dialog instead.
            if (bean != null && !TextUtils.isEmpty(bean.getStage_id())) { //判定当前阶段id是否存在
                // The folder check is needed as well as the flag: if the folder is gone, a true
                // flag alone would open a stage with no files, so this case falls through to a new
                // download prompt.
                if (PrefsHelper.getInstance(this).getBoolean(bean.getStage_id(), false)
                        && new File(AppConstants.corpusDir + bean.getStage_id()).exists()) {
                    // The rate extra is sent only on this path; the path that opens after a failed
                    // download request sends no rate.
                    startActivity(new Intent(this, StudyStageListActivity.class)
                            .putExtra("stage_id", bean.getStage_id())
                            .putExtra("stage_no", bean.getStage_no())
                            .putExtra("is_lastStage", lastStageFlag)
                            .putExtra("plan_id", planId)
                            .putExtra("rate", bean.getRate()));
                } else {
                    // Resetting the flag to false means a true value cannot outlive a missing
                    // folder; only a completed batch with no failed file sets it back to true.
                    PrefsHelper.getInstance(this).putBoolean(bean.getStage_id(), false);
                    CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
                    dialog.setText(R.string.need_download, R.string.btn_cancel, R.string.btn_continue);
                    // The listener is this activity, so choosing continue calls confirm below,
                    // which begins the storage and network checks.
                    dialog.setListener(this);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        } else {
            CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
            dialog.setText(R.string.need_download, R.string.btn_cancel, R.string.btn_confirm);
            // Hides the left button so only a single acknowledgement button remains.
            dialog.setLeftGone();
            // Stage 0 has no earlier stage, so its rate stays empty and the generic unlock message
            // is used.
            String prevStageRate = "";
            if (index > 0) {
                prevStageRate = stageList.get(index - 1).getRate(); //上一阶段完成的进度
            }
            // The earlier stage's rate is parsed as a fraction. For example, "0.45" shows
            // need_unlock_1, while "0.8" or an empty rate shows need_unlock; either call replaces
            // the text set just above.
            if (!TextUtils.isEmpty(prevStageRate) && !(Float.parseFloat(prevStageRate) >= 0.6F)) {
                dialog.setText(getResources().getString(R.string.need_unlock_1), "", R.string.i_know);

            } else {
                dialog.setText(getResources().getString(R.string.need_unlock), "", R.string.i_know);

            }
            dialog.show();
        }
    }

    /**
     * 获取当前场景的阶段编号：第三阶段解锁为3，第二阶段解锁为2，否则为1
     *
     * @return
     */
    private int getCurrentStageIndex(List<StudyStageBean> stageList) {
        // Returns a stage number from 1 to 3, not a list index, and checks the third stage first.
        // For example, lock values "1", "1", "2" give 2, and "1", "2", "1" give 3.
        int currentSceneStage = 1;
        if (Integer.valueOf(stageList.get(2).getStagelock()) == 1) {
            currentSceneStage = 3; //针对第三阶段解锁的
        } else if (Integer.valueOf(stageList.get(1).getStagelock()) == 1) {
            currentSceneStage = 2; //针对第二阶段解锁
        }
        return currentSceneStage;
    }

    /**
     * 设置场景的显示与隐藏
     *
     * @param currentSceneStage
     */
    private void updateSceneVisibility(int currentSceneStage, boolean isDaytime) {
        // Every case sets all six views, so whatever an earlier call showed is fully overwritten;
        // a value outside 1 to 3 leaves the views as they were.
        if (isDaytime) {
            // Stage 1 shows both locks and no decorations; stage 2 drops the second lock and shows
            // the sun and small tree; stage 3 drops both locks and swaps the small tree for the
            // deer and big tree.
            switch (currentSceneStage) {
                case 1:
                    iv_daytime_lock_2.setVisibility(View.VISIBLE);
                    iv_daytime_lock_3.setVisibility(View.VISIBLE);
                    iv_daytime_sun.setVisibility(View.GONE);
                    iv_daytime_deer.setVisibility(View.GONE);
                    iv_daytime_bigtree.setVisibility(View.GONE);
                    iv_daytime_smalltree.setVisibility(View.GONE);
                    break;
                case 2:
                    iv_daytime_lock_2.setVisibility(View.GONE);
                    iv_daytime_lock_3.setVisibility(View.VISIBLE);
                    iv_daytime_sun.setVisibility(View.VISIBLE);
                    iv_daytime_deer.setVisibility(View.GONE);
                    iv_daytime_bigtree.setVisibility(View.GONE);
                    iv_daytime_smalltree.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    iv_daytime_lock_2.setVisibility(View.GONE);
                    iv_daytime_lock_3.setVisibility(View.GONE);
                    iv_daytime_sun.setVisibility(View.VISIBLE);
                    iv_daytime_deer.setVisibility(View.VISIBLE);
                    iv_daytime_bigtree.setVisibility(View.VISIBLE);
                    iv_daytime_smalltree.setVisibility(View.GONE);
                    break;
            }
        } else {
            // The night branch applies the same table to the night views.
            switch (currentSceneStage) {
                case 1:
                    iv_nighte_lock_2.setVisibility(View.VISIBLE);
                    iv_nighte_lock_3.setVisibility(View.VISIBLE);
                    iv_nighte_sun.setVisibility(View.GONE);
                    iv_nighte_deer.setVisibility(View.GONE);
                    iv_nighte_bigtree.setVisibility(View.GONE);
                    iv_nighte_smalltree.setVisibility(View.GONE);
                    break;
                case 2:
                    iv_nighte_lock_2.setVisibility(View.GONE);
                    iv_nighte_lock_3.setVisibility(View.VISIBLE);
                    iv_nighte_sun.setVisibility(View.VISIBLE);
                    iv_nighte_deer.setVisibility(View.GONE);
                    iv_nighte_bigtree.setVisibility(View.GONE);
                    iv_nighte_smalltree.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    iv_nighte_lock_2.setVisibility(View.GONE);
                    iv_nighte_lock_3.setVisibility(View.GONE);
                    iv_nighte_sun.setVisibility(View.VISIBLE);
                    iv_nighte_deer.setVisibility(View.VISIBLE);
                    iv_nighte_bigtree.setVisibility(View.VISIBLE);
                    iv_nighte_smalltree.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 根据日夜来显示白天黑夜的场景
     *
     * @param isDaytime
     */
    private void showDaytimeScene(boolean isDaytime) {
        // This is called only from initView, so the day or night container is chosen once when the
        // screen opens.
        if (isDaytime) {
            rl_daytime.setVisibility(View.VISIBLE);
            rl_nighte.setVisibility(View.GONE);
        } else {
            rl_daytime.setVisibility(View.GONE);
            rl_nighte.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判定当前是日场景还是夜晚场景，以6点至18点作为日场景，另外的作为夜晚场景
     *
     * @return
     */
    private boolean isDaytime() {
        // Both bounds fall on today's date in the device's default time zone, as built by
        // timeOfDayMillis.
        long sixOclock = this.timeOfDayMillis(6, 0, 0, 0);
        long eighteenOclock = this.timeOfDayMillis(18, 0, 0, 0);
        // The comparisons are strict. For example, 05:59 and exactly 18:00:00.000 give night,
        // while 12:00 gives day; exactly 06:00:00.000 also counts as night.
        if (System.currentTimeMillis() > sixOclock && System.currentTimeMillis() < eighteenOclock) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps the current date from Calendar.getInstance and overwrites only the time fields, so
     * timeOfDayMillis(18, 0, 0, 0) is today's 18:00 in epoch milliseconds. The hour is
     * HOUR_OF_DAY, which uses a 24-hour clock.
     */
    public static long timeOfDayMillis(int hour, int minute, int sec, int mills) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.SECOND, sec);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.MILLISECOND, mills);
        return cal.getTimeInMillis();
    }

    /**
     * 根据Token请求阶段列表，如果有数据就加载数据，否则根据错误码做对应处理
     */
    private void loadStageList() {
        // With no token, TokenFetcher is asked for one; its getToken callback stores the token and
        // calls this method again, which then takes the request branch.
        if (TextUtils.isEmpty(accessToken)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(),
                    this);
        } else {
            // The request runs on the io scheduler and its results arrive on the main thread; the
            // lifecycle binding disposes it on DESTROY so no callback touches views after the
            // activity is gone.
            apiService.getStageList(accessToken, UserBean.getInfor().getUser_id(), planId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer<StudyStageListBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(StudyStageListBean value) {
                            // Only state codeZero replaces stageList and redraws; any other state
                            // keeps the previous list and views.
                            if (value.getState().equals(ConstantCodes.codeZero)) {
                                stageList = value.getData();
                                //根据返回的数据显示对应的UI
                                refreshStageViews();
                            }
                            // The network error panel is hidden after any response, whether or not
                            // its state was codeZero.
                            if (rl_net_error != null)
                                rl_net_error.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A ResultException carries the server's state string, which selects
                            // the recovery below.
                            if (e instanceof ResultException) {
                                //token过期，安全验证失败都尝试重新获取
                                String code = ((ResultException) e).getState();
                                // State 10021 fetches a new token, and getToken then repeats this
                                // request.
                                if (code.equals(ConstantCodes.code10021)) {
                                    TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(),
                                            UserBean.getInfor().getUser_id(), StudyPlanNewActivity.this);
                                    //session key过期的，重新登录
                                } else if (code.equals(ConstantCodes.code10004)) {
                                    // State 10004 clears the session and goes to toLogin, which
                                    // finishes every activity except LoginActivity and opens the
                                    // login screen.
                                    SessionManager.clearUserData();
                                    SessionManager.setLoggedIn(StudyPlanNewActivity.this, false);
                                    toLogin();
                                } else if (code.equals(ConstantCodes.code9001)) {
                                    showErrorDialog();
                                }

                            } else if (e instanceof ConnectException) {
                                // A connection failure shows the network error panel; btn_refresh
                                // in onClick calls loadStageList again.
                                if (rl_net_error != null)
                                    rl_net_error.setVisibility(View.VISIBLE);
                            } else {
                                // Any other failure shows only a snackbar and leaves stageList
                                // unchanged.
                                SnackbarUtils.showErrorMessage(StudyPlanNewActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        }
    }

    /**
     * 获取或者刷新当前的做适配刷新界面
     */
    private void refreshStageViews() {
        // The last entry supplies the plan name and the count, so this assumes it describes the
        // final stage.
        StudyStageBean testResultBean = stageList.get(stageList.size() - 1);
        // The count has the form "done/total" and may be null, in which case the report entry is
        // not shown.
        String countStr = testResultBean.getCount();
        tvTitle.setText(testResultBean.getPlan_name() + getResources().getString(R.string.study_plan));
        if (countStr != null) {
            String[] countStrName = countStr.split("/");
            // The two parts are compared as strings. For example, "12/12" shows the report entry,
            // while "5/12" leaves it as it was.
            if (countStrName[0].equals(countStrName[1])) {
                entryTestResult.setVisibility(View.VISIBLE);
            }
        }
        //根据解锁情况显示场景
        updateSceneVisibility(getCurrentStageIndex(stageList), isDaytime());
    }

    /**
     * 创建当前阶段的文件夹后获取下载文件
     */
    void createStageDirAndDownload() {
        // Uses the index that openStage stored, so openStage must have run for the stage being
        // downloaded.
        currentStage = stageList.get(selectedStageIndex);
        String path = AppConstants.corpusDir + currentStage.getStage_id();
        File file = new File(path);
        // If the folder neither exists nor can be created, the method returns without downloading
        // and shows no message.
        if (file.exists() || file.mkdirs()) {
            downloadStageFiles();
        }
    }

    /**
     * 根据当前阶段id获取下载文件列表
     */
    private void downloadStageFiles() {
        // When a token has to be fetched, getToken calls loadStageList rather than this method, so
        // the download does not resume by itself.
        if (accessToken == null && TextUtils.isEmpty(accessToken)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(),
                    UserBean.getInfor().getUser_id(), StudyPlanNewActivity.this);
        } else {
            //阶段下载文件
            apiService.getDownloadPlan(accessToken, currentStage.getStage_id())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer<DownLoadListBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The spinner appears as soon as the request is subscribed;
                            // startFileDownloads or onError dismisses it.
                            if (loadingDialog != null)
                                loadingDialog.show();
                        }

                        @Override
                        public void onNext(DownLoadListBean value) {
                            if (value.getState().equals(ConstantCodes.codeZero)) {
                                List<DownLoadBean> downloadBean = value.getData();
                                // The old list is emptied before the field is pointed at the
                                // server's list, which startFileDownloads then filters.
                                downloadItems.clear();
                                downloadItems = downloadBean;
                                startFileDownloads();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof ResultException) {
                                String code = ((ResultException) e).getState();
                                // State 10028 opens the stage list directly instead of downloading
                                // files.
                                if (code.equals(ConstantCodes.code10028)) {
                                    startActivity(new Intent(StudyPlanNewActivity.this, StudyStageListActivity.class)
                                            .putExtra("stage_id", currentStage.getStage_id())
                                            .putExtra("stage_no", currentStage.getStage_no())
                                            .putExtra("is_lastStage", lastStageFlag)
                                            .putExtra("plan_id", planId));
                                    //token过期，安全验证失败都尝试重新获取
                                } else if (code.equals(ConstantCodes.code10021)) {
                                    TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(),
                                            UserBean.getInfor().getUser_id(), StudyPlanNewActivity.this);
                                    //session key过期的，重新登录
                                } else if (code.equals(ConstantCodes.code10004)) {
                                    // Unlike the stage list request, this path calls toLogin
                                    // directly, and toLogin itself clears the session.
                                    toLogin();
                                } else if (code.equals(ConstantCodes.code9001)) {
                                    showErrorDialog();
                                }
                            } else {
                                SnackbarUtils.showErrorMessage(StudyPlanNewActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                            // Every error path ends by dismissing the spinner.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                    });

        }
    }

    /**
     * 文件下载逻辑
     */
    private void startFileDownloads() {
        //每次下载初始化
        downloadUrls.clear();
        // Resetting the counters and the URL set lets a second download start from zero instead of
        // adding to an earlier batch.
        completedDownloads = 0;
        downloadFailed = false;
        // Only names that resolve inside the stage folder are kept. For example, "audio/a.mp3"
        // stays, while "../other/a.mp3" or a null name is dropped.
        File stageDir = new File(AppConstants.corpusDir + currentStage.getStage_id());
        List<DownLoadBean> stageItems = new ArrayList<>();
        for (int i = 0; i < downloadItems.size(); i++) {
            if (isInsideDir(stageDir, downloadItems.get(i).getName())) {
                stageItems.add(downloadItems.get(i));
            }
        }
        downloadItems = stageItems;
        // Collected into the set so repeated links count once toward completion.
        for (int i = 0; i < downloadItems.size(); i++) {
            downloadUrls.add(downloadItems.get(i).getLink_url());
        }
        // The spinner closes here even when nothing is left to download.
        loadingDialog.dismiss();
        // With no URLs, the method returns before any download and the stage flag keeps the false
        // value openStage wrote, so the stage still prompts for a download.
        if (downloadUrls.isEmpty()) {
            return;
        }
        // The horizontal bar counts files, not bytes: with 4 distinct links the bar runs from 0 to
        // 4.
        downloadDialog.setMax(downloadUrls.size()); //当前路径下的文件数量
        downloadDialog.show();
        final long startDowanloadTime = System.currentTimeMillis();
        // One listener serves every task in the batch, which is why the counters are fields shared
        // across callbacks.
        FileDownloadListener downloadListener = new FileDownloadListener() {
            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                //每完成一个文件计数，全部完成后才关闭
                synchronized (StudyPlanNewActivity.this) {
                    // The lock on the activity keeps the increment and the progress update
                    // together when callbacks from several tasks arrive.
                    completedDownloads++;
                    downloadDialog.setProgress(completedDownloads);
                }
                // Logging happens only when ApiUrls.isTestServer is set.
                if (ApiUrls.isTestServer) {
                    Log.e("BaseDownloadnum", completedDownloads + "num");
                }
                // Once finished plus failed files reach the number of distinct URLs, the stage id
                // is flagged true in prefs unless a file failed. openStage reads this flag, together with the
                // directory's existence, to decide whether to open the stage or prompt for a
                // download.
                if (completedDownloads >= downloadUrls.size()) { //全部完成后关闭
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    PrefsHelper.getInstance(StudyPlanNewActivity.this).putBoolean(currentStage.getStage_id(), !downloadFailed);
                }

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            // Failures are counted like completions so the dialog still closes when some files
            // fail, but the stage is then not flagged as downloaded.
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                //下载失败也计入完成数
                if (ApiUrls.isTestServer) {
                    // The error message is logged through String.valueOf, so a null message prints
                    // as "null".
                    Log.e("BaseDownloadTask", String.valueOf(e.getMessage()));
                }
                synchronized (StudyPlanNewActivity.this) {
                    completedDownloads++;
                    downloadFailed = true;
                    downloadDialog.setProgress(completedDownloads);
                }
                // The same finish check as in completed, so whichever callback brings the count up
                // to the set size closes the dialog and writes the flag.
                if (completedDownloads >= downloadUrls.size()) { //全部完成后关闭
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    PrefsHelper.getInstance(StudyPlanNewActivity.this).putBoolean(currentStage.getStage_id(), !downloadFailed);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

            }
        };
        // FileDownloader is a shared instance, and up to 10 network threads may run at once.
        FileDownloader downloader = FileDownloader.getImpl();
        downloader.setMaxNetworkThreadCount(10);
        for (int i = 0; i < downloadItems.size(); i++) {
            // Each file is saved as corpusDir + stage id + "/" + name. setCallbackProgressTimes(0)
            // turns off progress callbacks, and asInQueueTask plus enqueue adds the task to the
            // queue tied to this listener without starting it.
            downloader.create(downloadItems.get(i).getLink_url())
                    .setCallbackProgressTimes(0).setListener(downloadListener)
                    .setPath(AppConstants.corpusDir + currentStage.getStage_id() + "/" + downloadItems.get(i).getName()).asInQueueTask()
                    .enqueue();
        }
        // Starts every task queued under this listener; false runs them in parallel rather than
        // one after another.
        downloader.start(downloadListener, false);
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the comparison. For a folder
     * /c/s1, the name "../s2/a" becomes /c/s2/a and is rejected.
     */
    private boolean isInsideDir(File dir, String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = dir.getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            // The trailing separator stops a sibling such as /c/s10 from matching /c/s1, and it
            // also rejects a name that resolves to the folder itself, such as ".".
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // If a path cannot be resolved, the name is treated as outside the folder.
            return false;
        }
    }


    /**
     * initView calls this after getProgressDialog, so the loadingDialog built here is the instance
     * that is actually used.
     */
    private void initProgressDialogs() {
        // The download dialog shows a count bar, stays open when the user touches outside it, and
        // uses the key listener below to block the back key.
        downloadDialog = new ProgressDialog(this);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so the dialog cannot be closed
                // mid-download; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        downloadDialog.setMessage(getResources().getString(R.string.downloading));
        // The spinner dialog used while requests are in flight has the same touch and back-key
        // rules.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen comes back, so the check prevents a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFragmentMessage event) {
        // A message whose state is true reloads the stage list so locks and rates are redrawn.
        if (event.isState()) {
            loadStageList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventIntMessage event) {
        int position = event.getPosition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar setup runs after super.onCreate.
        immersionBar
                .fitsSystemWindows(false)
                .transparentStatusBar() //透明状态栏，不写默认透明色
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart so the bus stops sending events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is passed to StudyPlanNewPermissions, which handles what happens
        // after the storage request.
        StudyPlanNewPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //loading显示时拦截按键
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    /**
     * The token is saved under "authorization", the key initView reads, so later launches reuse it.
     */
    @Override
    public void getToken(String token) {
        accessToken = token;
        PrefsHelper.getInstance(this).putString("authorization", accessToken);
        // The list is reloaded with the new token; a token fetched during a download request also
        // lands here.
        loadStageList();
    }

    @Override
    public void toLogin() {
        // The session is marked logged out, then every activity except LoginActivity is finished
        // and user data is cleared before the login screen opens.
        SessionManager.setLoggedIn(this, false);
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
        SessionManager.clearUserData();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void confirm() {
        // The storage check runs only on API 18 and above, and only when the text contains "MB";
        // "85.5MB" parses to 85.5 and is compared with DimensionConfig.defaultDimension. A value in
        // other units skips the check.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            String memory = ImageUtils.getAvailableStorage(this);
            if (memory.contains("MB")) {
                // The number is the text before the first "M". For example, "85.5MB" gives 85.5,
                // and a value below DimensionConfig.defaultDimension shows the low-memory dialog
                // and stops.
                if (Float.parseFloat(memory.substring(0, memory.indexOf("M"))) < DimensionConfig.defaultDimension) {
                    CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
                    dialog.setText(getResources().getString(R.string.available_memory_less), "", R.string.i_know);
                    dialog.setLeftGone();
                    dialog.show();
                    return;
                }
            }
        }
        // When logNetworkType returns true, the counters are reset and permission is requested at
        // once; otherwise a dialog asks the user before continuing.
        if (AppUtils.logNetworkType(this)) {
            completedDownloads = 0;
            pendingNames.clear();
            StudyPlanNewPermissions.askStoragePermission(this);
        } else {
            CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
            dialog.setText(R.string.not_wifi, R.string.btn_cancel, R.string.btn_continue);
            dialog.setListener(new ConfirmListener() {
                @Override
                public void confirm() {
                    // Choosing continue in this second dialog requests permission directly,
                    // without the counter and name resets done on the direct path.
                    StudyPlanNewPermissions.askStoragePermission(StudyPlanNewActivity.this);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Each day and night background pair maps to the same stage index, from 0 to 2.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_refresh:
                loadStageList();
                break;
            case R.id.iv_daytime_bg_1: //第一阶段
            case R.id.iv_nighte_bg_1:
                openStage(0);
                break;
            case R.id.iv_daytime_bg_2: //第二阶段
            case R.id.iv_nighte_bg_2:
                openStage(1);
                break;
            case R.id.iv_daytime_bg_3: //第三阶段
            case R.id.iv_nighte_bg_3:
                openStage(2);
                break;
            case R.id.entry_test_result:
                // Opens the report screen for the whole plan with view_type 2.
                startActivity(new Intent(StudyPlanNewActivity.this, BaseReportActivity.class)
                        .putExtra("plan_id", planId)
                        .putExtra("view_type", 2));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //记录开始时间
        resumeTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseTimeMillis = System.currentTimeMillis();
        // The time is stored in whole seconds. For example, a resume at 10:00:00 and a pause at
        // 10:02:05 store 125; nothing is stored when RecordStore or the user is missing.
        if (statisticsDao != null && UserBean.getInfor() != null) { //学习时长，单位为秒
            int time = (int) ((pauseTimeMillis - resumeTimeMillis) / 1000);
            StatisticsFatherBean bean = new StatisticsFatherBean();
            StatisticsBean statisticsBean = new StatisticsBean();
            // Each record uses module id "1", an empty report time, is_local 1, up_state 0 and the
            // local time of the pause.
            statisticsBean.setModule_id("1");//1定制课程;
            statisticsBean.setTime_difference(time + "");
            statisticsBean.setReport_time("");
            bean.setIs_local(1);
            bean.setUser_id(UserBean.getInfor().getUser_id());
            bean.setStatistics(statisticsBean);
            bean.setLocal_time(System.currentTimeMillis() + "");
            bean.setUp_state(0);
            // The insert result is logged only on the test server, and a failed insert is not
            // retried.
            boolean inserted = statisticsDao.insertStatistics(bean);
            if (ApiUrls.isTestServer) {
                if (inserted) {
                    Log.e("StatisticsService", "定制课程学习了" + time + "s");
                } else {
                    Log.e("StatisticsService", "正音学习了插入失败");
                }
            }
        }
    }
}
