/*
 * Screen where a signed-in user attaches a phone number or an email address to the account, with
 * the mode chosen by the boolean intent extra "b_phone". initView places the matching fragment
 * into add_container, builds the ApiService and loads the cached token. The complete button sends
 * phone mode straight to bindAccount, while email mode first runs checkAccount and binds only when
 * the server answers codeZero. bindAccount needs a current UserBean and a token; when the token is
 * missing, or the server reports code10021, TokenFetcher is called and its getToken callback
 * stores the new token and re-enters bindAccount. Both requests run on the io scheduler, deliver
 * on the main thread and are disposed on DESTROY.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.veltavel.chinlab.studychinese.fragment.AddEmailFragment;
import com.veltavel.chinlab.studychinese.fragment.AddPhoneFragment;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;

public class AddPhoneEmailActivity extends BaseAcitivity implements TokenCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    /**
     * Cached authorization token, read from prefs under "authorization" in initView and replaced
     * in getToken; null or empty makes bindAccount fetch a new one instead of sending a request.
     */
    private String authToken;
    /**
     * Both come from intent extras and default to false, so an intent without "b_phone" opens the
     * email flow.
     */
    private boolean addMode, phoneMode;
    private AddPhoneFragment phoneFragment;
    private AddEmailFragment emailFragment;
    private ApiService apiService;
    /**
     * Holds whichever bind call bindAccount built last, either the phone variant or the email
     * variant.
     */
    private Observable<HttpBaseBean> pendingRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_phone_email;
    }

    /**
     * Background and enabled state change together, so the greyed shape_login_normal look always
     * matches a button that ignores taps.
     */
    public void updateButtonState(boolean isPossibe) {
        if (isPossibe) {
            btnComplete.setBackgroundResource(R.drawable.shape_login);
            btnComplete.setEnabled(true);
        } else {
            btnComplete.setBackgroundResource(R.drawable.shape_login_normal);
            btnComplete.setEnabled(false);
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        addMode = getIntent().getBooleanExtra("b_add", false);
        phoneMode = getIntent().getBooleanExtra("b_phone", false);
        tvTitle.setText(phoneMode ? R.string.add_phone : R.string.add_email);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both fragments are created but only the one matching phoneMode is attached; every
        // handler below reads only from that fragment in that mode.
        phoneFragment = new AddPhoneFragment();
        emailFragment = new AddEmailFragment();
        if (phoneMode) {
            // commitAllowingStateLoss lets the add go through even if the activity state was
            // already saved, at the cost that the transaction may be dropped on a later restore.
            getSupportFragmentManager().beginTransaction().add(R.id.add_container, phoneFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.add_container, emailFragment).commitAllowingStateLoss();
        }

        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        authToken = PrefsHelper.getInstance(this).getString("authorization");
    }

    public LinearLayout getRegisterLayout() {
        return llRegister;
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {
    }

    /**
     * TokenCallback result: the token is persisted for later use and the bind is retried, and it
     * now passes the empty-token check because authToken is set.
     */
    @Override
    public void getToken(String token) {
        authToken = token;
        PrefsHelper.getInstance(this).putString("authorization", token);
        bindAccount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Back consumes the key in both branches: if llRegister is hidden, the first press only shows
     * it again and a later press closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (llRegister.getVisibility() == View.GONE) {
                llRegister.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Verifies the email with getUserPassword before binding; only a non-null bean in state
     * codeZero continues to bindAccount, and every other outcome shows a snackbar and stops.
     */
    private void checkAccount(String email) {
        apiService.getUserPassword(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpBaseBean bean) {
                        if (bean != null && bean.getState().equals(ConstantCodes.codeZero)) {
                            bindAccount();
                        } else {
                            SnackbarUtils.showErrorMessage(AddPhoneEmailActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            String state = ((ResultException) e).getState();
                            if (state.equals(ConstantCodes.code10047)) {
                                SnackbarUtils.showErrorMessage(AddPhoneEmailActivity.this, getResources().getString(R.string.password_error));
                            } else if (state.equals(ConstantCodes.code10044)) {
                                SnackbarUtils.showErrorMessage(AddPhoneEmailActivity.this, getResources().getString(R.string.has_register));
                            } else if (state.equals(ConstantCodes.code10045)) {
                                SnackbarUtils.showErrorMessage(AddPhoneEmailActivity.this, getResources().getString(R.string.unregistered));
                            } else {
                                // Unmapped error states are shown as the raw state string instead
                                // of a localized message.
                                SnackbarUtils.showErrorMessage(AddPhoneEmailActivity.this, ((ResultException) e).getState());
                            }
                        } else {
                            SnackbarUtils.showErrorMessage(AddPhoneEmailActivity.this, getResources().getString(R.string.net_base_wrong));
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Order matters: the user check comes first because both the token fetch and the request need
     * the session key and user_id from UserBean.getInfor().
     */
    private void bindAccount() {
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }
        if (authToken == null || TextUtils.isEmpty(authToken)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            return;
        }
        // Phone mode sends the text of getEtPhone and getEtNum to bindUserNameWithCode, and email
        // mode sends only the getEtEmail text to bindUserName.
        if (phoneMode)
            pendingRequest = apiService.bindUserNameWithCode(authToken, UserBean.getInfor().getUser_id(),
                    phoneFragment.getEtPhone().getText().toString(), phoneFragment.getEtNum().getText().toString());
        else
            pendingRequest = apiService.bindUserName(authToken, UserBean.getInfor().getUser_id(), emailFragment.getEtEmail().getText().toString());
        pendingRequest.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpBaseBean bean) {
                        // Only state codeZero acts; phone mode shows bind_success, email mode
                        // opens SendEmailActivity with from_where 2, and either way this screen
                        // finishes. Any other state leaves the screen open with no message.
                        if (bean.getState().equals(ConstantCodes.codeZero)) {
                            if (phoneMode)
                                SnackbarUtils.showInfoMessage(AddPhoneEmailActivity.this, getResources().getString(R.string.bind_success));
                            else
                                startActivity(new Intent(AddPhoneEmailActivity.this, SendEmailActivity.class).putExtra("from_where", 2));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            String state = ((ResultException) e).getState();
                            // For code10021 the token is fetched again; getToken then stores it
                            // and calls bindAccount, which rebuilds and resends the same request
                            // with the new token.
                            if (state.equals(ConstantCodes.code10021)) {
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), AddPhoneEmailActivity.this);
                            } else if (state.equals(ConstantCodes.code10004)) {
                                toLogin();
                            } else if (state.equals(ConstantCodes.code9001)) {
                                showErrorDialog();
                            } else if (state.equals(ConstantCodes.code10044)) {
                                SnackbarUtils.showErrorMessage(AddPhoneEmailActivity.this, phoneMode ? getResources().getString(R.string.phone_has_register) : getResources().getString(R.string.has_register));
                            } else if (state.equals(ConstantCodes.code10058)) {
                                SnackbarUtils.showErrorMessage(AddPhoneEmailActivity.this, getResources().getString(R.string.code_wrong));
                            } else
                                SnackbarUtils.showErrorMessage(AddPhoneEmailActivity.this, getResources().getString(R.string.net_base_wrong));
                        } else if (e instanceof ConnectException) {
                            SnackbarUtils.showErrorMessage(AddPhoneEmailActivity.this, getResources().getString(R.string.net_base_wrong));
                        } else {
                            SnackbarUtils.showErrorMessage(AddPhoneEmailActivity.this, getResources().getString(R.string.net_base_wrong));
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Marks the session logged out, asks MyApplication to finish all activities other than
     * LoginActivity, clears the stored user data, then starts LoginActivity.
     */
    @Override
    public void toLogin() {
        SessionManager.setLoggedIn(AddPhoneEmailActivity.this, false);
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
        SessionManager.clearUserData();
        startActivity(new Intent(AddPhoneEmailActivity.this, LoginActivity.class));
    }

    /**
     * ll_back hides the keyboard if it is active, then only shows llRegister again when it is
     * hidden, and otherwise does nothing. btn_complete follows the same phone and email split as
     * the overview describes.
     */
    @OnClick({R.id.ll_back, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                if (llRegister.getVisibility() == View.GONE) {
                    llRegister.setVisibility(View.VISIBLE);
                } else {
                    return;
                }
                break;
            case R.id.btn_complete:
                if (phoneMode)
                    bindAccount();
                else
                    checkAccount(emailFragment.getEtEmail().getText().toString());
                break;
        }
    }
}
