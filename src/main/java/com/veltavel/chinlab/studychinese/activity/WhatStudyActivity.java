/*
 * Screen that asks whether the user wants a quick placement test. Choosing no resets the user's
 * levels and submits them with the stored session token. When that token is missing or all digits,
 * a fresh one is fetched first; getToken saves it and reruns the submission, and a server state of
 * code10021 starts the same refresh. Choosing yes opens a dialog whose confirm callback checks
 * free storage and then hands over to WhatStudyPermissions for audio and storage permissions. The
 * ApiService and the token are both set in onCreate and shared by every request.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.LifecycleEvent;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.constant.DimensionConfig;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.ImageUtils;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.FileUtil;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class WhatStudyActivity extends BaseAcitivity implements TokenCallback, ConfirmListener {

    @BindView(R.id.tv_whatstudy_no)
    TextView tvWhatstudyNo;
    @BindView(R.id.tv_whatstudy_yes)
    TextView tvWhatstudyYes;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    /**
     * Created in onCreate; every submission and every token fetch on this screen goes through this
     * one instance.
     */
    private ApiService apiService;
    /**
     * Sent with updateSpeedMeasurement. It is loaded from the "authorization" preference in
     * onCreate and replaced by getToken.
     */
    private String sessionToken;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_what_study;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void toLogin() {

    }

    /**
     * Deletes any "quick_test" file or folder under the corpus directory, then opens
     * CorpusStudy3Activity with node "31", gm_id "0" and type 1 as extras.
     */
    void startQuickTest() {
        FileUtil.deleteFileSafely(new File(AppConstants.corpusDir + "quick_test"));
        startActivity(new Intent(this, CorpusStudy3Activity.class).putExtra("node", "31").putExtra("gm_id", "0").putExtra("type", 1));
    }

    /**
     * Reached from the yes dialog, which onViewClicked gave this activity as its listener.
     */
    @Override
    public void confirm() {
        // Warn when free storage is below the threshold before starting the test
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Only sizes reported in MB are checked. The text before the first "M" is parsed, so
            // "312.5MB" gives 312.5, and a size in any other unit skips the check. Below API 18 no
            // check is made at all.
            String availStorage=ImageUtils.getAvailableStorage(this);
            if (availStorage.contains("MB")){
                float num=Float.parseFloat(availStorage.substring(0,availStorage.indexOf("M")));
                // With less free space than DimensionConfig.defaultDimension, a one-button notice
                // is shown and the permission request is skipped, so the user has to tap yes
                // again.
                if (num< DimensionConfig.defaultDimension){
                    CustomDialog customDialog = new CustomDialog(WhatStudyActivity.this, R.style.mystyle, R.layout.back_dialog_layout);
                    customDialog.setText(getResources().getString(R.string.available_memory_less), "", R.string.i_know);
                    customDialog.setLeftGone();
                    customDialog.show();
                    return;
                }
            }

        }
        // Reached with enough space, with a size not in MB, or on an older API; the flow continues
        // in WhatStudyPermissions.
        WhatStudyPermissions.askAudioStoragePermission(this);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        super.onRequestPermissionsResult(i, strings, ints);
        // Forwards the request code and grant results so WhatStudyPermissions can match the
        // request it made and act on the outcome.
        WhatStudyPermissions.handleAudioPermissionResult(this, i, ints);
    }

    void onPermissionDenied() {

    }

    void showPermissionTip() {
        SnackbarUtils.showErrorMessage(this, getResources().getString(R.string.define_permission));
    }

    @OnClick({R.id.tv_whatstudy_no, R.id.tv_whatstudy_yes, R.id.left_img})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // No test: the default levels are submitted straight away.
            case R.id.tv_whatstudy_no:
                submitTargetLevel();
                break;
            // Yes: the dialog's confirm button leads to confirm().
            case R.id.tv_whatstudy_yes:
                CustomDialog customDialog = new CustomDialog(WhatStudyActivity.this, R.style.mystyle, R.layout.back_dialog_layout);
                customDialog.setText(R.string.fast_test_tips, R.string.test_next_time, R.string.i_am_ready);
                customDialog.setListener(this);
                customDialog.show();
                break;
            case R.id.left_img:
                finish();
                break;
            default:
                break;
        }
    }

    private void submitTargetLevel() {
        // A logged-in user with a non-empty user id is required; otherwise toLogin is called and
        // nothing is sent.
        final RegisterBean.DataBean userInfo = UserBean.getInfor();
        if (userInfo == null || userInfo.getUser_id() == null || TextUtils.isEmpty(userInfo.getUser_id())) {
            toLogin();
            return;
        }
        // A missing or numeric token is refreshed first
        if (sessionToken == null || TextUtils.isDigitsOnly(sessionToken)) {
            // TokenFetcher answers through getToken, which calls this method again, so the request
            // goes out only once a usable token is held.
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            return;
        }
        // Target level "1" and initial and current level "0" are written into the user bean before
        // the request, and those same values are sent.
        userInfo.setUser_targetlevel("1");
        userInfo.setUser_initlevel("0");
        userInfo.setUser_curlevel("0");
        // Runs on the io scheduler, delivers on the main thread and is disposed when the activity
        // is destroyed, so no callback runs after the screen is gone.
        apiService.updateSpeedMeasurement(sessionToken, userInfo.getUser_id(), userInfo.getUser_initlevel(), userInfo.getUser_curlevel(), userInfo.getUser_targetlevel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean bean) {
                        // State codeZero means success: the updated bean is saved through
                        // UserBean.putUserBean and the screen closes. Any other state only shows
                        // the network error message.
                        if (bean.getState().equals(ConstantCodes.codeZero)) {
                            UserBean.putUserBean(userInfo);
                            finish();
                        } else {
                            SnackbarUtils.showErrorMessage(WhatStudyActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // code10021 refreshes the token, after which getToken retries the
                        // submission. Every other error shows the generic network message.
                        if ((e instanceof ResultException) && ((ResultException) e).getState().equals(ConstantCodes.code10021)) {
                            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), WhatStudyActivity.this);
                        } else {
                            SnackbarUtils.showErrorMessage(WhatStudyActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        // Read before any click can happen, so the first submission can use a token that was
        // stored earlier.
        sessionToken = PrefsHelper.getInstance(this).getString("authorization");

    }

    /**
     * Saves the new token under "authorization", then retries the submission that needed it.
     */
    @Override
    public void getToken(String token) {
        sessionToken = token;
        PrefsHelper.getInstance(this).putString("authorization", sessionToken);
        submitTargetLevel();
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

}
