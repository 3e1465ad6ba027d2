/*
 * Asks the signed-in user to type their password again and, when the server's reply state equals
 * ConstantCodes.codeZero, opens AddPhoneEmailActivity with the b_phone and b_add flags this screen
 * was started with. initView reads those flags and the stored token and builds the API service.
 * The text watcher enables the next button only once the password has six or more characters.
 * verifyPassword needs a loaded user and a token. When the token is missing, or the server reports
 * code10021, TokenFetcher is asked for a new one, and getToken stores it and calls verifyPassword
 * again. Other failure states send the user to login, show an error dialog or show a snackbar.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.veltavel.chinlab.studychinese.util.KeyboardVisibilityListener;
import com.veltavel.chinlab.studychinese.util.PasswordEncoder;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;

/**
 * The TokenCallback methods are how TokenFetcher reports back: getToken with a new token, toLogin
 * when the session cannot continue.
 */
public class VerificationPasswordActivity extends BaseAcitivity implements TokenCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_password_1)
    EditText etPassword1;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    /**
     * Null or empty means a token has to be fetched before any verification request. getToken
     * replaces the value.
     */
    private String accessToken;

    private ApiService apiService;

    @BindView(R.id.iv_hide)
    ImageView ivHide;
    /**
     * True while the field uses the masked input type. The iv_hide click flips it.
     */
    private boolean passwordHidden = true;

    /**
     * addMode and phoneMode are only read from the intent and passed on to AddPhoneEmailActivity
     * unchanged.
     */
    private boolean addMode;

    private boolean phoneMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_password;
    }

    @Override
    public void initView() {

        ButterKnife.bind(this);
        // Both extras default to false when the caller leaves them out.
        addMode = getIntent().getBooleanExtra("b_add", false);
        phoneMode = getIntent().getBooleanExtra("b_phone", false);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Read under the same "authorization" key that getToken writes, so a token fetched on an
        // earlier visit is reused.
        accessToken = PrefsHelper.getInstance(this).getString("authorization");
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);

        // The title is hidden while the soft keyboard is up and shown again when it goes away. The
        // ll_back click also restores it, in case no hidden event arrives.
        KeyboardVisibilityListener.attachListener(this, new KeyboardVisibilityListener.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                tvTitle.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                tvTitle.setVisibility(View.VISIBLE);
            }
        });
        etPassword1.addTextChangedListener(passwordWatcher);

    }

    /**
     * Rechecks the whole text after every edit. For example, five characters keep next disabled,
     * and a sixth enables it. Deleting everything also hides the show/hide icon.
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (etPassword1.getText().length() >= 6) {
                setNextButtonEnabled(true);
            } else {
                setNextButtonEnabled(false);
            }

            if (etPassword1.getText().length() > 0) {
                ivHide.setVisibility(View.VISIBLE);
            } else {
                ivHide.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 设置按钮是否可用
     */
    private void setNextButtonEnabled(boolean enabled) {
        // Background and enabled state change together, so the button's look always matches
        // whether it accepts taps.
        if (enabled) {
            btnNext.setBackgroundResource(R.drawable.shape_login);
            btnNext.setEnabled(true);
        } else {
            btnNext.setBackgroundResource(R.drawable.shape_login_normal);
            btnNext.setEnabled(false);
        }

    }

    private void verifyPassword() {

        // Without a loaded user there is no user id or session key to send, so the only way
        // forward is the login screen.
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }

        // After the fetch, getToken calls this method again, so verification resumes without a
        // second tap on next.
        if (accessToken == null || TextUtils.isEmpty(accessToken)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
        } else {
            // The password is encoded before it is sent. The request runs on the io scheduler, its
            // result arrives on the main thread, and it is disposed on DESTROY so callbacks never
            // reach a destroyed activity.
            apiService.verifyUserPassword(accessToken, UserBean.getInfor().getUser_id(), PasswordEncoder.encode(etPassword1.getText().toString()))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer<HttpBaseBean>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(HttpBaseBean bean) {
                            // Only codeZero moves on. Any other state that arrives through onNext
                            // leaves the screen as it is.
                            if (bean.getState().equals(ConstantCodes.codeZero)) {
                                openAddPhoneEmail();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A ResultException carries the server's state code. code10021 fetches
                            // a new token and retries through getToken, and code10004 ends the
                            // session. code9001 opens the error dialog, and code10010 or code10047
                            // mean the password was rejected.
                            if (e instanceof ResultException) {
                                String state = ((ResultException) e).getState();
                                if (state.equals(ConstantCodes.code10021)) {
                                    TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), VerificationPasswordActivity.this);
                                } else if (state.equals(ConstantCodes.code10004)) {
                                    toLogin();
                                } else if (state.equals(ConstantCodes.code9001)) {
                                    showErrorDialog();
                                } else if (state.equals(ConstantCodes.code10010) || state.equals(ConstantCodes.code10047)) {
                                    SnackbarUtils.showErrorMessage(VerificationPasswordActivity.this, getResources().getString(R.string.verify_password_error));
                                } else {
                                    SnackbarUtils.showErrorMessage(VerificationPasswordActivity.this, getResources().getString(R.string.net_base_wrong));
                                }
                            } else if (e instanceof ConnectException) {
                                SnackbarUtils.showErrorMessage(VerificationPasswordActivity.this, getResources().getString(R.string.net_base_wrong));
                            } else {
                                SnackbarUtils.showErrorMessage(VerificationPasswordActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

    }


    /**
     * finish removes this screen, so Back from the next screen does not return to the password
     * prompt.
     */
    private void openAddPhoneEmail() {
        startActivity(new Intent(this, AddPhoneEmailActivity.class).putExtra("b_phone", phoneMode).putExtra("b_add", addMode));
        finish();
    }

    @OnClick({R.id.btn_next, R.id.ll_back, R.id.iv_hide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                verifyPassword();
                break;
            case R.id.iv_hide:
                // Each tap swaps both the icon and the input type, so the field stays in step with
                // passwordHidden.
                passwordHidden = !passwordHidden;
                if (passwordHidden) {
                    ivHide.setImageResource(R.drawable.password_hidden);
                    etPassword1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    ivHide.setImageResource(R.drawable.password_show);
                    etPassword1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.ll_back:

                // The ll_back area dismisses the keyboard from the whole window and brings back
                // the title that the keyboard listener hid.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                if (tvTitle.getVisibility() == View.GONE) {
                    tvTitle.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * The new token is stored before verifyPassword runs again, so the retry and later visits both
     * use it.
     */
    @Override
    public void getToken(String accessToken1) {
        accessToken = accessToken1;
        PrefsHelper.getInstance(this).putString("authorization", accessToken1);
        verifyPassword();
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    /**
     * Clears the logged-in flag and the user data, closes the tracked activities other than
     * LoginActivity, and then opens LoginActivity.
     */
    @Override
    public void toLogin() {
        SessionManager.setLoggedIn(this, false);
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
        SessionManager.clearUserData();
        startActivity(new Intent(this, LoginActivity.class));
    }
}
