/*
 * Drives the sign-in screen: password login, two third-party logins, and an update check at
 * startup. onCreate builds the shared apiService and calls checkUpdate, which shows
 * AutoUploadDialog only when isNewerVersion finds the server version higher than the installed
 * one. initView wires text watchers that gate the login button, the register link span and the
 * third-party buttons. login and loginWithThirdParty each post a request, store the returned user
 * in UserBean and serialized preferences, then after a short delay open either
 * UserChangeInfoActivity or HomeActivity. Every request is disposed on the destroy event, and a
 * type 3 login is also started from an EventBus event with id 555.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.listener.ApkUploadInterface;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.bean.UpdateBean;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.EventBusMessage;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.KeyboardVisibilityListener;
import com.veltavel.chinlab.studychinese.util.PasswordEncoder;
import com.veltavel.chinlab.studychinese.util.SharedPrefsUtil;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.util.ThirdPartyLogin;
import com.veltavel.chinlab.widget.AutoUploadDialog;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginActivity extends BaseAcitivity implements ApkUploadInterface {


    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_hello)
    LinearLayout llHello;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_hide)
    ImageView ivHide;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.iv_fb_login)
    ImageView iv_fb_login;

    @BindView(R.id.iv_wx_login)
    ImageView iv_wx_login;
    @BindView(R.id.tv_register_text)
    TextView tvRegisterText;
    @BindView(R.id.tv_langue)
    TextView tvLangue;
    /**
     * Character range of the clickable register link, chosen per interface language in initView;
     * for a language type other than 1, 2 or 3 both stay at their default 0.
     */
    private int spanStart;
    private int spanEnd;
    /**
     * Fetched again on each login or back tap before the keyboard is hidden.
     */
    private InputMethodManager imm;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Boolean startupFlag = true;
    private ApiService apiService;
    private ThirdPartyLogin thirdPartyLogin;
    /**
     * True while the password field masks its text; flipped by the iv_hide click.
     */
    private boolean passwordHidden = true;

    /**
     * Builds the dialog bundle from the server's update data and shows it, with this activity as
     * the ApkUploadInterface that gets download failures and ignores.
     */
    private void showUpdateDialog(UpdateBean.DataBean data) {
        // The pattern matches a literal backslash followed by n, so escaped breaks in the text
        // become real ones: "a\nb" (as typed characters) splits into "a" and "b" and is rebuilt as
        // "a", newline, "b", newline, leaving one trailing newline.
        String[] test = data.getVersion_design().split("\\\\n");
        String version_design = "";
        for (int i = 0; i < test.length; i++) {
            version_design += test[i] + "\n";
        }
        Bundle bundle = new Bundle();
        // The force flag and download URL are passed through unchanged for the dialog to act on.
        bundle.putString("flag", data.getVersion_force());
        bundle.putString("content", version_design);
        bundle.putString("appUrl", data.getVersion_url());
        AutoUploadDialog dialog = new AutoUploadDialog(LoginActivity.this, bundle, LoginActivity.this);
        dialog.show();

    }

    /**
     * Signs in with a token from a third-party platform; type is the platform code passed as a
     * string, 3 or 5 in the shown callers, and auth_code is the token or code that platform
     * returned.
     */
    private void loginWithThirdParty(String auth_code, int type) {

        // Binding to the DESTROY lifecycle event disposes the request when the activity is
        // destroyed, so none of the callbacks below run against a dead screen.
        RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class).login("1", "1", String.valueOf(type), auth_code)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress();
                    }

                    @Override
                    public void onNext(RegisterBean bean) {
                        // The same three state codes as the password login count as success.
                        if (bean.getState().equals("0") || bean.getState().equals(ConstantCodes.code10099) || bean.getState().equals(ConstantCodes.code10100)) {
                            SnackbarUtils.showInfoMessage(LoginActivity.this, getResources().getString(R.string.login_success));
                            reportUserVersion();
                            RegisterBean.DataBean data = bean.getData();
                            // The stored user is first reset to an empty DataBean, then filled
                            // from the server data.
                            UserBean.setPerson(new RegisterBean.DataBean());
                            UserBean.putUserBean(bean.getData());
                            // The data is also serialized into preferences under the key
                            // "userInfo" so it outlives this process.
                            SharedPrefsUtil.putSerialized(MyApplication.getInstance(), "userInfo", "userInfo", data);
                            // Navigation waits 500 ms after the success message; the Runnable runs
                            // on the main thread through ll_back's handler.
                            ll_back.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty language on the account sends the user to
                                    // UserChangeInfoActivity; otherwise HomeActivity opens and
                                    // every other tracked activity except HomeActivity is closed.
                                    // Either way this screen finishes.
                                    if (TextUtils.isEmpty(data.getLang())) {
                                        Intent intent = new Intent(LoginActivity.this, UserChangeInfoActivity.class);
                                        LoginActivity.this.startActivity(intent);
                                    } else {
                                        LoginActivity.this.startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                                        MyApplication.getInstance().finishActivitiesExceptClass(HomeActivity.class);
                                    }
                                    LoginActivity.this.finish();
                                }
                            }, 500);
                            hideProgress();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            ResultException resultException = (ResultException) e;
                            String state = resultException.getState();
                            // State "10105" opens PlatformBindingActivity with the platform type,
                            // an id and a token.
                            if (state.equals("10105")) {
                                if (type == 3) {
                                    // For type 3 the error message must carry two comma-separated
                                    // fields: "abc,xyz" yields openid "abc" and access_token
                                    // "xyz"; a message without a comma makes split[1] throw
                                    // ArrayIndexOutOfBoundsException.
                                    String[] split = resultException.getMessage().split("[,]");
                                    String openid = split[0];
                                    String access_token = split[1];
                                    startActivity(new Intent(LoginActivity.this, PlatformBindingActivity.class)
                                            .putExtra("type", type)
                                            .putExtra("openid", openid)
                                            .putExtra("access_token", access_token));
                                } else {
                                    // For other types the auth_code itself goes out as openid,
                                    // with "1" as the token.
                                    startActivity(new Intent(LoginActivity.this, PlatformBindingActivity.class)
                                            .putExtra("type", type)
                                            .putExtra("openid", auth_code)
                                            .putExtra("access_token", "1"));
                                }
                            } else {
                                Toast.makeText(LoginActivity.this, "获取第三方平台账号失败", Toast.LENGTH_SHORT).show();
                            }
                            hideProgress();

                        } else {
                            // Anything other than a ResultException, such as a network failure,
                            // gets the generic error message.
                            SnackbarUtils.showErrorMessage(LoginActivity.this, getResources().getString(R.string.net_base_wrong));
                            hideProgress();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Swaps the background drawable along with the enabled and clickable flags so the button's
     * look matches whether it can be pressed.
     */
    private void setLoginButtonState(boolean b) {
        if (b) {
            btnLogin.setEnabled(true);
            btnLogin.setBackgroundResource(R.drawable.shape_login);
        } else {
            btnLogin.setEnabled(false);
            // Disabling also drops focusability; enabling does not set it back.
            btnLogin.setFocusable(false);
            btnLogin.setBackgroundResource(R.drawable.shape_login_normal);
        }
        btnLogin.setClickable(b);
    }

    /**
     * Returns true only when the server's dotted version is numerically higher than the installed
     * version name; equal strings return false at once.
     */
    private boolean isNewerVersion(String version1) {
        String versionLocal = MyApplication.getInstance().getVersionName();
        if (version1.equals(versionLocal)) return false;
        String[] serverParts = version1.split("\\.");
        String[] currentLocal = versionLocal.split("\\.");
        // The loop walks the longer name's parts, a missing part counting as 0, so server "1.2"
        // against local "1.2.3" gives false.
        for (int i = 0; i < Math.max(serverParts.length, currentLocal.length); i++) {
            // Each part must be a plain integer, since Integer.parseInt throws
            // NumberFormatException on text such as "2-beta". Worked case: server "1.3.0" against
            // local "1.2.9" is equal at index 0, then 2 < 3 at index 1 returns true.
            int i1 = i < currentLocal.length ? Integer.parseInt(currentLocal[i]) : 0;
            int i2 = i < serverParts.length ? Integer.parseInt(serverParts[i]) : 0;
            if (i1 > i2) return false;
            // 高位已较新时不再比较低位
            if (i1 < i2) return true;
        }
        // This point is only reached when all parts are equal.
        return false;
    }

    /**
     * Runs once per onCreate; it shows no progress and drops errors, so a failed check leaves the
     * login screen as it is.
     */
    private void checkUpdate() {
        apiService.checkUpgrade("android", MyApplication.getInstance().getVersionName())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<UpdateBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpdateBean updateBean) {
                        // The dialog appears only when the state is codeZero and the reported
                        // version is newer than the installed one.
                        if (updateBean.getState().equals(ConstantCodes.codeZero)) {
                            if (isNewerVersion(updateBean.getData().getVersion_name())) {
                                showUpdateDialog(updateBean.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Sends the account text as typed and the password after PasswordEncoder.encode; the raw
     * password is not sent.
     */
    private void login() {
        String account = etAccount.getText().toString();
        String loginPaswsword = PasswordEncoder.encode(etPassword.getText().toString());
        RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class).loginByPassword(account, loginPaswsword)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress();
                    }

                    @Override
                    public void onNext(RegisterBean bean) {
                        // Success is any of codeZero, code10099 or code10100; the steps below
                        // match the third-party success path.
                        if (bean.getState().equals(ConstantCodes.codeZero) || bean.getState().equals(ConstantCodes.code10099) || bean.getState().equals(ConstantCodes.code10100)) {
                            SnackbarUtils.showInfoMessage(LoginActivity.this, getResources().getString(R.string.login_success));
                            reportUserVersion();
                            RegisterBean.DataBean data = bean.getData();
                            UserBean.setPerson(new RegisterBean.DataBean());
                            UserBean.putUserBean(bean.getData());
                            SharedPrefsUtil.putSerialized(MyApplication.getInstance(), "userInfo", "userInfo", data);
                            ll_back.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (TextUtils.isEmpty(data.getLang())) {
                                        Intent intent = new Intent(LoginActivity.this, UserChangeInfoActivity.class);
                                        LoginActivity.this.startActivity(intent);
                                    } else {
                                        LoginActivity.this.startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                                        MyApplication.getInstance().finishActivitiesExceptClass(HomeActivity.class);
                                    }
                                    LoginActivity.this.finish();
                                }
                            }, 500);
                            hideProgress();
                        } else {
                            // A response whose state is outside the success set gets the generic
                            // error message and clears the progress indicator.
                            SnackbarUtils.showErrorMessage(LoginActivity.this, getResources().getString(R.string.net_base_wrong));
                            hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Server-side failures arrive as ResultException, and its state picks the
                        // message: code10047, code10044 and courseCode each have their own string,
                        // and any other state or exception falls back to the generic one.
                        if (e instanceof ResultException) {
                            ResultException resultException = (ResultException) e;
                            String state = resultException.getState();
                            if (state.equals(ConstantCodes.code10047)) {
                                SnackbarUtils.showErrorMessage(LoginActivity.this, getResources().getString(R.string.password_error));
                            } else if (state.equals(ConstantCodes.code10044)) {
                                SnackbarUtils.showErrorMessage(LoginActivity.this, getResources().getString(R.string.account_has_register));
                            } else if (state.equals(ConstantCodes.courseCode)) {
                                SnackbarUtils.showErrorMessage(LoginActivity.this, getResources().getString(R.string.account_unregistered));
                            } else {
                                SnackbarUtils.showErrorMessage(LoginActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                        } else {
                            SnackbarUtils.showErrorMessage(LoginActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                        // The progress indicator is cleared on every error path.
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reports the app's version name for the stored user; it sends nothing when UserBean holds no
     * user or the user id is empty, and the response and any error are ignored.
     */
    private void reportUserVersion() {
        ApiService apiService1 = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        if (UserBean.getInfor() != null && UserBean.getInfor().getUser_id() != null && !TextUtils.isEmpty(UserBean.getInfor().getUser_id()))
            apiService1.recordUpgrade(UserBean.getInfor().getUser_id(), MyApplication.getInstance().getVersionName())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer<HttpBaseBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(HttpBaseBean httpBaseBean) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }

    /**
     * Besides returning the layout, this opens the private "Date" preferences file and an editor,
     * so both fields are set once the layout has been requested.
     */
    @Override
    protected int getLayoutId() {
        preferences = getSharedPreferences("Date", MODE_PRIVATE);
        editor = preferences.edit();
        return R.layout.activity_login_new;
    }

    @Override
    public void initView() {
        // Binds the @BindView fields; every listener set up below uses them.
        ButterKnife.bind(this);
        // The greeting block is hidden while the soft keyboard is up and shown again when it
        // closes.
        KeyboardVisibilityListener.attachListener(this, new KeyboardVisibilityListener.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                llHello.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                llHello.setVisibility(View.VISIBLE);
            }
        });

        // Both watchers apply the same rule, so the button reflects both fields whichever one
        // changed: account "  " with password "123456" stays disabled because the trimmed account
        // is empty, while "a" with "123456" enables it.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = etPassword.getText().length();
                if (length >= 6 && !TextUtils.isEmpty(etAccount.getText().toString().trim())) {
                    //如果帐号不为空且密码不少于6位,登录按钮设置为可点击状态
                    setLoginButtonState(true);
                } else {
                    setLoginButtonState(false);
                }

                // The clear icon is shown only while the account field holds any character.
                if (etAccount.getText().length() > 0) {
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.GONE);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = etPassword.getText().length();
                if (length >= 6 && !TextUtils.isEmpty(etAccount.getText().toString().trim())) {
                    //如果帐号不为空且密码不少于6位,登录按钮设置为可点击状态
                    setLoginButtonState(true);
                } else {
                    setLoginButtonState(false);
                }
                // The show-or-hide icon is shown only while the password field holds any
                // character.
                if (etPassword.getText().length() > 0) {
                    ivHide.setVisibility(View.VISIBLE);
                } else {
                    ivHide.setVisibility(View.GONE);
                }
            }
        });
        // The link start is a fixed offset per interface language type and the end is the length
        // of the text tvRegisterText holds from its layout. The span is then laid on the welcome
        // string, so both offsets must fit inside that string or setSpan throws
        // IndexOutOfBoundsException.
        LangueBean language = UserBean.getLanguage(this);
        int length = tvRegisterText.getText().toString().length();
        if (language.getType() == 1) {
            spanStart = 14;
            spanEnd = length;
            tvLangue.setText("简体中文");
        } else if (language.getType() == 2) {
            spanStart = 19;
            spanEnd = length;
            tvLangue.setText("English");
        } else if (language.getType() == 3) {
            spanStart = 21;
            spanEnd = length;
            tvLangue.setText("한국어");
        }
        SpannableString ss = new SpannableString(getString(R.string.welcome));
        ClickableSpan clickableSpan = new ClickableSpan() {
            //重写updateDrawState方法，在更改文本属性的时候只改变文本颜色，而去掉下划线
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_006BEF));
                ds.setUnderlineText(false);    //去掉下划线
            }

            @Override
            public void onClick(View widget) {
                // Tapping the link opens RegisterNewActivity without extras, which is the
                // registration path; the forgot-password click passes find_password instead.
                startActivity(new Intent(LoginActivity.this, RegisterNewActivity.class));
            }
        };


        ss.setSpan(clickableSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegisterText.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明,否则会一直出现高亮
        tvRegisterText.setText(ss);
        // LinkMovementMethod is what routes taps inside the text to the ClickableSpan; without it
        // onClick never fires.
        tvRegisterText.setMovementMethod(LinkMovementMethod.getInstance());

        // The button starts disabled until a watcher finds a non-blank account and a password of
        // at least 6 characters.
        btnLogin.setEnabled(false);

        // One ThirdPartyLogin instance is shared by both buttons, and its facebookCallbackManager
        // also receives the activity results in onActivityResult.
        thirdPartyLogin = new ThirdPartyLogin(LoginActivity.this);
        iv_wx_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                thirdPartyLogin.loginWith(3);
            }
        });
        // A successful result passes the access token string to loginWithThirdParty as type 5;
        // cancel and error are ignored, so the screen simply stays open.
        LoginManager.getInstance().registerCallback(thirdPartyLogin.facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginWithThirdParty(loginResult.getAccessToken().getToken(), 5);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
        iv_fb_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                thirdPartyLogin.loginWith(5);
            }
        });
    }



    public void initErrorDialog() {

    }

    public void initEvents() {
    }

    /**
     * Called when the update download fails; it only shows the generic network error.
     */
    @Override
    public void onDownloadFailed() {
        SnackbarUtils.showErrorMessage(this, getResources().getString(R.string.net_base_wrong));
    }

    @Override
    public void onUpdateIgnored() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded to thirdPartyLogin's callback manager first, so the Facebook
        // callback registered in initView fires.
        thirdPartyLogin.facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // apiService has to be built here before checkUpdate uses it.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        //注册EventBus
        EventBus.getDefault().register(this);
        // Adds this screen to the application's activity list.
        MyApplication.getInstance().addToActivityList(this);

        checkUpdate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears any progress indicator left by a request disposed at destroy.
        hideProgress();
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the post comes from the main
     * thread, so the handler can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventMainThread(EventBusMessage event) {
        if (event != null) {
            switch (event.getId()) {
                // Event id 555 carries the type 3 code in its message, which is turned into a
                // string and starts the type 3 login; other ids are ignored.
                case 555:
                    loginWithThirdParty(event.getMsg().toString(), 3);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here: when the greeting block is hidden it is only restored, and only a
        // press with it visible closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (llHello.getVisibility() == View.GONE) {
                llHello.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with activateApp in onResume so the event logger sees this screen's foreground
        // time.
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @OnClick({R.id.iv_close, R.id.btn_login, R.id.tv_forget_password, R.id.iv_hide, R.id.ll_back, R.id.tv_langue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clearing the account text fires its watcher, which hides this icon and disables the
            // login button.
            case R.id.iv_close:
                etAccount.setText("");
                break;
            case R.id.btn_login:
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden and the greeting restored before login starts, so the
                // progress indicator and messages are not covered.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                }
                if (llHello.getVisibility() == View.GONE) {
                    llHello.setVisibility(View.VISIBLE);
                }
                login();
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, RegisterNewActivity.class).putExtra("find_password", true));
                break;
            case R.id.iv_hide:
                // Starting from true, the first tap sets false and shows the password with the
                // open-eye icon; the next tap masks it again.
                passwordHidden = !passwordHidden;
                if (passwordHidden) {
                    ivHide.setImageResource(R.drawable.password_hidden);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    ivHide.setImageResource(R.drawable.password_show);
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.ll_back:
                // Hides the keyboard and restores the greeting without leaving the screen.
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                }
                if (llHello.getVisibility() == View.GONE) {
                    llHello.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_langue:
                startActivity(new Intent(this, SetLangue.class));
                // The custom enter and exit animations must be set right after startActivity to
                // apply to this transition.
                overridePendingTransition(R.anim.enter_top, R.anim.exit_top);
                break;
        }
    }
}
