/*
 * Shows a score report for one of three scopes chosen by the "view_type" extra: a material group
 * (0), a stage (1) or a whole study plan (2). initView reads the intent extras, shows or hides
 * sections for that scope, and calls loadReport. loadReport gets a token first if none is stored,
 * then sends the matching API request. Its observer passes a successful response to
 * showMaterialGroupReport, showStageReport or showStudyPlanReport, which fill the score ring, the
 * result text and the charts. In the group view a CountdownPopTimer may lock the retest button,
 * and its setTimerCount and dismissPop callbacks unlock it. onResume and onPause time the visit
 * and store the seconds spent in a local statistics record.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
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
import com.veltavel.chinlab.listener.TimerCountListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.bean.MaterialGroupReportBean;
import com.veltavel.chinlab.bean.RateBean;
import com.veltavel.chinlab.bean.SkillBean;
import com.veltavel.chinlab.bean.StageReportBean;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.StudyPlanReportBean;
import com.veltavel.chinlab.bean.UserLearnStep;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.message.EventIntMessage;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.CountdownPopTimer;
import com.veltavel.chinlab.utils.DensityUtil;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TimeFormatUtil;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.veltavel.chinlab.widget.ReportPercentView;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import io.reactivex.Observer;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 *
 * 定制课程报告页
 *
 */
public class BaseReportActivity extends BaseAcitivity implements View.OnClickListener, TokenCallback, TimerCountListener {

