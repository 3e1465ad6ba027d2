/*
 * Shows the result of a Chinese level test and, when the intent's from_my flag is false, uploads
 * that level to the server. initView reads the level from the intent, highlights one of seven
 * level rows, and then either sets up the retest button or calls submitMeasuredLevel.
 * submitMeasuredLevel writes the current, initial and target levels into the user bean and sends
 * them. On success it saves the bean and, if a target level existed before this screen, calls
 * createStudyPlan. Every token problem goes through TokenFetcher, and its getToken callback stores
 * the new token and restarts the upload from the beginning.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements TokenCallback so that TokenFetcher can hand back a fresh token through getToken.
 */
public class TestReportActivity extends BaseAcitivity implements View.OnClickListener, TokenCallback {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_level_1)
    ImageView ivLevel1;
    @BindView(R.id.tv_level_1)
    TextView tvLevel1;
    @BindView(R.id.ll_level_1)
    LinearLayout llLevel1;
    @BindView(R.id.iv_level_2)
    ImageView ivLevel2;
    @BindView(R.id.tv_level_2)
    TextView tvLevel2;
    @BindView(R.id.ll_level_2)
    LinearLayout llLevel2;
    @BindView(R.id.iv_level_3)
    ImageView ivLevel3;
    @BindView(R.id.tv_level_3)
    TextView tvLevel3;
    @BindView(R.id.ll_level_3)
    LinearLayout llLevel3;
    @BindView(R.id.iv_level_4)
    ImageView ivLevel4;
    @BindView(R.id.tv_level_4)
    TextView tvLevel4;
    @BindView(R.id.ll_level_4)
    LinearLayout llLevel4;
    @BindView(R.id.iv_level_5)
    ImageView ivLevel5;
    @BindView(R.id.tv_level_5)
    TextView tvLevel5;
    @BindView(R.id.ll_level_5)
    LinearLayout llLevel5;
    @BindView(R.id.iv_level_6)
    ImageView ivLevel6;
    @BindView(R.id.tv_level_6)
    TextView tvLevel6;
    @BindView(R.id.ll_level_6)
    LinearLayout llLevel6;
    @BindView(R.id.iv_level_7)
    ImageView ivLevel7;
    @BindView(R.id.tv_level_7)
    TextView tvLevel7;
    @BindView(R.id.ll_level_7)
    LinearLayout llLevel7;
    /**
     * What this button does depends on fromMy: it either closes the screen after an upload or
     * offers a retest.
     */
    @BindView(R.id.btn_set)
    Button btnSet;
    /**
     * Measured level as a string of digits, taken from the my_level extra, or "0" when the extra
     * is absent; it is parsed with Integer.parseInt, so a non-numeric value throws.
     */
    private String level;
    /**
     * Authorization token sent with each request; it starts from the stored preference and is
     * replaced by getToken.
     */
    private String sessionKey;
    /**
     * Retrofit service, created in initView before any request can be made.
     */
    private ApiService apiService;
    /**
     * Set in initView from the target level stored before this screen writes a new one. It decides
     * whether a plan is created after the upload.
     */
    private boolean hasTargetLevel = false;
    /**
     * Value of the from_my extra, false by default; true means the result is only displayed and
     * not uploaded.
     */
    private Boolean fromMy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_report;
    }

    /**
     * The order of steps matters: the stored target level is read before anything can overwrite
     * it, and the service and token are set before submitMeasuredLevel may run.
     */
    @Override
    public void initView() {
        // Fills all @BindView fields; it must run before any of them, such as btnSet, is used.
        ButterKnife.bind(this);
        btnSet.setOnClickListener(this);

        // This must be read before submitMeasuredLevel runs, because that method overwrites the stored
        // target level.
        String targetlevel = UserBean.getInfor().getUser_targetlevel();
        if (targetlevel == null || TextUtils.isEmpty(targetlevel)) hasTargetLevel = false;
        else hasTargetLevel = true;

        // With no extra, level falls back to "0", which shows the level_0 text and selects the
        // first row.
        level = getIntent().getStringExtra("my_level");
        fromMy = getIntent().getBooleanExtra("from_my", false);
        if (level == null) level = "0";

        if (level.equals("0")) tvLevel.setText(getResources().getString(R.string.level_0));
        else tvLevel.setText(String.format(getResources().getString(R.string.which_level), level));
        MyApplication.getInstance().finishActivitiesOfClass(CorpusStudy2Activity.class);

        // Level n selects row n+1: for example, level "3" selects ivLevel4 and tvLevel4 and shows
        // desc_level_3. A value outside 0..6 selects no row and leaves the description as it was.
        int lv = Integer.parseInt(level);

        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        // May be null when no token was stored; submitMeasuredLevel treats that as missing.
        sessionKey = PrefsHelper.getInstance(this).getString("authorization");
        if (lv == 0) {
            ivLevel1.setSelected(true);
            tvLevel1.setSelected(true);
            tvDesc.setText(R.string.desc_level_0);
        }
        if (lv == 1) {
            ivLevel2.setSelected(true);
            tvLevel2.setSelected(true);
            tvDesc.setText(R.string.desc_level_1);
        }
        if (lv == 2) {
            ivLevel3.setSelected(true);
            tvLevel3.setSelected(true);
            tvDesc.setText(R.string.desc_level_2);
        }

        if (lv == 3) {
            ivLevel4.setSelected(true);
            tvLevel4.setSelected(true);
            tvDesc.setText(R.string.desc_level_3);
        }

        if (lv == 4) {
            ivLevel5.setSelected(true);
            tvLevel5.setSelected(true);
            tvDesc.setText(R.string.desc_level_4);
        }

        if (lv == 5) {
            ivLevel6.setSelected(true);
            tvLevel6.setSelected(true);
            tvDesc.setText(R.string.desc_level_5);
        }

        if (lv == 6) {
            ivLevel7.setSelected(true);
            tvLevel7.setSelected(true);
            tvDesc.setText(R.string.desc_level_6);
        }

        // On the from_my path the level is only displayed; otherwise it is uploaded at once.
        if (fromMy) {
            btnSet.setText(R.string.test_again);
            // The null check guards the unboxing in the comparison. With a count of 2 or more the
            // retest button is hidden.
            if ((UserBean.getInfor().getQkt_count() != null && UserBean.getInfor().getQkt_count() > 1)) {
                btnSet.setVisibility(View.GONE);
            }
        } else {
            submitMeasuredLevel();
        }
    }

    /**
     * Returns early to toLogin when no user id exists, or to TokenFetcher when the key is
     * unusable; in the second case getToken calls this method again once a token arrives.
     */
    private void submitMeasuredLevel() {

        RegisterBean.DataBean data = UserBean.getInfor();
        if (data == null || data.getUser_id() == null || TextUtils.isEmpty(data.getUser_id())) {
            toLogin();
            return;
        }
        // A missing or purely numeric key is not usable; request a fresh token first
        if (sessionKey == null || TextUtils.isDigitsOnly(sessionKey)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            return;
        }

        final RegisterBean.DataBean finalData = data;
        // The bean is changed before the request is sent, but it is saved with putUserBean only
        // when the server answers with codeZero.
        data.setUser_curlevel(level);
        data.setUser_initlevel(level);
        // The target is one level above the measured one, capped at 6: level "3" gives "4", and
        // level "6" stays "6".
        data.setUser_targetlevel(level.equals("6") ? "6" : (Integer.parseInt(level) + 1) + "");
        // The level is sent twice, as current and initial level, followed by the target. The
        // subscription is disposed on DESTROY, so a late response does not reach a destroyed
        // screen.
        apiService.updateSpeedMeasurement(sessionKey, data.getUser_id(), level, level, data.getUser_targetlevel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable dis) {
                    }

                    @Override
                    public void onNext(HttpBaseBean res) {
                        // Only a codeZero state counts as success; any other state skips saving
                        // and plan creation and shows no message.
                        if (res.getState().equals(ConstantCodes.codeZero)) {
                            UserBean.putUserBean(finalData);
                            // hasTargetLevel holds the value from before the overwrite above, so a
                            // user with no earlier target gets no plan from this upload.
                            if (hasTargetLevel) createStudyPlan();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On an expired token, a new one is fetched. getToken then repeats the
                        // whole upload, not just this request. Any other failure is shown.
                        if (e instanceof ResultException && ((ResultException) e).getState().equals(ConstantCodes.code10021))
                            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), TestReportActivity.this);
                        else
                            SnackbarUtils.showErrorMessage(TestReportActivity.this, getResources().getString(R.string.net_base_wrong));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requests a study plan from the current and target levels that submitMeasuredLevel stored in
     * the user bean. A successful response needs no handling here.
     */
    private void createStudyPlan() {

        // Unlike submitMeasuredLevel, this only rejects an empty key and does not reject a numeric
        // one.
        if (TextUtils.isEmpty(sessionKey)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            return;
        }
        final String curLevel = UserBean.getInfor().getUser_curlevel();
        String targetLevel = UserBean.getInfor().getUser_targetlevel();
        apiService.createPlan(sessionKey, UserBean.getInfor().getUser_id(), curLevel, targetLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable dis) {

                    }

                    @Override
                    public void onNext(HttpBaseBean value) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that are not a ResultException are ignored without a message, and
                        // so are ResultException states other than code10021 and code10004.
                        if (e instanceof ResultException) {
                            String code = ((ResultException) e).getState();
                            // The retry goes through getToken, so it re-runs submitMeasuredLevel
                            // first. The plan is requested again only if hasTargetLevel is true.
                            if (code.equals(ConstantCodes.code10021)) {
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), TestReportActivity.this);
                            } else if (code.equals(ConstantCodes.code10004)) {
                                // code10004 logs the user out: stored user data and the logged-in
                                // flag are cleared before toLogin runs.
                                SessionManager.clearUserData();
                                SessionManager.setLoggedIn(TestReportActivity.this, false);
                                toLogin();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The token is kept both in the field and in the authorization preference, which initView
     * reads on later launches. The full upload then restarts.
     */
    @Override
    public void getToken(String token) {
        sessionKey = token;
        PrefsHelper.getInstance(this).putString("authorization", token);
        submitMeasuredLevel();
    }

    /**
     * This callback takes no action on this screen.
     */
    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_set:
                // On the from_my path the button starts a retest after the user confirms;
                // otherwise it just closes the report.
                if (fromMy) {
                    final CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
                    dialog.setText(R.string.one_chance, R.string.btn_cancel, R.string.test_now);
                    dialog.setListener(new ConfirmListener() {
                        @Override
                        public void confirm() {
                            // Opens the test screen with fixed extras: node "31", gm_id "0" and
                            // type 1. The report is then finished, so going back does not return
                            // to it.
                            startActivity(new Intent(TestReportActivity.this, CorpusStudy3Activity.class)
                                    .putExtra("node", "31")
                                    .putExtra("gm_id", "0")
                                    .putExtra("type", 1)
                            );
                            TestReportActivity.this.finish();
                        }
                    });
                    dialog.show();
                } else {
                    this.finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the immersionBar inherited from the base class, after super.onCreate, to make the
        // status bar transparent and let the layout draw beneath it.
        immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
    }

    /**
     * Clears the logged-in flag and asks the application to finish activities except
     * LoginActivity. It then clears stored user data and starts LoginActivity. submitMeasuredLevel
     * also reaches this method when no user id is found.
     */
    @Override
    public void toLogin() {
        SessionManager.setLoggedIn(this, false);
        MyApplication.getInstance().finishActivitiesExceptClass(com.veltavel.chinlab.studychinese.activity.LoginActivity.class);
        SessionManager.clearUserData();
        startActivity(new Intent(this, com.veltavel.chinlab.studychinese.activity.LoginActivity.class));
    }
}
