/*
 * Confirms the user's email. The address arrives in the e_mail extra and is shown in the input
 * field, and the verify button sends it to the server. Without a stored token, TokenFetcher is
 * asked for one and getToken retries the send. A reply with state codeZero opens SendEmailActivity
 * and closes this screen; any other reply or error leaves it as it is. The text link opens
 * VerificationPasswordActivity instead.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VerificationEmailActivity extends BaseAcitivity implements TokenCallback {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    @BindView(R.id.et_password_1)
    EditText etPassword1;
    @BindView(R.id.btn_verification)
    Button btnVerification;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private boolean fromAdd;
    private boolean fromPhone;
    /**
     * Address from the intent; it is the value verifyEmail sends.
     */
    private String email;

    private ApiService apiService;
    private String token;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_email;
    }

    @Override
    public void initView() {

        ButterKnife.bind(this);
        fromAdd = getIntent().getBooleanExtra("b_add", false);
        fromPhone = getIntent().getBooleanExtra("b_phone", false);
        email = getIntent().getStringExtra("e_mail");
        if (email != null) {
            etPassword1.setText(email);
        } else {
            // finish() does not return from initView, so the toolbar and API setup below still run.
            finish();
        }
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Null or empty when no token is stored; sendVerifyEmail fetches one in that case.
        token = PrefsHelper.getInstance(this).getString("authorization");
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    private void sendVerifyEmail() {
        UserBean.getInfor();
        // Without a token nothing is sent now; getToken calls this method again once a token
        // arrives.
        if (token == null || TextUtils.isEmpty(token)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
        } else {
            // Sends the address received in the intent, not the text currently in etPassword1. The
            // subscription is disposed on DESTROY, so handleResult does not run on a destroyed
            // screen.
            apiService.verifyEmail(token, UserBean.getInfor().getUser_id(), email)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer<HttpBaseBean>() {
                        public void handleResult(HttpBaseBean httpBaseBean) {
                            // Only state codeZero moves on. The next screen opens before this one
                            // finishes, so Back from SendEmailActivity does not return here.
                            if (httpBaseBean.getState().equals(ConstantCodes.codeZero)) {
                                startActivity(new Intent(VerificationEmailActivity.this, SendEmailActivity.class));
                                finish();
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        // Errors, including token errors, show no message and trigger no retry.
                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(HttpBaseBean httpBaseBean) {
                            handleResult(httpBaseBean);
                        }
                    });
        }

    }

    /**
     * Stores the fetched token under "authorization" and resends the verification email.
     */
    @Override
    public void getToken(String token) {
        this.token = token;
        PrefsHelper.getInstance(this).putString("authorization", this.token);
        sendVerifyEmail();
    }

    /**
     * The text link goes to password verification with both b_phone and b_add set to false; the
     * button sends the email.
     */
    @OnClick({R.id.tv_verification, R.id.btn_verification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_verification:
                startActivity(new Intent(VerificationEmailActivity.this, VerificationPasswordActivity.class).putExtra("b_phone", false).putExtra("b_add", false));
                break;
            case R.id.btn_verification:
                sendVerifyEmail();
                break;
        }
    }

    /**
     * Marks the user logged out and clears stored data before opening LoginActivity.
     */
    @Override
    public void toLogin() {
        SessionManager.setLoggedIn(VerificationEmailActivity.this, false);
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
        SessionManager.clearUserData();
        startActivity(new Intent(VerificationEmailActivity.this, LoginActivity.class));
    }
}
