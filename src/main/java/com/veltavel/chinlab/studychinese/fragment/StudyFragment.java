/*
 * Runs the study home tab: it fetches the user's profile and study plans and shows one of several
 * panels depending on the profile's current level, target level, beta value and class identifier.
 * On resume, fetchRegisterInfo saves the returned profile and calls refreshView. For the main
 * case, refreshView calls loadStudyPlans, whose success fills the list and then calls
 * fetchDiamondDetail and updateContinueVisibility. Each of the four network methods first sets
 * requestType. When the token is empty or rejected, they call TokenFetcher with this fragment, and
 * getToken stores the new token and reruns the request named by requestType. stepState is shared
 * by the click handler, confirm and updateContinueVisibility, so the order in which they set it
 * decides which screen opens.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.LifecycleEvent;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.adapter.StudyListAdapter;
import com.veltavel.chinlab.bean.DiamondDetailBean;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.StudyItemBean;
import com.veltavel.chinlab.bean.StudyPlanListBean;
import com.veltavel.chinlab.bean.TipsBean;
import com.veltavel.chinlab.bean.UserLearnStep;
import com.veltavel.chinlab.guide.SimpleComponent6;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.MaterialListener;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.activity.AnalysisNewActivity;
import com.veltavel.chinlab.studychinese.activity.BaseAcitivity;
import com.veltavel.chinlab.studychinese.activity.CorpusStudy3Activity;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.activity.LoginActivity;
import com.veltavel.chinlab.studychinese.activity.PayTransformActivity1;
import com.veltavel.chinlab.studychinese.activity.StudyPlanNewActivity;
import com.veltavel.chinlab.studychinese.activity.StudyStageListActivity;
import com.veltavel.chinlab.studychinese.activity.WhatStudyActivity;
import com.veltavel.chinlab.studychinese.activity.diamond.DiamondDetailActivity;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.constant.DimensionConfig;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.receiver.NetworkChange;
import com.veltavel.chinlab.studychinese.util.ImageUtils;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SharedPrefsUtil;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.FileUtil;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the ConfirmListener for its own retest dialog, the TokenCallback for TokenFetcher and
 * the PlayCompleteListener that raises levels before creating a plan. It is also handed to
 * StudyListAdapter as the callback for its rows.
 */
public class StudyFragment extends BaseFragment implements View.OnClickListener, TokenCallback, MaterialListener, ConfirmListener, PlayCompleteListener {

