/*
 * Lets a user who came from an external sign-in create an account with a password typed twice,
 * link the external account to it, then log in and open the next screen. The button calls
 * submitRegister. A codeZero reply stores the new user in UserBean and calls bindAccount. When the
 * bind call fails with state "100000", bindAccount calls loginWithPassword, whose success stores
 * the user again, saves it to shared preferences and routes on. The submitting flag blocks repeat
 * taps while register is pending, and registeredPassword carries the plain password from register
 * to login.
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
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.model.BindingBean;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.PasswordEncoder;
import com.veltavel.chinlab.studychinese.util.SharedPrefsUtil;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.MiscUtils;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BindingRegisterActivity extends BaseAcitivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_password_to)
    EditText et_password_to;
    @BindView(R.id.iv_close_1)
    ImageView iv_close_1;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    /**
     * Read from the launching Intent in initView. userName is the account that is registered and
     * later logged in. openId and accessToken go only to bindAccount.
     */
    private String userName;
    private String openId;
    private String accessToken;
    /**
     * Defaults to 3 when the Intent has no "type" extra, and reaches bindAccount as its decimal
     * string.
     */
    private int accountType;
    /**
     * Defaults to true. It picks the register type argument and, after login, whether
     * SendEmailActivity or the delayed routing follows.
     */
    private boolean isEmail;
    /**
     * Set on the first tap of btn_next. It is cleared only when register fails (onError or a
     * non-codeZero state), so after a successful register further taps do nothing.
     */
    private boolean submitting;
    /**
     * Unencoded password kept from submitRegister so the login after binding can encode it the
     * same way. It is null until the first submit.
     */
    private String registeredPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_register;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        userName = getIntent().getStringExtra("user_name");
        openId = getIntent().getStringExtra("openid");
        accessToken = getIntent().getStringExtra("access_token");
        accountType = getIntent().getIntExtra("type", 3);
        isEmail = getIntent().getBooleanExtra("isEmail", true);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitting) {
                    return;
                }
                submitting = true;
                // The untrimmed text of et_password is sent, so leading or trailing spaces become
                // part of the password; the watcher has already required both fields to match
                // exactly.
                submitRegister(userName, et_password.getText().toString(), isEmail);
            }
        });

        // Both fields share one watcher, so an edit to either re-checks the pair and the
        // visibility of both clear icons.
        et_password.addTextChangedListener(passwordWatcher);
        et_password_to.addTextChangedListener(passwordWatcher);

        et_password.setFocusable(true);
        et_password.setFocusableInTouchMode(true);
        et_password.requestFocus();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_password.setText("");
            }
        });
        iv_close_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_password_to.setText("");
            }
        });
    }

    /**
     * Enables btn_next only when both trimmed fields are non-empty, the raw texts are equal, and
     * the trimmed first password has 6 to 15 characters. For example, "abc12" in both fields trims
     * to length 5 and leaves the button disabled. "  abcdef" in both fields trims to length 6,
     * passes, and is later sent with its leading spaces.
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(et_password.getText().toString().trim())
                    || TextUtils.isEmpty(et_password_to.getText().toString().trim())
                    || !et_password.getText().toString().equals(et_password_to.getText().toString())
                    || et_password.getText().toString().trim().length() < 6
                    || et_password.getText().toString().trim().length() > 15) {
                setNextButtonEnabled(false);
            } else {
                setNextButtonEnabled(true);
            }

            // Each clear icon shows only while its own field holds non-blank text; whitespace
            // alone counts as empty.
            if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                iv_close.setVisibility(View.GONE);
            } else {
                iv_close.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(et_password_to.getText().toString().trim())) {
                iv_close_1.setVisibility(View.GONE);
            } else {
                iv_close_1.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The background drawable follows the enabled state, and clickable is set as well, so a
     * disabled button ignores taps. Disabling also makes the button non-focusable.
     */
    private void setNextButtonEnabled(boolean enabled) {
        if (enabled) {
            btn_next.setEnabled(true);
            btn_next.setBackgroundResource(R.drawable.shape_login);
        } else {
            btn_next.setEnabled(false);
            btn_next.setFocusable(false);
            btn_next.setBackgroundResource(R.drawable.shape_login_normal);
        }
        btn_next.setClickable(enabled);
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Adds this activity to the application's list, the same list that finishActivityList is
        // called on after a successful login.
        MyApplication.getInstance().addToActivityList(this);
    }

    /**
     * The password goes to register encoded, as the later login call sends it. The last
     * argument is "1" for email accounts and "2" otherwise. Callbacks run on the main thread and
     * are tied to the DESTROY lifecycle event.
     */
    private void submitRegister(String account, String password, boolean isEmail) {
        // Kept before the request starts so that loginWithPassword can reuse it once binding has
        // reported state "100000".
        registeredPassword = password;
        RetrofitClient.getInstance(this).getRetrofit()
                .create(ApiService.class)
                .register(account,
                        PasswordEncoder.encode(password),
                        MiscUtils.getDeviceModel(),
                        "1",
                        MiscUtils.getDeviceName(),
                        isEmail ? "1" : "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegisterBean registerBean) {

                        handleSubmitResponse(registerBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag lets the user tap again after any error. The server
                        // state picks the message; any other state, or an error that is not a
                        // ResultException, shows the generic network message.
                        submitting = false;
                        if (e instanceof ResultException) {
                            String code = ((ResultException) e).getState();
                            if (code.equals(ConstantCodes.code10047)) {
                                SnackbarUtils.showErrorMessage(BindingRegisterActivity.this, getResources().getString(R.string.password_error));
                            } else if (code.equals(ConstantCodes.code10044)) {
                                SnackbarUtils.showErrorMessage(BindingRegisterActivity.this, getResources().getString(R.string.has_register));
                            } else if (code.equals(ConstantCodes.courseCode)) {
                                SnackbarUtils.showErrorMessage(BindingRegisterActivity.this, getResources().getString(R.string.unregistered));
                            } else {
                                SnackbarUtils.showErrorMessage(BindingRegisterActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                        } else {
                            SnackbarUtils.showErrorMessage(BindingRegisterActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleSubmitResponse(RegisterBean registerBean) {
                        // The new user data must be stored before reportUserVersion and bindAccount,
                        // because both read the user id from UserBean.getInfor().
                        if (registerBean.getState().equals(ConstantCodes.codeZero)) {
                            //保存用户信息
                            MobclickAgent.onEvent(BindingRegisterActivity.this, "register_success ");
                            // UserBean's person is reset to a fresh DataBean, then putUserBean is
                            // given the reply's data.
                            UserBean.setPerson(new RegisterBean.DataBean());
                            UserBean.putUserBean(registerBean.getData());
                            reportUserVersion();
                            //绑定信息
                            bindAccount(accountType, openId, accessToken, account);
                        } else {
                            // A normal reply with a non-codeZero state re-enables submission and
                            // shows the generic error.
                            submitting = false;
                            SnackbarUtils.showErrorMessage(BindingRegisterActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }
                });
    }

    /**
     * Links the external account (type, openId, accessToken) to the user id just stored in
     * UserBean, sending the "authorization" value saved in PrefsHelper. The argument after account
     * is always an empty string. The next step is chosen in onError: a ResultException with state
     * "100000" leads to login, and any other error shows the generic message.
     */
    private void bindAccount(int accountType, String openId, String accessToken, String account) {
        RetrofitClient.getInstance(this).getRetrofit()
                .create(ApiService.class)
                .bindAccount(PrefsHelper.getInstance(this).getString("authorization"),
                        UserBean.getInfor().getUser_id(),
                        account,
                        "",
                        String.valueOf(accountType),
                        openId,
                        accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<BindingBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BindingBean bindingBean) {

                        handleBindResponse(bindingBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // state "100000" arrives as an error but means the binding succeeded; log in afterwards
                        if (e instanceof ResultException && ((ResultException) e).getState().equals("100000")) {
                            SnackbarUtils.showInfoMessage(BindingRegisterActivity.this, "绑定成功");
                            // The password is the text that was sent on register.
                            loginWithPassword(account, registeredPassword);
                        } else {
                            SnackbarUtils.showErrorMessage(BindingRegisterActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleBindResponse(BindingBean bindingBean) {
                        // A normal reply only shows the success message for "100000" and does
                        // nothing for "0"; neither case calls loginWithPassword.
                        if (bindingBean.getState().equals("0")) {
                        } else if (bindingBean.getState().equals("100000")) {
                            //绑定成功
                            SnackbarUtils.showInfoMessage(BindingRegisterActivity.this, "绑定成功");
                        }
                    }
                });
    }

    /**
     * Encodes the password here rather than taking it encoded, so the caller passes the plain text
     * kept in registeredPassword. Progress shows from subscription until a reply or an error
     * arrives.
     */
    private void loginWithPassword(String userName, String userPass) {
        // Login sends the encoded password, as register did.
        String password = PasswordEncoder.encode(userPass);
        RetrofitClient.getInstance(this).getRetrofit()
                .create(ApiService.class)
                .loginByPassword(userName, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress();
                    }

                    @Override
                    public void onNext(RegisterBean registerBean) {

                        handleRegisterResponse(registerBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {

                            // Uses the same state mapping as register, but 10044 and courseCode
                            // show the account_has_register and account_unregistered strings
                            // instead.
                            String code = ((ResultException) e).getState();
                            if (code.equals(ConstantCodes.code10047)) {
                                SnackbarUtils.showErrorMessage(BindingRegisterActivity.this, getResources().getString(R.string.password_error));
                            } else if (code.equals(ConstantCodes.code10044)) {
                                SnackbarUtils.showErrorMessage(BindingRegisterActivity.this, getResources().getString(R.string.account_has_register));
                            } else if (code.equals(ConstantCodes.courseCode)) {
                                SnackbarUtils.showErrorMessage(BindingRegisterActivity.this, getResources().getString(R.string.account_unregistered));
                            } else {
                                SnackbarUtils.showErrorMessage(BindingRegisterActivity.this, getResources().getString(R.string.net_base_wrong));
                            }

                        } else {
                            SnackbarUtils.showErrorMessage(BindingRegisterActivity.this, getResources().getString(R.string.net_base_wrong));
                        }

                        // Progress is hidden after every error, whichever message was shown.
                        hideProgress();

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleRegisterResponse(RegisterBean cRegisterBean) {
                        // Three states count as a successful login: codeZero, code10099 and
                        // code10100. Any other state shows the generic error and hides progress.
                        if (cRegisterBean.getState().equals(ConstantCodes.codeZero) ||
                                cRegisterBean.getState().equals(ConstantCodes.code10099) ||
                                cRegisterBean.getState().equals(ConstantCodes.code10100)) {
                            SnackbarUtils.showInfoMessage(BindingRegisterActivity.this, getResources().getString(R.string.login_success));
                            final RegisterBean.DataBean dataBean = cRegisterBean.getData();
                            //保存用户信息
                            reportUserVersion();
                            // reportUserVersion has just run with the user that register stored in
                            // UserBean; the login reply replaces it here.
                            UserBean.setPerson(new RegisterBean.DataBean());
                            UserBean.putUserBean(cRegisterBean.getData());
                            // The same reply data is also serialized to shared preferences under
                            // the "userInfo" name and key, separately from the in-memory UserBean.
                            SharedPrefsUtil.putSerialized(MyApplication.getInstance(), "userInfo", "userInfo", dataBean);
                            // Email accounts go straight to SendEmailActivity with from_where 1.
                            // Other accounts wait 500 ms, then go to UserChangeInfoActivity when
                            // the returned language is empty, or to HomeActivity otherwise.
                            if (isEmail) {
                                startActivity(new Intent(BindingRegisterActivity.this, SendEmailActivity.class)
                                        .putExtra("from_where", 1));
                            } else {
                                ll_back.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = null;
                                        if (TextUtils.isEmpty(dataBean.getLang())) {
                                            intent = new Intent(BindingRegisterActivity.this, UserChangeInfoActivity.class);
                                            startActivity(intent);
                                        } else {
                                            startActivity(new Intent(BindingRegisterActivity.this, HomeActivity.class));
                                            // Leaves HomeActivity as the only activity kept in the
                                            // application's list.
                                            MyApplication.getInstance().finishActivitiesExceptClass(HomeActivity.class);
                                        }
                                    }
                                }, 500);
                            }

                            // Runs at once, before the 500 ms runnable fires, on the list this
                            // activity joined in onCreate.
                            MyApplication.getInstance().finishActivityList();
                            hideProgress();
                        } else {
                            SnackbarUtils.showErrorMessage(BindingRegisterActivity.this, getResources().getString(R.string.net_base_wrong));
                            hideProgress();
                        }
                    }
                });
    }

    /**
     * Sends the current user id and the app's version name to recordUpgrade. It does nothing when
     * UserBean has no info or the id is null or empty. The reply and any error are ignored.
     */
    private void reportUserVersion() {
        ApiService apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        if (UserBean.getInfor() != null) {
            if (UserBean.getInfor().getUser_id() != null && !TextUtils.isEmpty(UserBean.getInfor().getUser_id())) {
                apiService.recordUpgrade(UserBean.getInfor().getUser_id(), MyApplication.getInstance().getVersionName())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(BindingRegisterActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY))
                        .subscribe(new Observer<HttpBaseBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(HttpBaseBean bean) {

                                handleUpgradeResponse(bean);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }

                            private void handleUpgradeResponse(HttpBaseBean bean) {

                            }
                        });
            }
        }


    }
}
