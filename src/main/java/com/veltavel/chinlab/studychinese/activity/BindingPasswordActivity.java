/*
 * Checks the password of an existing account during third-party binding, then logs that account in
 * and binds the third-party identity to it. initView reads the account name, openid, access token
 * and login type from the launching Intent, and the Next button sends the typed password to
 * verifyPassword. If the login state is accepted, the user data is stored and TokenFetcher is
 * asked for a token. The token comes back through getToken, which stores it as "authorization" and
 * only then calls bindThirdParty, because the bind request reads that stored value. A
 * ResultException with state "100000" from the bind call counts as success: it opens HomeActivity
 * and closes the activities registered with MyApplication.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.util.PasswordEncoder;
import com.veltavel.chinlab.studychinese.util.SharedPrefsUtil;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.model.BindingBean;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 绑定第三方账号时的密码验证界面
 */

public class BindingPasswordActivity extends BaseAcitivity implements TokenCallback {
    /**
     * These view fields are assigned by ButterKnife.bind in initView through the generated
     * _ViewBinding class, so they are null before that call and after unbind.
     */
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Copied from the Intent extras in initView. userName is both the login account for the
     * password check and the host argument of the bind request, while openId and accessToken go to
     * bindThirdParty unchanged.
     */
    private String userName;
    private String openId;
    private String accessToken;
    /**
     * Defaults to 3 when the Intent has no "type" extra, and is sent as text in the bind request.
     */
    private int loginType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_password;
    }

    @Override
    public void initView() {
        // This must run before any other line here, since every later step touches a bound view.
        ButterKnife.bind(this);
        userName = getIntent().getStringExtra("user_name");
        openId = getIntent().getStringExtra("openid");
        accessToken = getIntent().getStringExtra("access_token");
        loginType = getIntent().getIntExtra("type", 3);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getSupportActionBar returns the toolbar installed just above, which is why it is not
        // null here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is taken as typed, untrimmed, although the length rule below checks
                // the trimmed text.
                verifyPassword(userName, et_account.getText().toString());
            }
        });
        et_account.setFocusable(true);
        et_account.setFocusableInTouchMode(true);
        et_account.requestFocus();


        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon tracks the trimmed text, so input made only of spaces hides it.
                if (!TextUtils.isEmpty(et_account.getText().toString().trim())) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }

                // Next is enabled only for a trimmed length of 6 to 15. For example "abc12" (5)
                // disables it, "abc123" (6) enables it, and 16 characters disable it again.
                if (et_account.getText().toString().trim().length() >= 6 && et_account.getText().toString().trim().length() <= 15) {
                    setNextEnabled(true);
                } else {
                    setNextEnabled(false);
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this icon and disables
                // Next.
                et_account.setText("");
            }
        });
    }

    //绑定手机或邮箱
    private void bindThirdParty(int type, String openid, String token, String host) {
        // Sends the stored "authorization" value, the current user id from UserBean, the account
        // name as host, an empty fourth argument, the login type as text, and the third-party
        // openid and token.
        ApiService service = RetrofitClient.getInstance(BindingPasswordActivity.this).getRetrofit().create(ApiService.class
        );
        Observable<BindingBean> observable = service.bindAccount(PrefsHelper.getInstance(BindingPasswordActivity.this).getString("authorization"), UserBean.getInfor().getUser_id(), host, "", String.valueOf(type), openid, token);
        // The request runs on the io scheduler and its callbacks run on the main thread. It is
        // disposed on DESTROY, so no callback touches the views of a destroyed screen.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(BindingPasswordActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<BindingBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BindingBean bindingBean) {
                        handleBindResult(bindingBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a ResultException with state "100000" takes the success path:
                        // message, version record, HomeActivity, then finishActivityList, which
                        // also closes this screen because onCreate registered it. Every other
                        // error shows bind_error.
                        if (e instanceof ResultException && ((ResultException) e).getState().equals("100000")) {

                            SnackbarUtils.showInfoMessage(BindingPasswordActivity.this, getResources().getString(R.string.bind_success));
                            updateLearnTime();
                            Intent intent = new Intent(BindingPasswordActivity.this, HomeActivity.class);
                            startActivity(intent);
                            MyApplication.getInstance().finishActivityList();
                        } else {
                            SnackbarUtils.showErrorMessage(BindingPasswordActivity.this, getResources().getString(R.string.bind_error));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleBindResult(BindingBean result) {
                        // In onNext, state "0" does nothing, "100000" only shows the success
                        // message without navigating, and any other state is ignored.
                        if (result.getState().equals("0")) {
                            return;

                        } else if (result.getState().equals("100000")) {
                            SnackbarUtils.showInfoMessage(BindingPasswordActivity.this, getResources().getString(R.string.bind_success));

                        }

                    }
                });
    }


    private void verifyPassword(String username, String password) {
        final ApiService service = RetrofitClient.getInstance(BindingPasswordActivity.this).getRetrofit().create(ApiService.class);
        // The password is encoded by PasswordEncoder before it is sent with the account name to
        // loginByPassword.
        Observable<RegisterBean> observable = service.loginByPassword(username, PasswordEncoder.encode(password));
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(BindingPasswordActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress shown here is hidden in onError, in onComplete, and also
                        // inside handleRegisterResult on success.
                        showProgress();
                    }

                    @Override
                    public void onNext(RegisterBean registerBean) {
                        handleRegisterResult(registerBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        SnackbarUtils.showErrorMessage(BindingPasswordActivity.this, getResources().getString(R.string.pass_verify_error));
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }

                    private void handleRegisterResult(RegisterBean result) {
                        // Only states "0", code10099 and code10100 count as logged in. For any
                        // other state nothing is shown, and onComplete hides the progress.
                        if (result.getState().equals("0") || result.getState().equals(ConstantCodes.code10099) || result.getState().equals(ConstantCodes.code10100)) {
                            SnackbarUtils.showInfoMessage(BindingPasswordActivity.this, getResources().getString(R.string.login_success));

                            updateLearnTime();
                            RegisterBean.DataBean dataBean = result.getData();
                            // The response data is put into UserBean before fetchToken, because
                            // fetchToken reads session_key and user_id from it. A serialized copy
                            // is also saved under "userInfo".
                            UserBean.setPerson(new RegisterBean.DataBean());
                            UserBean.putUserBean(result.getData());
                            SharedPrefsUtil.putSerialized(MyApplication.getInstance(), "userInfo", "userInfo", dataBean);
                            hideProgress();
                            // The result arrives in this activity's TokenCallback methods, and
                            // getToken continues with the bind.
                            TokenFetcher.fetchToken(service, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), BindingPasswordActivity.this);
                        }
                    }
                });
    }

    /**
     * The disabled branch also clears focusability, while the enabled branch leaves focusability
     * as it is.
     */
    private void setNextEnabled(boolean result) {
        if (result) {
            btn_next.setEnabled(true);
            btn_next.setBackgroundResource(R.drawable.shape_login);
            btn_next.setClickable(true);
        } else {
            btn_next.setEnabled(false);
            btn_next.setFocusable(false);
            btn_next.setBackgroundResource(R.drawable.shape_login_normal);
            btn_next.setClickable(false);
        }
    }

    /**
     * TokenCallback result. The fetched token is stored as "authorization" in prefs. The bind
     * request instead sends the Intent's third-party accessToken field.
     */
    @Override
    public void getToken(String token) {
        // This must happen before bindThirdParty, which reads "authorization" back from
        // PrefsHelper for its request.
        PrefsHelper.getInstance(BindingPasswordActivity.this).putString("authorization", token);
        bindThirdParty(loginType, openId, accessToken, userName);
    }

    /**
     * Left empty, because this screen acts only on the getToken result.
     */
    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {
    }

    @Override
    public void toLogin() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets finishActivityList on the bind success path close this screen
        // together with the other listed activities.
        MyApplication.getInstance().addToActivityList(this);
    }

    private void updateLearnTime() {
        ApiService apiService = RetrofitClient.getInstance(BindingPasswordActivity.this).getRetrofit().create(ApiService.class);
        // No request is made without a user or with a null or empty user id.
        if (UserBean.getInfor() == null) {
            return;
        }
        if (UserBean.getInfor().getUser_id() == null || TextUtils.isEmpty(UserBean.getInfor().getUser_id())) {
            return;
        }

        // Sends the user id and the app version name. The response and any error are ignored, so
        // this step never changes the screen.
        Observable<HttpBaseBean> httpBaseBeanObservable = apiService.recordUpgrade(UserBean.getInfor().getUser_id(), MyApplication.getInstance().getVersionName());
        httpBaseBeanObservable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(BindingPasswordActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                               }

                               @Override
                               public void onNext(HttpBaseBean httpBaseBean) {
                                   handleUpdateResult(httpBaseBean);
                               }

                               @Override
                               public void onError(Throwable e) {
                               }


                               @Override
                               public void onComplete() {

                               }

                               private void handleUpdateResult(HttpBaseBean result) {

                               }
                           }
                );
    }
}