    /**
     * Shown alone when the profile has no current level, hiding the list, the tips panel, the
     * result panel, the diamond banner and the tips icon.
     */
    @BindView(R.id.layout_1)
    LinearLayout layout1;
    /**
     * Red dot on the diamond banner, visible only while the diamond data reports a nonzero unread
     * count.
     */
    @BindView(R.id.view_red_tip)
    View view_red_tip;
    /**
     * Tips panel with the user ID and contact text; createPlan also reuses it to show the
     * no_level_6 message when the target level is "6".
     */
    @BindView(R.id.layout_2)
    RelativeLayout layout2;
    /**
     * Quick-test result panel, shown when a current level exists but the target level is empty or
     * "0".
     */
    @BindView(R.id.layout_3)
    LinearLayout layout3;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_chinlab)
    TextView tvChinlab;
    /**
     * Diamond banner; only showDiamondTop makes it visible, and every error path in this class
     * hides it.
     */
    @BindView(R.id.rl_top_diamond)
    RelativeLayout rl_top_diamond;
    @BindView(R.id.tv_need_fast_test)
    TextView tvNeedFastTest;
    @BindView(R.id.tv_fast_test_result)
    TextView tvFastTestResult;
    @BindView(R.id.tv_diamond_num_top)
    TextView tv_diamond_num;

    @BindView(R.id.tv_sorry)
    TextView tvSorry;
    /**
     * Network error panel, shown by the network listener when the state equals "none" and by
     * failed requests; hidden again after a successful plan load.
     */
    @BindView(R.id.rl_net_error)
    RelativeLayout rl_net_error;

    @BindView(R.id.iv_show_tips)
    ImageView iv_show_tips;

    /**
     * A LinearLayout used as the continue-learning button; updateContinueVisibility alone decides
     * whether it is shown.
     */
    @BindView(R.id.tv_continue_learn)
    LinearLayout tvContinueLearn;
    @BindView(R.id.btn_test)
    Button btnTest;

    @BindView(R.id.btn_test_again)
    Button btnTestAgain;
    @BindView(R.id.btn_set_target)
    Button btnSetTarget;
    @BindView(R.id.btn_refresh)
    Button btn_refresh;
    @BindView(R.id.iv_tip_close)
    ImageView iv_tip_close;

    /**
     * Trial/VIP panel, hidden at start and shown only for beta values "0", "1" and "3" when a
     * target level is set.
     */
    @BindView(R.id.ll_vip)
    RelativeLayout ll_vip;

    @BindView(R.id.tv_trial_title)
    TextView tvTrialTitle;


    /**
     * Single list instance cleared and refilled by loadStudyPlans and handed to each new
     * StudyListAdapter; confirm reads its first item for state 3, so that path needs at least one
     * loaded item.
     */
    private List<StudyItemBean> studyItems = new ArrayList<>();
    /**
     * Read from preferences under "authorization" in onActivityCreated and replaced by getToken;
     * an empty value makes each request fetch a token instead of calling the API.
     */
    private String authToken;//信息验证标记

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views to this layout; onCreateView binds again to the view returned by the
        // base class.
        View view = inflater.inflate(R.layout.fragment_study, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Maps a saved learn step to stepState. A null step gives 0. A step without a test gives 1. A
     * tested step that is not finished gives 2. A finished step gives 3 when is_lastMtGroup is
     * "2", otherwise 4. For example, hasTest true, finished true and is_lastMtGroup "2" gives 3.
     */
    private void setStepState(UserLearnStep userLearnStep) {
        if (userLearnStep != null) {
            if (!userLearnStep.isHasTest()) {//no test
                stepState = 1;
            } else if (!userLearnStep.isFinished()) {//no finished
                stepState = 2;
            } else {//finished
                // This 0 is always replaced by 3 or 4 on the next lines.
                stepState = 0;
                if (userLearnStep.getIs_lastMtGroup() != null && userLearnStep.getIs_lastMtGroup().equals("2")) {//is last,go new stage
                    stepState = 3;
                } else {//not last
                    stepState = 4;
                }
            }
        } else {
            stepState = 0;
        }
    }

    /**
     * Values 0 to 4 come from setStepState, and 6 is set only by the retest button; confirm
     * branches on it and updateContinueVisibility uses 0 to hide the continue button.
     */
    int stepState;

    /**
     * Removes the quick_test file under corpusDir before launching, then starts
     * CorpusStudy3Activity with node "31", gm_id "0" and an int type of 1, unlike the string type
     * "0" that openCorpusStudy sends.
     */
    void openQuickTest() {
        //delete record file
        FileUtil.deleteFileSafely(new File(AppConstants.corpusDir + "quick_test"));
        startActivity(new Intent(getContext(), CorpusStudy3Activity.class)
                .putExtra("node", "31")
                .putExtra("gm_id", "0").putExtra("type", 1));//quick test
    }

    /**
     * Expects a saved learn step, because its fields are read without a null check. It also
     * recomputes stepState from that step as a side effect before forwarding stage, group, plan,
     * time and stage number to CorpusStudy3Activity.
     */
    void openCorpusStudy() {
        final UserLearnStep userLearnStep = UserLearnStep.getUserLearnStep();
        setStepState(userLearnStep);
        startActivity(new Intent(getContext(), CorpusStudy3Activity.class).putExtra("stage_id", userLearnStep.getStage_id()).
                putExtra("gm_id", userLearnStep.getGroup_id()).putExtra("is_lastMtGroup", userLearnStep.getIs_lastMtGroup())
                .putExtra("is_lastStage", userLearnStep.getIs_lastStage()).putExtra("plan_id", userLearnStep.getPlan_id()).putExtra("type", "0")
                .putExtra("total_time", userLearnStep.getTotal_time()).putExtra("stage_no", userLearnStep.getStage_no()));
    }

    /**
     * Recomputes stepState from the saved learn step, unless the retest button set it to 6, then
     * opens the screen for that state. State 0 does nothing, and state 1 asks for record
     * permission first.
     */
    @Override
    public void confirm() {
        final UserLearnStep userLearnStep = UserLearnStep.getUserLearnStep();
        // The retest button sets 6 before showing its dialog; recomputing here would overwrite it
        // with the learn-step state, and the retest branch would never run.
        if (stepState != 6) {
            setStepState(userLearnStep);
        }
        if (stepState == 0) {//no study record,so resume study button can't click

        } else if (stepState == 1) {
            // Returns at once: the actual screen opens later, from the permission result handled
            // through StudyFragmentPermissions.
            StudyFragmentPermissions.requestRecordPermissions(this);
            return;
        } else if (stepState == 2) {
            startActivity(new Intent(getContext(), AnalysisNewActivity.class).putExtra("stage_id", userLearnStep.getStage_id()).putExtra("plan_id", userLearnStep.getPlan_id())
                    .putExtra("gm_id", userLearnStep.getGroup_id()).putExtra("is_last", userLearnStep.getIs_lastMtGroup()));
        } else if (stepState == 3) {
            // Takes plan_id from the first loaded plan item rather than from the learn step, so it
            // fails if studyItems is still empty.
            startActivity(new Intent(getContext(), StudyStageListActivity.class).putExtra("stage_id", userLearnStep.getStage_id()).putExtra("plan_id", studyItems.get(0).getPlan_id()).putExtra("stage_no", userLearnStep.getStage_no()));
        } else if (stepState == 4) {
            startActivity(new Intent(getContext(), StudyPlanNewActivity.class).putExtra("plan_id", userLearnStep.getPlan_id()));
        } else if (stepState == 6) {//test again
            // The free-storage check runs only on API 18 and above; older devices go straight to
            // the permission request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                String available = ImageUtils.getAvailableStorage(getContext());
                // Parses the number before the first "M". For example, "120.5MB" gives 120.5, and
                // the dialog blocks the retest if that is below DimensionConfig.defaultDimension.
                // Any string without "MB" skips the check entirely.
                if (available.contains("MB") && Float.parseFloat(available.substring(0, available.indexOf("M"))) < DimensionConfig.defaultDimension) {
                    CustomDialog dialog = new CustomDialog(getContext(), R.style.mystyle, R.layout.back_dialog_layout);
                    dialog.setText(getResources().getString(R.string.available_memory_less), "", R.string.i_know);
                    dialog.setLeftGone();
                    dialog.show();
                    return;
                }
            }
            StudyFragmentPermissions.requestStudyPermissions(this);
        }
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    @Override
    public void onWriteClick() {

    }

    @Override
    public void playComplete() {
        // The flag makes createPlan raise both levels by one before sending them; createPlan
        // clears it once its request ends.
        playCompleted = true;
        createPlan();
    }

    @Override
    public void getToken(String token) {
        // Saves the token under the same "authorization" key that onActivityCreated reads, so
        // later fragment instances reuse it.
        authToken = token;
        PrefsHelper.getInstance(getContext()).putString("authorization", authToken);
        try {
            // Only the most recently started request is replayed, because each request overwrites
            // requestType before fetching a token; values other than 1, 2, 3 and 6 replay nothing.
            if (requestType == 1) {
                loadStudyPlans();
                return;
            }
            if (requestType == 2) {
                createPlan();
                return;
            }
            if (requestType == 3) {
                fetchRegisterInfo();
                return;
            }
            if (requestType == 6) {
                fetchDiamondDetail();
                return;
            }
        } catch (Exception e) {
            // Any exception from the replayed request is printed and dropped, so a failed replay
            // leaves the screen as it was.
            e.printStackTrace();
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy. A change to "no network" only shows the
     * error panel, while any other state hides it and rebuilds the screen through refreshView.
     */
    private NetworkChange.NetworkListener networkListener = new NetworkChange.NetworkListener() {
        @Override
        public void onNetworkChanged(int mobile, int wifi, int none, int previous, int current) {
            if (current == none) {
                rl_net_error.setVisibility(View.VISIBLE);
            } else {
                rl_net_error.setVisibility(View.GONE);
                refreshView();
            }
        }
    };
    /**
     * Holds the retest confirmation dialog created by the btn_test_again click.
     */
    private CustomDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkChange.getInstance().addListener(networkListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkChange.getInstance().removeListener(networkListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds again to whatever view the base class returns, so the bound fields match the view
        // that is actually attached.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the profile on every resume; its success path calls refreshView, which also
        // refreshes the plans and diamonds.
        fetchRegisterInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Keep the most recent observables built by createPlan and loadStudyPlans.
     */
    private Observable<HttpBaseBean> createPlanCall;
    private Observable<StudyPlanListBean> studyPlanCall;

    int pageNumber = 1;
    /**
     * Makes the tips panel open automatically at most once per fragment instance; later refreshes
     * only show the tips icon.
     */
    private boolean tipsShown = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Vertical scrolling is turned off on the list so that it does not scroll within the page.
        LinearLayoutManager llm = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Network calls need apiService, which is created here; a request that starts before this
        // point has no service to call.
        apiService = RetrofitClient.getInstance(getContext()).getRetrofit().create(ApiService.class);
        if (recyclerview != null) {
            recyclerview.setLayoutManager(llm);
            recyclerview.setNestedScrollingEnabled(false);
            // The saved token and the refresh button handler are set up only when the views were
            // bound.
            authToken = PrefsHelper.getInstance(getContext()).getString("authorization");
            btn_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshView();
                }
            });
        }
        ll_vip.setVisibility(View.GONE);
    }

    private void refreshView() {
        if (UserBean.getInfor() == null) {
            toLogin();
        }
        try {
            // An empty current level leaves only layout1 visible and stops there.
            if (TextUtils.isEmpty(UserBean.getInfor().getUser_curlevel())) {//无评测
                recyclerview.setVisibility(View.GONE);
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
                rl_top_diamond.setVisibility(View.GONE);
                iv_show_tips.setVisibility(View.GONE);
                if (getActivity() == null) return;
                ((HomeActivity) getActivity()).showPageGuide(0);
            } else if (!TextUtils.isEmpty(UserBean.getInfor().getUser_targetlevel()) && !UserBean.getInfor().getUser_targetlevel().equals("0")) {
                // Any beta value other than "0", "3" and "1" gets the plan list and starts
                // loadStudyPlans; those three values get the trial panel instead.
                if (!UserBean.getInfor().getUser_beta().equals("0") && !UserBean.getInfor().getUser_beta().equals("3") && !UserBean.getInfor().getUser_beta().equals("1")) {
                    ll_vip.setVisibility(View.GONE);
                    String identify = UserBean.getInfor().getUserclass_identify();
                    layout1.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                    loadStudyPlans();
                    // Class identifier "2" hides the tips panel and its icon; any other value
                    // shows the icon and may open the panel.
                    if (identify != null && identify.equals("2")) {
                        iv_show_tips.setVisibility(View.GONE);
                        layout2.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.VISIBLE);
                    } else {
                        iv_show_tips.setVisibility(View.VISIBLE);
                        if (!tipsShown) {
                            tipsShown = true;
                            layout2.setVisibility(View.VISIBLE);
                            rl_top_diamond.setVisibility(View.GONE);

                            tvChinlab.setVisibility(View.INVISIBLE);
                            if (tvId != null)
                                tvId.setText("ID:" + UserBean.getInfor().getUser_num());
                            if (tvWechat != null) {
                                // The target level decides which saved contact text is shown. For
                                // example, "3" reads "wechar_low" and "4" reads "wechar_high". A
                                // non-numeric level throws here and lands in the catch block
                                // below.
                                if (Integer.parseInt(UserBean.getInfor().getUser_targetlevel()) < 4) {
                                    if (PrefsHelper.getInstance(getContext()).getString("wechar_low") != null) {
                                        tvWechat.setText(PrefsHelper.getInstance(getContext()).getString("wechar_low"));
                                    }
                                } else {
                                    if (PrefsHelper.getInstance(getContext()).getString("wechar_high") != null) {
                                        tvWechat.setText(PrefsHelper.getInstance(getContext()).getString("wechar_high"));
                                    }
                                }
                            }
                            if (getActivity() == null) return;
                            ((HomeActivity) getActivity()).showPageGuide(0);
                        }
                    }

                } else {
                    // Trial branch: the saved "study_title" replaces the title only when present
                    // and non-empty.
                    String trial_title = PrefsHelper.getInstance(getContext()).getString("study_title");
                    if (trial_title != null && !TextUtils.isEmpty(trial_title)) {
                        tvTrialTitle.setText(trial_title);
                    }
                    ll_vip.setVisibility(View.VISIBLE);
                    ((HomeActivity) getActivity()).showPageGuide(0);
                }
            } else {
                if (getActivity() != null) ((HomeActivity) getActivity()).showPageGuide(0);
                recyclerview.setVisibility(View.GONE);
                layout1.setVisibility(View.GONE);
                iv_show_tips.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
                rl_top_diamond.setVisibility(View.GONE);
                String curLevel = UserBean.getInfor().getUser_curlevel();
                // Fills the result panel by formatting the current level into the test_result
                // string.
                tvFastTestResult.setText(String.format(getResources().getString(R.string.test_result), curLevel));
            }

        } catch (Exception e) {
            // Any failure while building the screen hides the diamond banner and still asks
            // HomeActivity for page guide 0.
            rl_top_diamond.setVisibility(View.GONE);
            e.printStackTrace();
            if (getActivity() == null) return;
            ((HomeActivity) getActivity()).showPageGuide(0);
        }
    }

    private void fetchDiamondDetail() {
        // Marks this as the request for getToken to replay after a token fetch.
        requestType = 6;
        if (authToken == null || TextUtils.isEmpty(authToken)) {
            if (UserBean.getInfor() != null)
                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            return;
        }
        // The subscription is disposed when the host activity is destroyed, so late responses
        // after that are dropped.
        apiService.getDiamondDetail(authToken, UserBean.getInfor().getUser_id()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(getActivity()).disposeObservableWhen(LifecycleEvent.DESTROY)).subscribe(new Observer<DiamondDetailBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                if (getActivity() != null) ((HomeActivity) getActivity()).showPageGuide(0);

                // Every error hides the banner; the two error codes below also trigger a token
                // refresh or a logout.
                rl_top_diamond.setVisibility(View.GONE);
                if (e instanceof ResultException) {
                    ResultException resultException = (ResultException) e;
                    String errorCode = resultException.getState();

                    if (errorCode.equals(ConstantCodes.code10021)) {//token invalid
                        TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), StudyFragment.this);
                        return;
                    }
                    if (errorCode.equals(ConstantCodes.code10004)) {//user logined in other phone,session_key invalid
                        SessionManager.clearUserData();
                        SessionManager.setLoggedIn(getContext(), false);

                        toLogin();

                        ((BaseAcitivity) getActivity()).hideProgress();
                        return;
                    }

                }

                rl_top_diamond.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(DiamondDetailBean response) {
                // Only state codeZero reaches showDiamondTop; any other state hides the banner and
                // requests page guide 0.
                if (response.getState().equals(ConstantCodes.codeZero)) {
                    DiamondDetailBean.DataBean item = response.getData();
                    showDiamondTop(item);
                } else {
                    if (getActivity() != null) ((HomeActivity) getActivity()).showPageGuide(0);
                    rl_top_diamond.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Last diamond data that passed the visibility check in showDiamondTop.
     */
    private DiamondDetailBean.DataBean diamondData;

    private boolean diamondGuideEnabled = true;
    private boolean showTipsEnabled = true;

    private void showDiamondTop(DiamondDetailBean.DataBean item) {
        // Hides the banner when there are no stars, no vu_list entries and no unlock data. The
        // unlock list is read without a null check, unlike vu_list.
        if (item.getStars() == 0 && (item.getVu_list() == null || item.getVu_list().size() == 0) && item.getUserUnLockData().size() == 0) {//do not show it
            rl_top_diamond.setVisibility(View.GONE);
            if (getActivity() == null) return;
            ((HomeActivity) getActivity()).showPageGuide(0);
            return;
        }
        diamondData = item;
        rl_top_diamond.setVisibility(View.VISIBLE);
        // Shows the star count prefixed with "x"; for example, 12 stars shows "x12".
        tv_diamond_num.setText("x" + item.getStars());
        if (item.getUnread() == 0) {//no red point on top
            view_red_tip.setVisibility(View.GONE);
        } else {
            view_red_tip.setVisibility(View.VISIBLE);
        }

        // A positive minus_stars triggers the diamond guide once per saved TipsBean. For example,
        // on the first such load model_7 is false, so the guide shows and model_7 = true is saved;
        // later loads only save the tips and request page guide 0.
        if (item.getMinus_stars() > 0) {
            TipsBean tipsBean = UserBean.getTips();
            if (tipsBean == null) {
                tipsBean = new TipsBean();
            }
            if (!tipsBean.isModel_7()) {//not shown guide
                showGuide();
                tipsBean.setModel_7(true);
                UserBean.putTips(getContext(), tipsBean);//save it
                // Returns without calling showPageGuide here, because the guide's onShown callback
                // makes that call.
                return;
            } else {//already shown guide
                UserBean.putTips(getContext(), tipsBean);
                if (getActivity() == null) return;
                ((HomeActivity) getActivity()).showPageGuide(0);
            }
        } else {
            if (getActivity() == null) return;
            ((HomeActivity) getActivity()).showPageGuide(0);
        }
    }


    /**
     * Highlights rl_top_diamond with a rounded highlight (corner 60, padding 10, alpha 150) and
     * SimpleComponent6. The guide does not dismiss itself, so a delayed runnable on the banner
     * dismisses it after 3000 ms.
     */
    private void showGuide() {
        final GuideBuilder builder = new GuideBuilder();
        builder
                .setTargetViewId(R.id.rl_top_diamond)
                .setHighTargetGraphStyle(0)
                .setHighTargetCorner(60).setAlpha(150)
                .setHighTargetPadding(10)
                .setAutoDismiss(false)
                .setOverlayTarget(false);
        builder.addComponent(new SimpleComponent6());
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                if (getActivity() == null) return;
                ((HomeActivity) getActivity()).showPageGuide(0);
            }

            @Override
            public void onDismiss() {

            }
        });
        final Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(getActivity());
        rl_top_diamond.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (guide != null)
                    guide.dismiss();
            }
        }, 3000);
    }


    private void fetchRegisterInfo() {
        // Marks this as the request for getToken to replay after a token fetch.
        requestType = 3;
        if (authToken == null || TextUtils.isEmpty(authToken)) {//is null
            if (UserBean.getInfor() != null)
                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            return;
        }
        apiService.getUserMessage(UserBean.getInfor().getUser_id(), authToken).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(getActivity()).disposeObservableWhen(LifecycleEvent.DESTROY)).subscribe(new Observer<RegisterBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // Token code 10021 fetches a new token and relies on getToken to rerun the
                // request; code 10004 goes straight to toLogin, which clears the session itself.
                if (e instanceof ResultException) {
                    ResultException resultException = (ResultException) e;
                    String errorCode = resultException.getState();

                    if (errorCode.equals(ConstantCodes.code10021)) {//token invalid
                        TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), StudyFragment.this);
                        return;
                    }
                    if (errorCode.equals(ConstantCodes.code10004)) {//user logined in other phone,session_key invalid
                        toLogin();
                        return;
                    }
                }
                // Any other failure, including non-server errors, shows the generic network
                // message and the error panel.
                SnackbarUtils.showErrorMessage(getContext(), getResources().getString(R.string.net_base_wrong));
                rl_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(RegisterBean response) {
                // Only state codeZero updates the stored profile; other states change nothing on
                // screen.
                if (response.getState().equals(ConstantCodes.codeZero)) {
                    try {
                        RegisterBean.DataBean dataBean = response.getData();
                        // Copies the WeChar value from the profile currently held into the new
                        // data before replacing it, so the replace keeps that value.
                        dataBean.setWeChar(UserBean.getInfor().getWeChar());
                        UserBean.putUserBean(dataBean);
                        // Rebuilds the screen from the newly saved profile; this is how onResume
                        // ends up reloading plans.
                        refreshView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        });
    }

    /**
     * Names the request that getToken replays: 1 for study plans, 2 for plan creation, 3 for the
     * profile and 6 for diamond details.
     */
    private int requestType;

    private void loadStudyPlans() {
        // Marks this as the request for getToken to replay after a token fetch.
        requestType = 1;
        if (TextUtils.isEmpty(authToken)) {
            // Unlike fetchDiamondDetail and fetchRegisterInfo, this reads the profile without a
            // null check.
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            return;
        }
        studyPlanCall = apiService.getStudyPlanList(authToken, UserBean.getInfor().getUser_id());
        studyPlanCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(getActivity()).disposeObservableWhen(LifecycleEvent.DESTROY)).subscribe(new Observer<StudyPlanListBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                //data error
                if (e instanceof ResultException) {
                    ResultException resultException = (ResultException) e;
                    String errorCode = resultException.getState();

                    //token invalid
                    if (errorCode.equals(ConstantCodes.code10021)) {
                        TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), StudyFragment.this);
                        return;
                    }

                    //user logined in other phone,session_key invalid
                    if (errorCode.equals(ConstantCodes.code10004)) {
                        SessionManager.clearUserData();
                        SessionManager.setLoggedIn(getContext(), false);

                        toLogin();

                        ((BaseAcitivity) getActivity()).hideProgress();
                        return;
                    }

                    // Code 9001 shows the host activity's error dialog and leaves the error panel
                    // hidden.
                    if (errorCode.equals(ConstantCodes.code9001)) {
                        ((BaseAcitivity) getActivity()).showErrorDialog();
                        return;
                    }

                    // Code 10028 answers by creating a plan; when that succeeds, createPlan calls
                    // loadStudyPlans again.
                    if (errorCode.equals(ConstantCodes.code10028)) {
                        try {
                            createPlan();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    // Every server error code returns here, so only non-server errors reach the
                    // error panel below.
                    return;
                } else if (e instanceof ConnectException) {//net error
                } else {
                    SnackbarUtils.showErrorMessage(getContext(), getResources().getString(R.string.net_base_wrong));
                    ((BaseAcitivity) getActivity()).hideProgress();
                }
                rl_net_error.setVisibility(View.VISIBLE);

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(StudyPlanListBean response) {
                // A codeZero response with data replaces the list, attaches a new adapter and,
                // only while attached to an activity, chains the diamond request and the
                // continue-button update.
                if (response.getState().equals(ConstantCodes.codeZero)) {
                    if (response.getData() != null) {
                        studyItems.clear();
                        studyItems.addAll(response.getData());
                        if (getActivity() != null) {
                            recyclerview.setAdapter(new StudyListAdapter(getActivity(), studyItems, StudyFragment.this));
                            fetchDiamondDetail();
                            updateContinueVisibility(response.getNowtime());
                        }
                        rl_net_error.setVisibility(View.GONE);
                    } else {
                        // A codeZero response with null data is treated as a failed load and shows
                        // the error panel.
                        rl_net_error.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * An empty studyItems keeps the button hidden. The
     * learn step is consulted only when the last item has no rate; otherwise the button stays
     * hidden.
     */
    private void updateContinueVisibility(String nowTime) {
        stepState = 0;
        // The learn step is used only when the last plan item has a null or empty rate; otherwise
        // stepState stays 0 and the button is hidden.
        if (!studyItems.isEmpty() && (studyItems.get(studyItems.size() - 1).getRate() == null || TextUtils.isEmpty(studyItems.get(studyItems.size() - 1).getRate()))) {
            UserLearnStep userLearnStep = UserLearnStep.getUserLearnStep();
            setStepState(userLearnStep);
        } else {
            stepState = 0;
        }
        if (stepState == 0) {//none
            tvContinueLearn.setVisibility(View.GONE);
        } else {
            // A non-zero state shows the button for beta "666" or while service_expire_time is at
            // least the server's nowtime. For example, an expiry of 1700 against a nowtime of 1600
            // shows it, while 1500 hides it. A nowtime that is not a number throws
            // NumberFormatException.
            if (UserBean.getInfor().getUser_beta().equals("666") || UserBean.getInfor().getService_expire_time() >= Long.parseLong(nowTime)) {
                tvContinueLearn.setVisibility(View.VISIBLE);//service on time
            } else {
                tvContinueLearn.setVisibility(View.GONE);
            }
        }
    }

    //create a plan
    private void createPlan() {
        // Marks this as the request for getToken to replay after a token fetch.
        requestType = 2;
        if (TextUtils.isEmpty(authToken)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), StudyFragment.this);
            return;
        }
        String cuLevel = UserBean.getInfor().getUser_curlevel(), targetLevel = UserBean.getInfor().getUser_targetlevel();
        // After playback, both levels go up by one. For example, current "3" and target "4" are
        // sent as "4" and "5". Current "5" or target "6" returns before any request is made.
        if (playCompleted) {//play complete increase one level
            if (cuLevel.equals("5")) return;//level max,can not do test
            if (targetLevel.equals("6")) return;//level max,can not make plan
            int cuLevelInt = Integer.parseInt(cuLevel), targetLevelInt = Integer.parseInt(targetLevel);
            ++cuLevelInt;
            ++targetLevelInt;
            cuLevel = cuLevelInt + "";
            targetLevel = targetLevelInt + "";
        }
        // Sends the possibly raised levels; the profile's own level fields are not changed here.
        createPlanCall = apiService.createPlan(authToken, UserBean.getInfor().getUser_id(), cuLevel, targetLevel);
        createPlanCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(getActivity()).disposeObservableWhen(LifecycleEvent.DESTROY)).subscribe(new Observer<HttpBaseBean>() {

            // A progress message is shown on subscribe and hidden on error and after onNext; the
            // host must be a BaseAcitivity.
            @Override
            public void onSubscribe(Disposable d) {
                ((BaseAcitivity) getActivity()).setProgressMessage(R.string.creating_plan);
                ((BaseAcitivity) getActivity()).showProgress();

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ResultException) {
                    ResultException resultException = (ResultException) e;
                    String errorCode = resultException.getState();

                    if (errorCode.equals(ConstantCodes.code10021)) {//token invalid
                        TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), StudyFragment.this);
                    } else if (errorCode.equals(ConstantCodes.code10004)) {//user logined in other phone,session_key invalid
                        SessionManager.clearUserData();
                        SessionManager.setLoggedIn(getContext(), false);

                        toLogin();

                        ((BaseAcitivity) getActivity()).hideProgress();
                    } else if (UserBean.getInfor() != null && UserBean.getInfor().getUser_targetlevel().equals("6")) {
                        recyclerview.setVisibility(View.GONE);
                        layout1.setVisibility(View.GONE);
                        layout2.setVisibility(View.VISIBLE);
                        layout3.setVisibility(View.GONE);
                        tvSorry.setText(R.string.no_level_6);
                        if (UserBean.getLanguage(getContext()).getType() == 1) {
                            tvChinlab.setVisibility(View.VISIBLE);
                        } else {
                            tvChinlab.setVisibility(View.INVISIBLE);
                        }

                    }

                } else {
                    if (UserBean.getInfor() != null && UserBean.getInfor().getUser_targetlevel().equals("6")) {
                        recyclerview.setVisibility(View.GONE);
                        layout1.setVisibility(View.GONE);
                        layout2.setVisibility(View.VISIBLE);
                        layout3.setVisibility(View.GONE);
                        tvSorry.setText(R.string.no_level_6);
                        if (UserBean.getLanguage(getContext()).getType() == 1) {
                            tvChinlab.setVisibility(View.VISIBLE);
                        } else {
                            tvChinlab.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        SnackbarUtils.showErrorMessage(getContext(), getResources().getString(R.string.net_base_wrong));
                        rl_net_error.setVisibility(View.VISIBLE);
                    }
                }
                ((BaseAcitivity) getActivity()).hideProgress();
                // Clears the playback flag after an error so the next createPlan sends the
                // unraised levels.
                playCompleted = false;
            }

            @Override
            public void onComplete() {
                playCompleted = false;
            }

            @Override
            public void onNext(HttpBaseBean response) {
                if (response.getState().equals(ConstantCodes.codeZero)) {
                    try {
                        loadStudyPlans();
                        // After a successful plan creation, the saved "userLearnStep" entry is
                        // overwritten with null, so the continue-learning state is worked out
                        // again from the new plan.
                        SharedPrefsUtil.putSerialized(MyApplication.getInstance(), "userLearnStep", "userLearnStep", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (UserBean.getInfor() != null && UserBean.getInfor().getUser_targetlevel().equals("6")) {
                        recyclerview.setVisibility(View.GONE);
                        layout1.setVisibility(View.GONE);
                        layout2.setVisibility(View.VISIBLE);
                        layout3.setVisibility(View.GONE);
                        tvSorry.setText(R.string.no_level_6);
                        if (UserBean.getLanguage(getContext()).getType() == 1) {
                            tvChinlab.setVisibility(View.VISIBLE);
                        } else {
                            tvChinlab.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        rl_net_error.setVisibility(View.VISIBLE);
                    }
                }
                ((BaseAcitivity) getActivity()).hideProgress();
            }
        });
    }

    /**
     * Set by playComplete and reset when the createPlan request ends; createPlan reads it to
     * decide whether to raise the levels.
     */
    private boolean playCompleted;
    /**
     * Created in onActivityCreated from the shared Retrofit client; every request in this class
     * uses it.
     */
    private ApiService apiService;

    @OnClick({R.id.iv_show_tips, R.id.tv_continue_learn, R.id.btn_test, R.id.tv_copy, R.id.tv_pay,
            R.id.tv_diamond_num_top, R.id.btn_test_again, R.id.rl_fragment_2,
            R.id.rl_fragment_3, R.id.btn_copy, R.id.iv_tip_close, R.id.layout_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_test_again:
                // Set to 6 before the dialog opens so that confirm, invoked through this
                // ConfirmListener, takes the retest branch.
                stepState = 6;
                dialog = new CustomDialog(getContext(), R.style.mystyle, R.layout.back_dialog_layout);
                dialog.setText(R.string.fast_test_tips, R.string.test_next_time, R.string.i_am_ready);
                dialog.setListener(this);
                dialog.show();
                break;
            case R.id.iv_tip_close:
                layout2.setVisibility(View.GONE);
                break;
            case R.id.iv_show_tips:
                layout2.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_continue_learn:
                stepState = 0;// not the retest, whose dialog may have been put off
                confirm();
                break;
            case R.id.btn_test:
                // Starts WhatStudyActivity.
                startActivity(new Intent(getContext(), WhatStudyActivity.class));
                break;

            case R.id.tv_copy:
                // 将文本内容放到系统剪贴板里。
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the contact text currently shown in the tips panel, not a stored
                // preference value.
                cm.setPrimaryClip(ClipData.newPlainText("Label", tvWechat.getText().toString()));
                SnackbarUtils.showInfoMessage(getContext(), getResources().getString(R.string.has_copy));
                break;
            case R.id.btn_copy:
                // 将文本内容放到系统剪贴板里。
                ClipboardManager cm1 = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the user number from the stored profile, the same value shown as the ID
                // in the tips panel.
                cm1.setPrimaryClip(ClipData.newPlainText("Label", UserBean.getInfor().getUser_num()));
                SnackbarUtils.showInfoMessage(getContext(), getResources().getString(R.string.has_copy));
                break;
            case R.id.tv_pay:
                // Request code 2211 is matched in onActivityResult, together with result code
                // 1122, to report a successful payment.
                startActivityForResult(new Intent(getContext(), PayTransformActivity1.class), 2211);
                break;

            case R.id.tv_diamond_num_top:
                startActivity(new Intent(getActivity(), DiamondDetailActivity.class));
                break;
            case R.id.rl_fragment_2:
                // Switches HomeActivity to tab index 1; rl_fragment_3 below selects index 2.
                if (getActivity() == null) return;
                ((HomeActivity) getActivity()).switchTab(1);
                break;
            case R.id.rl_fragment_3:
                if (getActivity() == null) return;
                ((HomeActivity) getActivity()).switchTab(2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 2211 returning result 1122 counts as a successful payment; any other result
        // does nothing.
        if (requestCode == 2211 && resultCode == 1122) {
            ((HomeActivity) getActivity()).onPaySuccess();
            SnackbarUtils.showInfoMessage(getContext(), getResources().getString(R.string.sub_success));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to StudyFragmentPermissions, which also made the record and study
        // permission requests from confirm.
        StudyFragmentPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void toLogin() {
        SessionManager.clearUserData();
        SessionManager.setLoggedIn(getActivity(), false);

        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
    }


}