    /**
     * Order matters: setupSkillChart places speaking, listening, reading and writing bars at x =
     * 0, 1, 2, 3, and its X-axis formatter uses the x value as an index into this array, so the
     * two must stay in step.
     */
    protected int[] skillNameIds = new int[]{R.string.speak, R.string.listener, R.string.read, R.string.write};//用@StringRes注解也可以
    /**
     * Labels for the three points of each stability line chart, read by index in setupRateChart's
     * X-axis formatter; the array length also sets that chart's axis range.
     */
    protected int[] stageNameIds = new int[]{R.string.learn_stage, R.string.relearn_stage, R.string.test_stage};

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count_top)
    TextView tvCountTop;
    @BindView(R.id.rp)
    ReportPercentView rp;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_count)
    TextView tvTimeCount;
    @BindView(R.id.combined_chart)
    CombinedChart combinedChart;
    @BindView(R.id.tv_combined_name)
    TextView tvCombinedName;
    @BindView(R.id.line_chart_listener)
    LineChart lineChartListener;
    @BindView(R.id.line_chart_write)
    LineChart lineChartWrite;
    @BindView(R.id.line_chart_read)
    LineChart lineChartRead;
    @BindView(R.id.line_chart_speak)
    LineChart lineChartSpeak;
    @BindView(R.id.btn_check_analysis)
    Button btnCheckAnalysis;
    @BindView(R.id.btn_normal)
    Button btnNormal;
    @BindView(R.id.btn_test_again)
    Button btnTestAgain;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.ll_4)
    LinearLayout ll4;
    @BindView(R.id.ll_5)
    LinearLayout ll5;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_good_hand)
    ImageView ivGoodHand;
    @BindView(R.id.iv_good_star)
    ImageView ivGoodStar;
    @BindView(R.id.rl_good)
    RelativeLayout rlGood;
    /**
     * rl_diamond is the reward popup that scales in when starCount > 0. ll_diamond inside it is
     * the piece that flies toward ll_right_diamond, the small counter next to tvCountTop.
     */
    @BindView(R.id.ll_diamond)
    LinearLayout ll_diamond;
    @BindView(R.id.rl_diamond)
    RelativeLayout rl_diamond;
    @BindView(R.id.iv_animator)
    ImageView iv_animator;
    @BindView(R.id.ll_right_diamond)
    LinearLayout ll_right_diamond;
    @BindView(R.id.rl_bottom_button)
    RelativeLayout rlBottomButton;

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    /**
     * Created in initView from the shared Retrofit client; loadReport and every token refresh use
     * it.
     */
    private ApiService apiService;

    /**
     * The ids and flags below are copied from intent extras in initView and forwarded unchanged to
     * the screens opened from onClick; any extra missing from the intent stays null.
     */
    private String groupId;
    private String stageId;
    private String planId;
    /**
     * Cached "authorization" token from PrefsHelper. An empty value makes loadReport fetch a token
     * before sending any request; getToken replaces it and saves the new value.
     */
    private String authToken;
    private String stageNo;
    private String totalTime;
    /**
     * Both flags are compared with the string "1"; null or any other value counts as "not last".
     */
    private String isLastMtGroup;
    private String isLastStage;
    /**
     * 0 = group report, 1 = stage report, 2 = plan report; chooses the layout in initView and the
     * request in loadReport.
     */
    private int viewType;
    private RecordStore statisticsDb;
    /**
     * Wall-clock milliseconds of the last onResume and onPause; their difference is the time
     * logged in onPause.
     */
    private long resumeTime;
    private long pauseTime;
    /**
     * Stars earned in the session just finished, passed in by the caller; a positive value
     * triggers the diamond reward animation in the group report.
     */
    private int starCount;
    /**
     * Set only in the group view when the score is under 60% and the retest cooldown has not yet
     * run out; stopped in onDestroy.
     */
    private CountdownPopTimer countdownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_report;
    }

    /**
     * Binds views, reads the extras, configures the sections for viewType, wires the click
     * listeners and finally starts loadReport. The binding must come first, because everything
     * after it uses bound views.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);

        //接收传值
        groupId = getIntent().getStringExtra("group_id");
        stageId = getIntent().getStringExtra("stage_id");
        groupId = getIntent().getStringExtra("group_id");
        stageId = getIntent().getStringExtra("stage_id");
        // isLastMtGroup is not used on this screen except to pass it on to AnalysisNewActivity and
        // CorpusStudy3Activity.
        isLastMtGroup = getIntent().getStringExtra("is_lastMtGroup");
        isLastStage = getIntent().getStringExtra("is_lastStage");
        stageNo = getIntent().getStringExtra("stage_no");
        planId = getIntent().getStringExtra("plan_id");
        totalTime = getIntent().getStringExtra("total_time");
        //0：报组；1：报阶段；2：报学习计划
        viewType = getIntent().getIntExtra("view_type", 0);
        // Defaults to 0, which skips the diamond animation and falls back to the server's stars
        // string in showMaterialGroupReport.
        starCount = getIntent().getIntExtra("starCount", 0);

        // btn_refresh and rl_net_error are inherited from BaseAcitivity; only the listener is
        // attached here.
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        // btn_refresh is the retry button on the network error view and simply re-runs
        // loadReport.
        btn_refresh.setOnClickListener(this);
        // statisticsDb is read again in onPause, which skips logging while it is null.
        statisticsDb = RecordStore.getInstance();
        // Same key that getToken writes, so a token refreshed on one screen is reused here.
        authToken = PrefsHelper.getInstance(this).getString("authorization");

        if (viewType == 0) {//报组
            //设置title
            tvTitle.setText(R.string.group_title);

            // The group view uses the bottom button row (analysis and retest) rather than
            // btnNormal.
            btnNormal.setVisibility(View.GONE);

            //学习状态为报告页，直接进入下一组学习，否则第二次会toast一个错误的dialog
            UserLearnStep userLearnStep = UserLearnStep.getUserLearnStep();
            // The step is marked as tested only when the stored plan, stage and group ids all
            // equal this report's ids. The flag is written back only when it changes, which avoids
            // a needless store.
            if (null != userLearnStep) {
                if (userLearnStep.getPlan_id().equals(planId) && userLearnStep.getStage_id().equals(stageId)
                        && userLearnStep.getGroup_id().equals(groupId)) {
                    if (!userLearnStep.isHasTest()) {
                        userLearnStep.setHasTest(true);
                        UserLearnStep.putUserLearnStep(userLearnStep);
                    }
                }
            }
        } else if (viewType == 1) {//报阶段
            // The stage view hides the star counters and the bottom button row and keeps the
            // single btnNormal action.
            tvCountTop.setVisibility(View.GONE);
            rl_diamond.setVisibility(View.GONE);

            ll_right_diamond.setVisibility(View.GONE);
            rlBottomButton.setVisibility(View.GONE);
            btnNormal.setVisibility(View.VISIBLE);

            //设置title
            tvTitle.setText(R.string.stage_title);
            //设置显示信息
            ll1.setVisibility(View.VISIBLE);
            // The null check comes first because the extra may be absent; btnNormal then leads
            // either to the plan report or to the next stage, and onClick branches on the same
            // test.
            if (isLastStage != null && isLastStage.equals("1")) {
                btnNormal.setText(R.string.check_study_report);
            } else {
                btnNormal.setText(R.string.next_stage);
            }
        } else {//报计划
            // The plan view has no action buttons at all, and it shows all five sections (ll1 to
            // ll5): skill bars plus the four stability line charts.
            tvCountTop.setVisibility(View.GONE);
            rl_diamond.setVisibility(View.GONE);

            ll_right_diamond.setVisibility(View.GONE);
            rlBottomButton.setVisibility(View.GONE);
            btnNormal.setVisibility(View.GONE);

            //设置title
            tvTitle.setText(R.string.plan_title);
            //各维度学习状况
            ll1.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
            ll4.setVisibility(View.VISIBLE);
            ll5.setVisibility(View.VISIBLE);
        }

        //添加点击事件
        btnCheckAnalysis.setOnClickListener(this);
        // onClick dispatches on the view id, so every clickable view here shares this activity as
        // its listener.
        btnNormal.setOnClickListener(this);
        btnTestAgain.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        //获取数据
        loadReport();
    }

    /**
     * Loads the report for the current viewType. With no stored token it fetches one first.
     * getToken then saves it and calls back here, so the request runs once a token exists.
     */
    private void loadReport() {
        // TextUtils.isEmpty is true for both null and "". This activity is passed as the
        // TokenCallback, and its getToken stores the token and calls loadReport again.
        if (TextUtils.isEmpty(authToken)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), BaseReportActivity.this);
        } else {

            // Raw Observable and Observer types let the three branches share one subscribe call.
            // Each observer casts onNext's value to the bean type of its own request.
            io.reactivex.Observable observable = null;
            Observer observer = null;
            // Each branch runs the request on the io scheduler, delivers results on the Android
            // main thread so views can be touched, and disposes the subscription on DESTROY so no
            // callback reaches a destroyed activity.
            if (viewType == 0) {//报组
                observable = apiService.getMaterialGroupReport(authToken, groupId, UserBean.getInfor().getUser_id()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(BaseReportActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY));
                observer = new Observer() {
                    public void handleMaterialGroupReport(MaterialGroupReportBean bean) {
                        // Only a state equal to ConstantCodes.codeZero fills the report. Any other
                        // state leaves the views empty without a message, but still hides the
                        // network error view below.
                        if (bean.getState().equals(ConstantCodes.codeZero)) {
                            showMaterialGroupReport(bean.getData(), bean.getNowtime());
                        }
                        // Hiding rl_net_error here clears the error view after a successful retry
                        // from btn_refresh.
                        if (rl_net_error != null) {
                            rl_net_error.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast holds because this observer is only subscribed to
                        // getMaterialGroupReport's observable.
                        handleMaterialGroupReport((MaterialGroupReportBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Code 10021 fetches a new token, which re-runs the request through
                        // getToken. 10004 logs the user out, and 9001 shows the server error
                        // dialog. Any other ResultException code shows the general error message. A
                        // ConnectException shows the network error view, whose refresh button
                        // retries.
                        if (e instanceof ResultException) {
                            String strCode = ((ResultException) e).getState();
                            if (strCode.equals(ConstantCodes.code10021)) {
                                // Token过期，重刷TOKEN
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), BaseReportActivity.this);
                            } else if (strCode.equals(ConstantCodes.code10004)) {
                                // Session过期，主动退出登录
                                toLogin();
                            } else if (strCode.equals(ConstantCodes.code9001)) {
                                // 服务器错误，显示服务器错误提示框
                                showErrorDialog();
                            } else {
                                SnackbarUtils.showErrorMessage(BaseReportActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                        } else if (e instanceof ConnectException) {
                            if (rl_net_error != null) {
                                rl_net_error.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // 其它失败原因，统一显示错误提示
                            SnackbarUtils.showErrorMessage(BaseReportActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                };
            } else if (viewType == 1) {//报阶段
                // Same pipeline and error handling as the group branch, but keyed by stageId.
                observable = apiService.getStageReport(authToken, stageId, UserBean.getInfor().getUser_id()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(BaseReportActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY));
                observer = new Observer() {
                    public void handleStageReport(StageReportBean bean) {
                        if (bean.getState().equals(ConstantCodes.codeZero)) {
                            showStageReport(bean.getData());
                        }
                        if (rl_net_error != null) {
                            rl_net_error.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleStageReport((StageReportBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            String strCode = ((ResultException) e).getState();
                            if (strCode.equals(ConstantCodes.code10021)) {
                                // Token过期，重刷TOKEN
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), BaseReportActivity.this);
                            } else if (strCode.equals(ConstantCodes.code10004)) {
                                // Session过期，主动退出登录
                                toLogin();
                            } else if (strCode.equals(ConstantCodes.code9001)) {
                                // 服务器错误，显示服务器错误提示框
                                showErrorDialog();
                            } else {
                                SnackbarUtils.showErrorMessage(BaseReportActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                        } else if (e instanceof ConnectException) {
                            if (rl_net_error != null) {
                                rl_net_error.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // 其它失败原因，统一显示错误提示
                            SnackbarUtils.showErrorMessage(BaseReportActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                };

            } else if (viewType == 2) {//报计划
                // Keyed by planId. When btnNormal opens this screen with view_type 2, plan_id is
                // the only id extra set.
                observable = apiService.getStudyPlanReport(authToken, planId, UserBean.getInfor().getUser_id()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(BaseReportActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY));
                observer = new Observer() {
                    public void handleStudyPlanReport(StudyPlanReportBean bean) {
                        if (bean.getState().equals(ConstantCodes.codeZero)) {
                            showStudyPlanReport(bean.getData());
                        }
                        if (rl_net_error != null) {
                            rl_net_error.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleStudyPlanReport((StudyPlanReportBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            String strCode = ((ResultException) e).getState();
                            if (strCode.equals(ConstantCodes.code10021)) {
                                // Token过期，重刷TOKEN
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), BaseReportActivity.this);
                            } else if (strCode.equals(ConstantCodes.code10004)) {
                                // Session过期，主动退出登录
                                toLogin();
                            } else if (strCode.equals(ConstantCodes.code9001)) {
                                // 服务器错误，显示服务器错误提示框
                                showErrorDialog();
                            } else {
                                SnackbarUtils.showErrorMessage(BaseReportActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                        } else if (e instanceof ConnectException) {
                            if (rl_net_error != null) {
                                rl_net_error.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // 其它失败原因，统一显示错误提示
                            SnackbarUtils.showErrorMessage(BaseReportActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                };
            } else {
                // A view_type outside 0–2 still gets the plan layout from initView, but no request
                // is sent and the screen stays empty.
                return;
            }
            observable.subscribe(observer);
        }
    }

    /**
     * TokenCallback result: keeps the token in the field and in prefs, then retries loadReport.
     * Because the field is now non-empty, the retry goes straight to the request.
     */
    @Override
    public void getToken(String authToken) {
        this.authToken = authToken;
        PrefsHelper.getInstance(this).putString("authorization", this.authToken);
        loadReport();
    }

    /**
     * Required by TokenCallback; this screen loads no images through it, so the body is empty.
     */
    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    /**
     * 给控件添加缩放动画
     */
    private Animation showWithScaleAnimation(View targetView, long duration, long startOffset, Animation.AnimationListener listener) {
        //实例化动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画执行时长
        scaleAnimation.setDuration(duration);
        //设置动画开始前延时
        scaleAnimation.setStartOffset(startOffset);
        //让targetView显示出来
        targetView.setVisibility(View.VISIBLE);
        //执行动画
        targetView.startAnimation(scaleAnimation);
        // The view grows from 0 to full size about its centre, starting after startOffset ms and
        // lasting duration ms. The view is made visible first so the animation has something to
        // draw. Callers use the listener to chain the next step.
        scaleAnimation.setAnimationListener(listener);
        return scaleAnimation;
    }

    /**
     * Group report: shows the elapsed time, the score ring and the pass or fail text. On a fail it
     * locks retesting for up to 900 seconds after data.getTime(), then plays the star reward or
     * shows the server's star count.
     */
    private void showMaterialGroupReport(MaterialGroupReportBean.DataBean data, String nowTime) {
        // 显示学习完成所用时间
        String timeStr = TimeFormatUtil.formatTimestamp(data.getTime() + "000", 4);
        // Score arrives as "got/total", for example "8/10" → score1 "8", score2 "10". A string
        // without "/" makes scores[1] throw.
        String[] scores = data.getScore().split("\\/");
        String score1 = scores[0];
        String score2 = scores[1];
        String score = String.format(getResources().getString(R.string.my_score), score1, score2);
        tvTime.setText(timeStr);

        // Pass threshold is a fraction here (0.6). The charts use the same 60 on a 0–100
        // percentage scale.
        if (data.getRate() >= 0.6f) {
            rp.setPbvData(data.getRate(), R.color.color_d1eed3, R.drawable.shape_progress_circle_back_1, R.color.color_00c105, score);
            tvResult.setText(R.string.score_good);
            tvResult.setTextColor(getResources().getColor(R.color.color_00c105));
            //15分钟后，或者达标了，可以重新测试
            btnTestAgain.setBackgroundResource(R.drawable.rectage_diamond);
            btnTestAgain.setTextColor(getResources().getColor(R.color.color_0099ff));
        } else {
            tvResult.setText(R.string.score_low);
            tvResult.setTextColor(getResources().getColor(R.color.color_ff3300));
            rp.setPbvData(data.getRate(), R.color.color_f9bfb1, R.drawable.shape_progress_circle_back, R.color.color_ff3300, score);
            //判断时间
            int diff = Integer.parseInt(nowTime) - data.getTime();
            // nowTime and data.getTime() are both in seconds; for example 1000 − 400 = 600 < 900,
            // so the lock stays. At 900 or more, the retest button is enabled at once and the
            // countdown label is hidden.
            if (diff >= 900) {
                tvTimeCount.setVisibility(View.GONE);
                btnTestAgain.setBackgroundResource(R.drawable.rectage_diamond);
                btnTestAgain.setTextColor(getResources().getColor(R.color.color_0099ff));
                btnTestAgain.setEnabled(true);
                btnTestAgain.setClickable(true);
            } else {
                // Remaining lock time: with diff 600, time = 300 seconds, which is the label text
                // and the timer's starting value.
                int time = 900 - diff;
                String timeCount = TimeFormatUtil.formatDuration(time);
                tvTimeCount.setText(String.format((getResources().getString(R.string.come_later)), timeCount));
                tvTimeCount.setVisibility(View.VISIBLE);
                btnTestAgain.setTextColor(getResources().getColor(R.color.white));
                btnTestAgain.setBackgroundResource(R.drawable.shape_nei_ddd);
                btnTestAgain.setEnabled(false);
                btnTestAgain.setClickable(false);

                // This activity is passed as the TimerCountListener, so setTimerCount refreshes
                // the label and dismissPop re-enables btnTestAgain.
                countdownTimer = new CountdownPopTimer(this, time);
                countdownTimer.start();

            }
        }

        // The caller's starCount takes precedence. Only when it is 0 or less does the stars string
        // from the server decide the top counter.
        if (starCount > 0) {
            tvCountTop.setVisibility(View.VISIBLE);
            rl_diamond.setVisibility(View.VISIBLE);

            tvCount.setText("x" + starCount);
            // Chain: the popup scales in over 500 ms, waits another 500 ms, and then the diamond
            // flies to the counter in playDiamondAnimation.
            showWithScaleAnimation(rl_diamond, 500, 0, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // postDelayed on a view runs on the main thread, so playDiamondAnimation can
                    // read screen positions and start animations directly.
                    ll_right_diamond.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playDiamondAnimation();
                        }
                    }, 500);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
        } else {
            ll_right_diamond.setVisibility(View.GONE);
            tvCountTop.setVisibility(View.GONE);
            rl_diamond.setVisibility(View.GONE);

            // Stars also use the "got/total" form; for example "3/5" shows "x3". Only a positive
            // first part makes the counters visible again, after the else branch hid them.
            String getcStars = data.getStars();
            if (getcStars != null && !TextUtils.isEmpty(getcStars)) {
                String[] getcStarsArray = getcStars.split("\\/");
                String getcStarsStr = getcStarsArray[0];
                if (Integer.parseInt(getcStarsStr) > 0) {
                    ll_right_diamond.setVisibility(View.VISIBLE);
                    tvCountTop.setVisibility(View.VISIBLE);
                    tvCountTop.setText("x" + getcStarsStr);
                }
            }
        }
    }

    /**
     * Fills combinedChart with one bar per skill. Each skill string "got/total" becomes a
     * percentage and is coloured green at 60 or above, red otherwise. A warning dialog opens when
     * certain skills fall below 60. Touch is disabled, so the chart is display only.
     */
    private void setupSkillChart(SkillBean bean, float count) {
        //设置柱的最大显示数量
        combinedChart.setMaxVisibleValueCount(5);
        //设置左右轴的最大值，先以 100%为最大值画图。
        combinedChart.setVisibleYRangeMaximum(100f, YAxis.AxisDependency.RIGHT);
        combinedChart.setDrawBorders(false);  //不在图形的周围画框
        combinedChart.getDescription().setEnabled(false);//隐藏图标的描述
        combinedChart.setPinchZoom(false);
        combinedChart.animateY(1000);//设置动画时间
        //是否可以触摸
        combinedChart.setTouchEnabled(false);

        XAxis xAxis = combinedChart.getXAxis();  //获取X轴
        combinedChart.getLegend().setEnabled(false);//是否隐藏图例(底部标签)


        xAxis.setDrawGridLines(false); //不绘制网格线
        xAxis.setAxisMinimum(-0.5f);  //设置X轴起点
        // An X range of −0.5 to length − 0.5 (here −0.5 to 3.5) centres the four bars at 0–3 and
        // keeps them off the chart edges.
        xAxis.setAxisMaximum(skillNameIds.length - 0.5f);//设置X轴终点
        xAxis.setLabelCount(skillNameIds.length);//设置标签的显示个数
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // X轴数据的位置，设置位置是在图形的上方还是下方
        xAxis.setTextColor(getResources().getColor(R.color.text_color));
        xAxis.setAxisLineColor(getResources().getColor(R.color.text_color));
        //设置x轴标签文字
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, com.github.mikephil.charting.components.AxisBase axis) {
                // Truncating v gives the array index, so the labels stay correct only while the
                // drawn label positions fall in 0–3.
                int index = (int) v;
                return getString(skillNameIds[index]);
            }

        });

        //左纵轴（自己图标中y轴的最大值与最小值）
        YAxis axisLeft = combinedChart.getAxisLeft();
        //此处为了显示0
        axisLeft.setLabelCount(0);
        axisLeft.setGranularity(10f);
        axisLeft.setLabelCount(6);  //显示多少个y轴上的值
        axisLeft.setTextSize(12f);  //y轴上刻度的的文字大小
        axisLeft.setGridColor(getResources().getColor(R.color.text_color));
        xAxis.setTextColor(getResources().getColor(R.color.text_color));
        axisLeft.setValueFormatter(new IAxisValueFormatter() {  //左纵轴数据
            @Override
            public String getFormattedValue(float v, com.github.mikephil.charting.components.AxisBase axis) {
                // Tick values are printed as whole percentages, for example 40.0 → "40%", and zero
                // as a plain "0".
                if (v == 0) {
                    return "0";
                }
                return (int) v + "%";  //设置y轴上的显示数据
            }
        });
        List<BarEntry> cValue = new ArrayList<>();

        float speakRate = 0;
        float listenRate = 0;
        float readRate = 0;
        float writeRate = 0;
        // Only NumberFormatException is caught. When one part fails, rates already parsed keep
        // their values and the rest stay 0. A denominator of 0 gives Infinity or NaN rather than
        // an exception, because the division is done in float.
        try {
            String speakText = bean.getSpeck();
            String listenText = bean.getListen();
            String readText = bean.getRead();
            String writeText = bean.getWrite();
            String[] speakParts = speakText.split("\\/");
            String[] listenParts = listenText.split("\\/");
            String[] readParts = readText.split("\\/");
            String[] writeParts = writeText.split("\\/");
            // Example: "6/10" → 6 × 100 / 10 = 60.0, which is exactly on the pass line and so
            // drawn green.
            speakRate = (Float.parseFloat(speakParts[0]) * 100) / Float.parseFloat(speakParts[1]);
            listenRate = (Float.parseFloat(listenParts[0]) * 100) / Float.parseFloat(listenParts[1]);
            readRate = (Float.parseFloat(readParts[0]) * 100) / Float.parseFloat(readParts[1]);
            writeRate = (Float.parseFloat(writeParts[0]) * 100) / Float.parseFloat(writeParts[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A single-button notice: setLeftGone hides the left button, and confirm does nothing
        // beyond closing.
        CustomDialog owDialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
        owDialog.setLeftGone();
        owDialog.setListener(new ConfirmListener() {
            @Override
            public void confirm() {

            }
        });
        // The first matching case wins. With speak 50, listen 40 and write 30 → tips_1. With speak
        // 70, read 50 and write 40 → tips_2. With only write below 60 → tips_3. Nothing opens when
        // write is 60 or more. A NaN rate compares false to everything and so never counts as
        // below 60.
        if (speakRate < 60 && listenRate < 60 && writeRate < 60) {
            owDialog.setText(getResources().getString(R.string.tips_1), "", R.string.i_know);
            owDialog.show();
        } else if (readRate < 60 && writeRate < 60) {
            owDialog.setText(getResources().getString(R.string.tips_2), "", R.string.i_know);
            owDialog.show();
        } else if (writeRate < 60) {
            owDialog.setText(getResources().getString(R.string.tips_3), "", R.string.i_know);
            owDialog.show();
        }

        // The x positions 0–3 must match skillNameIds order for the labels to fit the bars.
        cValue.add(new BarEntry(0f, speakRate));
        cValue.add(new BarEntry(1f, listenRate));
        cValue.add(new BarEntry(2f, readRate));
        cValue.add(new BarEntry(3f, writeRate));

        //创建柱对应的数据集
        com.github.mikephil.charting.data.BarDataSet barDataSet = new com.github.mikephil.charting.data.BarDataSet(cValue, "");
        // One colour per bar, in entry order. A NaN rate fails the >= 60 test and is drawn red.
        int[] colors = new int[4];
        if (speakRate >= 60) {
            colors[0] = getResources().getColor(R.color.color_00c105);
        } else {
            colors[0] = getResources().getColor(R.color.color_ff3300);
        }
        if (listenRate >= 60) {
            colors[1] = getResources().getColor(R.color.color_00c105);
        } else {
            colors[1] = getResources().getColor(R.color.color_ff3300);
        }
        if (readRate >= 60) {
            colors[2] = getResources().getColor(R.color.color_00c105);
        } else {
            colors[2] = getResources().getColor(R.color.color_ff3300);
        }
        if (writeRate >= 60) {
            colors[3] = getResources().getColor(R.color.color_00c105);
        } else {
            colors[3] = getResources().getColor(R.color.color_ff3300);
        }
        barDataSet.setColors(colors);

        barDataSet.setValueTextColor(getResources().getColor(R.color.white));
        //绘制柱的数据
        com.github.mikephil.charting.data.BarData barData = new com.github.mikephil.charting.data.BarData();
        barData.addDataSet(barDataSet);
        // A bar width of 0.25 x-units leaves wide gaps between the four bars at unit spacing.
        barData.setBarWidth(0.25f);
        //通过集合组装数据
        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        combinedChart.setData(combinedData);        //通过数据集绘制图形
        //设置右边的轴
        combinedChart.getAxisRight().setEnabled(false);
    }

    /**
     * Stage report: the rate arrives as a string here, and it is parsed again at each use. A fail
     * on a stage that is not the last locks btnNormal. The skill bar chart is then drawn.
     */
    private void showStageReport(StageReportBean.DataBean data) {
        String[] scores = data.getScore().split("\\/");
        String score1 = scores[0];
        String score2 = scores[1];
        String score = String.format(getResources().getString(R.string.my_score), score1, score2);

        // Float.parseFloat throws on a malformed rate, and nothing here catches it, so the rest of
        // the report would not be drawn.
        if (Float.parseFloat(data.getRate()) >= 0.6f) {
            rp.setPbvData(Float.parseFloat(data.getRate()), R.color.color_d1eed3, R.drawable.shape_progress_circle_back_1, R.color.color_00c105, score);
            tvResult.setTextColor(getResources().getColor(R.color.color_00c105));
            if (isLastStage != null && isLastStage.equals("1")) {
                tvResult.setText(R.string.result_1);
            } else {
                tvResult.setText(R.string.result_2);
            }
        } else {
            if (isLastStage != null && isLastStage.equals("1")) {
                tvResult.setText(R.string.result_1);
            } else {
                // This runs after initView's setOnClickListener (which makes the button
                // clickable), so setClickable(false) holds. The grey text marks the button as
                // blocked from moving to the next stage.
                btnNormal.setClickable(false);
                btnNormal.setTextColor(getResources().getColor(R.color.color_cccccc));
                tvResult.setText(R.string.result_3);
            }
            tvResult.setTextColor(getResources().getColor(R.color.color_ff3300));
            rp.setPbvData(Float.parseFloat(data.getRate()), R.color.color_f9bfb1, R.drawable.shape_progress_circle_back, R.color.color_ff3300, score);
        }
        //各维度成绩分布
        SkillBean skill = data.getSkill();
        // score2 is parsed as a float here; a non-numeric total throws before the chart is drawn.
        setupSkillChart(skill, Float.parseFloat(score2));
    }

    /**
     * Plan report: always says congratulations and colours the ring by the 0.6 rate threshold. It
     * then draws the skill bars and the four stability charts, and plays the thumbs-up once per
     * install.
     */
    private void showStudyPlanReport(StudyPlanReportBean.DataBean data) {
        String[] scores = data.getScore().split("\\/");
        String score1 = scores[0];
        String score2 = scores[1];
        String score = String.format(getResources().getString(R.string.my_score), score1, score2);

        tvResult.setText(R.string.congratulations);
        if (Float.parseFloat(data.getRate()) >= 0.6f) {
            rp.setPbvData(Float.parseFloat(data.getRate()), R.color.color_d1eed3, R.drawable.shape_progress_circle_back_1, R.color.color_00c105, score);
            tvResult.setTextColor(getResources().getColor(R.color.color_00c105));
        } else {
            // Same clickability lock as the stage report, applied to the analysis button when the
            // plan score is under 60%.
            btnCheckAnalysis.setClickable(false);
            btnCheckAnalysis.setTextColor(getResources().getColor(R.color.color_cccccc));
            tvResult.setTextColor(getResources().getColor(R.color.color_ff3300));
            rp.setPbvData(Float.parseFloat(data.getRate()), R.color.color_f9bfb1, R.drawable.shape_progress_circle_back, R.color.color_ff3300, score);
        }

        SkillBean skill = data.getSkill();
        setupSkillChart(skill, Float.parseFloat(score2));

        //各维度稳定性
        setupRateChart(lineChartListener, data.getListenrate());
        // Each skill's stability chart receives its own RateBean with three stage results, in the
        // stageNameIds order.
        setupRateChart(lineChartRead, data.getReadrate());
        setupRateChart(lineChartWrite, data.getWriterate());
        setupRateChart(lineChartSpeak, data.getSpeckrate());

        //点赞动画只播放一次
        boolean animation = PrefsHelper.getInstance(this).getBoolean("plan_animation", false);
        // The flag is only written after the animation ends (in playGoodAnimation), so leaving the
        // screen sooner lets it play again next time.
        if (!animation) {
            playGoodAnimation();
        }
    }

    /**
     * Draws one line of three points (stage one, two and three), each a percentage parsed from
     * "got/total" and marked by a green or red circle at the 60 line. Parse failures are handled
     * as in setupSkillChart.
     */
    private void setupRateChart(LineChart lineChart, RateBean rateBean) {
        //设置柱的最大显示数量
        lineChart.setMaxVisibleValueCount(5);
        //设置左右轴的最大值，先以 100%为最大值画图。
        lineChart.setVisibleYRangeMaximum(100f, YAxis.AxisDependency.RIGHT);
        lineChart.setDrawBorders(false);  //不在图形的周围画框
        lineChart.getDescription().setEnabled(false);//隐藏图标的描述
        lineChart.setPinchZoom(false);
        lineChart.animateY(1000);//设置动画时间
        //是否可以触摸
        lineChart.setTouchEnabled(false);

        XAxis xAxis = lineChart.getXAxis();  //获取X轴
        lineChart.getLegend().setEnabled(false);//是否隐藏图例(底部标签)


        xAxis.setDrawGridLines(false); //不绘制网格线
        xAxis.setAxisMinimum(-0.5f);  //设置X轴起点
        // With three labels the X axis spans −0.5 to 2.5, so the points sit centred at 0, 1 and 2.
        xAxis.setAxisMaximum(stageNameIds.length - 0.5f);//设置X轴终点
        xAxis.setLabelCount(stageNameIds.length);//设置标签的显示个数
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // X轴数据的位置，设置位置是在图形的上方还是下方
        xAxis.setTextColor(getResources().getColor(R.color.text_color));
        //设置x轴标签文字
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, com.github.mikephil.charting.components.AxisBase axis) {
                int index = (int) v;
                return getString(stageNameIds[index]);
            }

        });

        //左纵轴（自己图标中y轴的最大值与最小值）
        YAxis axisLeft = lineChart.getAxisLeft();
        //此处为了显示0
        axisLeft.setLabelCount(0);
        // Labels step by at least 20, for example 0, 20%, …, 100% when the data reaches 100.
        axisLeft.setGranularity(20f);
        axisLeft.setLabelCount(6);  //显示多少个y轴上的值
        axisLeft.setTextSize(12f);  //y轴上刻度的的文字大小
        axisLeft.setGridColor(getResources().getColor(R.color.text_color));
        xAxis.setTextColor(getResources().getColor(R.color.text_color));
        axisLeft.setValueFormatter(new IAxisValueFormatter() {  //左纵轴数据
            @Override
            public String getFormattedValue(float v, com.github.mikephil.charting.components.AxisBase axis) {
                if (v == 0) {
                    return "0";
                }
                return (int) v + "%";  //设置y轴上的显示数据
            }
        });
        List<BarEntry> cValue = new ArrayList<>();

        float stage1 = 0;
        float stage2 = 0;
        float stage3 = 0;

        try {
            String stage1Str = rateBean.getStageone();
            String stage2Str = rateBean.getStagetwo();
            String stage3Str = rateBean.getStagethree();
            String[] stage1Str1 = stage1Str.split("\\/");
            String[] stage2Str1 = stage2Str.split("\\/");
            String[] stage3Str1 = stage3Str.split("\\/");
            // Example: "3/4" → 3 × 100 / 4 = 75.0, drawn with a green circle.
            stage1 = (Float.parseFloat(stage1Str1[0]) * 100) / Float.parseFloat(stage1Str1[1]);
            stage2 = (Float.parseFloat(stage2Str1[0]) * 100) / Float.parseFloat(stage2Str1[1]);
            stage3 = (Float.parseFloat(stage3Str1[0]) * 100) / Float.parseFloat(stage3Str1[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        cValue.add(new BarEntry(0f, stage1));
        cValue.add(new BarEntry(1f, stage2));
        cValue.add(new BarEntry(2f, stage3));

        List<Entry> values = new ArrayList<>();
        // Line points use the same x positions 0–2 as the axis labels.
        values.add(new Entry(0, stage1));
        values.add(new Entry(1, stage2));
        values.add(new Entry(2, stage3));
        LineDataSet set = new LineDataSet(values, "A");
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        set.setColor(getResources().getColor(R.color.color_e8e8e8));
        set.setValueTextColor(getResources().getColor(R.color.white));
        set.setValueTextSize(13f);
        set.setDrawFilled(false);
        int[] colors = new int[3];
        // Circle colours follow entry order; the line itself stays the neutral colour set above.
        if (stage1 >= 60) {
            colors[0] = getResources().getColor(R.color.color_00c105);
        } else {
            colors[0] = getResources().getColor(R.color.color_ff3300);
        }
        if (stage2 >= 60) {
            colors[1] = getResources().getColor(R.color.color_00c105);
        } else {
            colors[1] = getResources().getColor(R.color.color_ff3300);
        }
        if (stage3 >= 60) {
            colors[2] = getResources().getColor(R.color.color_00c105);
        } else {
            colors[2] = getResources().getColor(R.color.color_ff3300);
        }

        set.setCircleColors(colors);

        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);        //通过数据集绘制图形
        //设置右边的轴
        lineChart.getAxisRight().setEnabled(false);
    }

    /**
     * Thumbs-up celebration: the hand slides in, and the overlay appears after 500 ms while the
     * star scales in over 300 ms after the same 500 ms delay. One second after the star finishes,
     * the overlay hides and "plan_animation" is saved as true.
     */
    private void playGoodAnimation() {
        //讲图片移动到指定位置
        Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_good_star_in);
        // setAnimation only attaches the animation, and it runs when the hand is next drawn, which
        // happens once rlGood becomes visible.
        ivGoodHand.setAnimation(translateAnimation);

        // The 500 ms delay matches the star's startOffset below, so the overlay and the star
        // appear together.
        rlGood.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlGood.setVisibility(View.VISIBLE);
            }
        }, 500);
        showWithScaleAnimation(ivGoodStar, 300, 500, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The preference is written inside this delayed step, together with hiding the
                // overlay, so the flag is set only once the full animation has played.
                rlGood.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlGood.setVisibility(View.GONE);
                        PrefsHelper.getInstance(BaseReportActivity.this).putBoolean("plan_animation", true);
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Flies the diamond from the popup toward the right-hand counter while shrinking it to half
     * size over 1000 ms. When it ends, it hides the popup and shows "x" + starCount on the top
     * counter.
     */
    private void playDiamondAnimation() {
        //获取位移的View XY坐标
        int[] location1 = new int[2];
        int[] location2 = new int[2];

        // Screen coordinates are read here, after the popup's scale-in and the extra delay, so
        // both views have already been laid out and return real positions.
        ll_diamond.getLocationOnScreen(location1);
        ll_right_diamond.getLocationOnScreen(location2);

        //观察动画和控件位置的变化，导致位移移动的控件也有移动
        int marginBottom = DensityUtil.dpToPx(this, 30);
        // The X offset targets the counter's screen X. The Y offset uses both views' screen Y
        // values and a 30 dp margin, converted to pixels by DensityUtil.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.5f, location2[0], 0.5f, -location1[1] - location2[1] - marginBottom);

        //通过缩放控件的大小使其缩小
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f);

        // 设置重复模式
        translateAnimation.setRepeatMode(0);
        scaleAnimation.setRepeatMode(0);

        // With true, the translate and the scale share the set's interpolator, and the set's 1000
        // ms duration applies to both, so they finish together.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(1000);
        //执行动画
        ll_diamond.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The static image is hidden as the flight starts, so only the moving diamond
                // shows.
                iv_animator.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the flight ends, the popup is removed and the top counter takes the
                // caller's starCount, for example 3 → "x3".
                rl_diamond.setVisibility(View.GONE);
                ll_diamond.setVisibility(View.GONE);
                ll_diamond.setVisibility(View.GONE);
                tvCountTop.setText("x" + starCount);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Routes all clicks registered in initView, including the inherited retry button.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the analysis screen. The group id is sent under "gm_id" instead of "group_id".
            case R.id.btn_check_analysis:
                //检查统计分析，打开统计分析界面
                intent = new Intent(this, AnalysisNewActivity.class).putExtra("stage_id", stageId)
                        .putExtra("gm_id", groupId).putExtra("plan_id", planId).putExtra("is_last", isLastMtGroup)
                        .putExtra("is_lastStage", isLastStage);
                startActivity(intent);
                break;
            // Reopens this group's study screen for a retest. It forwards every id and the
            // total_time extra, with fixed "type" and "rate" values.
            case R.id.btn_test_again:
                //重新测试，打开此组的教材学习界面
                intent = new Intent(this, CorpusStudy3Activity.class).putExtra("stage_id", stageId)
                        .putExtra("stage_no", stageNo).putExtra("gm_id", groupId).putExtra("is_lastMtGroup", isLastMtGroup)
                        .putExtra("is_lastStage", isLastStage).putExtra("plan_id", planId).putExtra("type", "0")
                        .putExtra("total_time", totalTime).putExtra("rate", "1");
                startActivity(intent);
                break;
            case R.id.btn_normal:
                // On the last stage, this opens a new instance of this screen as a plan report
                // (view_type 2) and keeps this screen open.
                if (isLastStage != null && isLastStage.equals("1")) {//最后一个阶段，查看计划报告
                    intent = new Intent(this, BaseReportActivity.class).putExtra("plan_id", planId).putExtra("view_type", 2);
                    startActivity(intent);
                } else {//结束所有相关学习学习界面，跳转至学习主页面，开始下一阶段学习
                    // Otherwise it closes every open StudyStageListActivity and this screen, then
                    // posts EventIntMessage(1) through EventBus for whatever listens to start the
                    // next stage.
                    MyApplication.getInstance().finishActivitiesOfClass(StudyStageListActivity.class);
                    finish();
                    //通过EventBus发送消息
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventIntMessage(1));
                }
                break;
            // Retry after a connection failure; it repeats the same viewType request, and a
            // success hides rl_net_error again.
            case R.id.btn_refresh:
                loadReport();
                break;
        }
    }

    /**
     * The status bar is set up after super.onCreate; immersionBar is inherited from BaseAcitivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化状态栏
        immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start of the visible period; onPause measures from this value.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause stores one local statistics row for the time since the last resume, so
        // several resume/pause cycles produce several rows.
        pauseTime = System.currentTimeMillis();
        if (statisticsDb != null && UserBean.getInfor() != null) {
            // Milliseconds are turned into whole seconds by integer division, for example 65 500
            // ms → 65.
            int time_difference = (int) ((pauseTime - resumeTime) / 1000);
            StatisticsFatherBean statisticsFatherBean = new StatisticsFatherBean();
            StatisticsBean statisticsBean = new StatisticsBean();
            statisticsBean.setModule_id("1");
            statisticsBean.setTime_difference(time_difference + "");
            statisticsBean.setReport_time("");
            statisticsFatherBean.setIs_local(1);
            statisticsFatherBean.setUser_id(UserBean.getInfor().getUser_id());
            statisticsFatherBean.setStatistics(statisticsBean);
            statisticsFatherBean.setLocal_time(System.currentTimeMillis() + "");
            statisticsFatherBean.setUp_state(0);
            boolean insertStatistics = statisticsDb.insertStatistics(statisticsFatherBean);
            // The result is only logged against the test server; outside it, a failed insert goes
            // unreported.
            if (ApiUrls.isTestServer) {
                if (insertStatistics) {
                    Log.e("StatisticsService", "定制课程学习了" + time_difference + "s");
                } else {
                    Log.e("StatisticsService", "正音学习了插入失败");
                }
            }
        }
    }

    /**
     * Order matters: the session is marked logged out, every activity except LoginActivity is
     * finished, the user data is cleared, and only then is the login screen started.
     */
    @Override
    public void toLogin() {
        //注销会话
        SessionManager.setLoggedIn(this, false);
        //将除LoginActivity以外的所有Activity全部干掉
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
        //清除用户信息
        SessionManager.clearUserData();
        //跳转至登录界面
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Timer callback with the remaining seconds as a string. It is posted to the UI thread so the
     * label is updated there whatever thread calls in. The outer try only covers posting, not the
     * parse inside run.
     */
    @Override
    public void setTimerCount(final String time) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTimeCount.setText(String.format((getResources().getString(R.string.come_later)), TimeFormatUtil.formatDuration(Integer.parseInt(time))));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the countdown ends. On the UI thread it restores the same enabled style that
     * showMaterialGroupReport uses when the 900-second lock has already passed.
     */
    @Override
    public void dismissPop() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTimeCount.setVisibility(View.GONE);
                btnTestAgain.setBackgroundResource(R.drawable.rectage_diamond);
                btnTestAgain.setTextColor(getResources().getColor(R.color.color_0099ff));
                btnTestAgain.setEnabled(true);
                btnTestAgain.setClickable(true);
            }
        });

    }

    /**
     * Stops the countdown, which only exists in the group view after a failed score, so it does
     * not keep running past this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }
}
