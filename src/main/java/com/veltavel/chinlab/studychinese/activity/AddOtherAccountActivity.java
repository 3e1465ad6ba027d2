/*
 * Shows whether the logged-in account is linked to WeChat (type 3) or Facebook (type 5), and links
 * or unlinks them. Tapping an unlinked row starts ThirdPartyLogin.loginWith. The resulting token
 * comes back either through the Facebook LoginManager callback or through EventBus message 555 for
 * WeChat. Both paths go to bindThirdParty, whose apiService.login call ends, on ResultException
 * state "10105", in retryBind and bindAccount. Tapping a linked row opens the shared unbind
 * dialog, and its confirm calls relieveBind. authToken is shared by all requests and kept in
 * PrefsHelper under "authorization". When it is missing or rejected, TokenFetcher is asked for a
 * new one, and getToken uses pendingAction to replay the bind or unbind that was waiting.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.model.BindingBean;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.EventBusMessage;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.util.ThirdPartyLogin;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own ConfirmListener for the unbind dialog and its own TokenCallback for
 * token refreshes.
 */
public class AddOtherAccountActivity extends BaseAcitivity implements TokenCallback, ConfirmListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_other_account;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    @BindView(R.id.tv_facebook)
    TextView tv_facebook;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;

    private ApiService apiService;
    private CustomDialog unbindDialog;
    private ThirdPartyLogin thirdPartyLogin;
    /**
     * 1 means linked and makes a tap open the unbind dialog. 0 is set from a missing intent extra
     * or after a successful unbind. 2 is set for Facebook while a bind is in flight; because it is
     * not 1, a tap during that time starts another login.
     */
    private int wechatBound;
    private int facebookBound;
    private String authToken;
    /**
     * Set to 3 or 5 by the tapped row just before the dialog opens; confirm sends it and onNext
     * uses it to choose which label to reset.
     */
    private int unbindType;
    /**
     * Set at the start of retryBind and confirm. It stays 0 until one of them runs, and getToken
     * does nothing while it is 0.
     */
    private int pendingAction; //1 = bind, 2 = unbind
    /**
     * Both are filled from the "10105" error in bindThirdParty and passed to bindAccount as its
     * thirdToken and accessToken arguments.
     */
    private String bindToken;
    private String bindSubId;
    // 3 = WeChat, 5 = Facebook
    private int bindType = 3;

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Extras default to 0, so a caller that passes nothing shows both rows as unlinked.
        wechatBound = getIntent().getIntExtra("b_wechat",0);
        facebookBound = getIntent().getIntExtra("b_facebook",0);
        showBindStates();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        apiService = RetrofitClient.getInstance(AddOtherAccountActivity.this).getRetrofit().create(ApiService.class);
        // Read once here. If it is null or empty, the first bind or unbind fetches a token before
        // sending its request.
        authToken = PrefsHelper.getInstance(this).getString("authorization");
        thirdPartyLogin = new ThirdPartyLogin(this);
        // Facebook reports its result to this callback only when onActivityResult forwards the
        // result to thirdPartyLogin.facebookCallbackManager.
        com.facebook.login.LoginManager.getInstance().registerCallback(thirdPartyLogin.facebookCallbackManager, new com.facebook.FacebookCallback<com.facebook.login.LoginResult>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
            }

            @Override
            public void onSuccess(com.facebook.login.LoginResult loginResult) {
                facebookBound = 2;
                // Sends the Facebook access token string with type 5 into the same bind path that
                // WeChat uses.
                bindThirdParty(loginResult.getAccessToken().getToken(),5);
            }
        });
    }

    private void showBindStates() {
        // The unbind dialog is built up front only when at least one account is already linked;
        // onViewClicked builds it on demand otherwise.
        if (wechatBound == 1) {
            tv_wechat.setText(R.string.bind);
            initUnbindDialog();
        } else {
            tv_wechat.setText(R.string.un_bind);
        }
        if (facebookBound == 1) {
            tv_facebook.setText(R.string.bind);
            initUnbindDialog();
        } else {
            tv_facebook.setText(R.string.un_bind);
        }
    }

    private void initUnbindDialog() {
        // A single dialog serves both rows; unbindType, set before show, tells confirm which
        // account to unlink.
        if (unbindDialog == null) {
            unbindDialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
            unbindDialog.setText(R.string.unbind_info, R.string.btn_cancel, R.string.confirm_unbind);
            unbindDialog.setListener(this);
        }
    }

    @Override
    public void confirm() {
        pendingAction = 2;
        // With no stored user info, the request cannot be built, so the user is sent to log in
        // instead.
        if (UserBean.getInfor()==null){
            toLogin();
            return;
        }
        // With no token, a fetch is started. getToken then sees pendingAction 2 and calls confirm
        // again with the new token.
        if (authToken != null && !TextUtils.isEmpty(authToken)) {
            // unbindType is sent as text, for example "3" for WeChat.
            apiService.relieveBind(authToken, UserBean.getInfor().getUser_id(), unbindType+"")
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(AddOtherAccountActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean httpBaseBean) {
                        if (httpBaseBean.getState().equals(ConstantCodes.codeZero)) {
                            SnackbarUtils.showInfoMessage(AddOtherAccountActivity.this, getResources().getString(R.string.un_bind_success));
                            // Any unbindType other than 3 updates the Facebook label and flag.
                            if (unbindType == 3) {
                                tv_wechat.setText(R.string.un_bind);
                                wechatBound = 0;
                            } else {
                                tv_facebook.setText(R.string.un_bind);
                                facebookBound = 0;
                            }
                        } else {
                            SnackbarUtils.showErrorMessage(AddOtherAccountActivity.this, getResources().getString(R.string.un_bind_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            ResultException resultException = (ResultException) e;
                            String state = resultException.getState();
                            // code10021 starts a token refresh; the unbind is repeated through
                            // getToken once the new token arrives.
                            if (state.equals(ConstantCodes.code10021)) {
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), AddOtherAccountActivity.this);
                                return;
                            } else if (state.equals(ConstantCodes.code10004)) {
                                toLogin();
                                return;
                            } else if (state.equals(ConstantCodes.code9001)) {
                                showErrorDialog();
                                return;
                            } else if (state.equals(ConstantCodes.code10044)) {
                                // code10044 ends silently, with no message and no label change.
                                return;
                            }
                        }
                        // Reached for non-ResultException errors and for any state not handled
                        // above.
                        SnackbarUtils.showErrorMessage(AddOtherAccountActivity.this, getResources().getString(R.string.net_base_wrong));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        } else {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
        }
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    @Override
    public void getToken(String token) {
        authToken = token;
        // Persisted so that later visits to this screen read the refreshed token in initView.
        PrefsHelper.getInstance(this).putString("authorization", authToken);
        if (pendingAction == 1) {
            retryBind();
        } else if (pendingAction == 2) {
            confirm();
        }
    }

    private void bindAccount(int accountType, String thirdToken, String accessToken, String phone) {
        // The call supplies phone, then an empty string, then the account type as text, the
        // third-party token and the access token, in the order ApiService.bindAccount takes them.
        apiService.bindAccount(authToken,UserBean.getInfor().getUser_id(),
                phone,"", String.valueOf(accountType), thirdToken,accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<BindingBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BindingBean bindingBean) {
                        // In onNext, "0" does nothing and "100000" only shows a message. Labels
                        // and bound flags change only when "100000" arrives as a ResultException
                        // in onError.
                        if (bindingBean.getState().equals("0")) {
                        } else if (bindingBean.getState().equals("100000")) {
                            SnackbarUtils.showInfoMessage(AddOtherAccountActivity.this, getResources().getString(R.string.bind_success));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof ResultException) {
                            ResultException resultException = (ResultException) e;
                            String state = resultException.getState();

                            // Treated as success: the row label becomes bind_success and its flag
                            // becomes 1, so the next tap on that row opens the unbind dialog.
                            if (state.equals("100000")) {
                                SnackbarUtils.showInfoMessage(AddOtherAccountActivity.this, getResources().getString(R.string.bind_success));
                                if (accountType == 3) {
                                    tv_wechat.setText(R.string.bind_success);
                                    wechatBound = 1;
                                } else {
                                    tv_facebook.setText(R.string.bind_success);
                                    facebookBound = 1;
                                }
                                return;
                            } else if (state.equals(ConstantCodes.code10021)) {
                                // A token refresh; getToken then sees pendingAction 1 and calls
                                // retryBind again.
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), AddOtherAccountActivity.this);
                                return;
                            } else if (state.equals(ConstantCodes.code10004)) {
                                toLogin();
                                return;
                            } else if (state.equals(ConstantCodes.code9001)) {
                                showErrorDialog();
                                return;
                            }
                        }
                        SnackbarUtils.showErrorMessage(AddOtherAccountActivity.this, getResources().getString(R.string.net_base_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if(!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    /**
     * MAIN_ORDERED delivers the event on the main thread through a queue, so views can be updated
     * in the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventMainThread(EventBusMessage event) {
        if (event != null) {
            // Message 555 carries the WeChat result in getMsg(); it is bound as type 3.
            if (event.getId() == 555) {
                bindThirdParty(event.getMsg().toString(),3);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must run so the Facebook result reaches the LoginManager callback registered in
        // initView.
        thirdPartyLogin.facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed activity no longer receives
        // message 555.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        hideProgress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 先判断是否是监听物理键返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When llRegister is hidden, the first back press shows it and stays on the screen;
            // the next press finishes the activity.
            if (llRegister.getVisibility() == View.GONE) {
                llRegister.setVisibility(View.VISIBLE);
                return true;
            }
            else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.rl_facebook, R.id.rl_wechat})
    public void onViewClicked(View view) {
        int type = 0;
        switch (view.getId()) {
            case R.id.rl_wechat:
                type = 3;
                // A linked account turns the tap into an unbind prompt and returns before any
                // login starts.
                if (wechatBound == 1) {
                    unbindType = 3;
                    if (unbindDialog == null) {
                        initUnbindDialog();
                    }
                    // Still guarded after initUnbindDialog, so a missing dialog never causes a
                    // crash here.
                    if (unbindDialog != null) unbindDialog.show();
                    return;
                }
                break;
            case R.id.rl_facebook:
                type = 5;
                if (facebookBound == 1) {
                    unbindType = 5;
                    if (unbindDialog == null) {
                        initUnbindDialog();
                    }
                    if (unbindDialog != null) unbindDialog.show();
                    return;
                }
                break;
            default:
                return;
        }
        // Stored so that a later retryBind, possibly after a token refresh, binds the platform the
        // user tapped.
        bindType = type;
        thirdPartyLogin.loginWith(type);
    }

    @Override
    public void toLogin() {
        // Clears the login flag, closes every activity except LoginActivity, clears user data,
        // then opens LoginActivity.
        SessionManager.setLoggedIn(AddOtherAccountActivity.this, false);
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
        SessionManager.clearUserData();
        startActivity(new Intent(AddOtherAccountActivity.this, LoginActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with deactivateApp in onPause so Facebook app events track when this screen is in
        // the foreground.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    private void bindThirdParty(final String token, final int type) {
        apiService.login("1","1", String.valueOf(type), token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(AddOtherAccountActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Progress shows when the request starts. It is hidden in every onError
                        // branch, but in onNext only for the three states tested below.
                        showProgress();
                    }

                    @Override
                    public void onNext(RegisterBean registerBean) {

                        // These three states show binding_error_tip_by_wx. Any other onNext state
                        // leaves the progress visible until onDestroy hides it.
                        if (registerBean.getState().equals("0") || registerBean.getState().equals(ConstantCodes.code10099) || registerBean.getState().equals(ConstantCodes.code10100)) {
                            SnackbarUtils.showErrorMessage(AddOtherAccountActivity.this, getResources().getString(R.string.binding_error_tip_by_wx));
                            hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            ResultException exception = (ResultException) e;
                            // "10105" carries the data needed for the real bind. For WeChat the
                            // message must contain a comma: "abc,7" gives bindToken "abc" and
                            // bindSubId "7".
                            if (exception.getState().equals("10105")) {
                                if (type == 3) {
                                    String[] temp = exception.getMessage().split("[,]");
                                    bindToken = temp[0];
                                    bindSubId = temp[1];
                                } else if (type == 5) {
                                    // Facebook reuses the token it was given and a fixed sub id of
                                    // "1".
                                    bindToken = token;
                                    bindSubId = "1";
                                }
                                retryBind();
                            } else {
                                // Any other ResultException state shows a toast with
                                // get_binding_error.
                                Toast.makeText(AddOtherAccountActivity.this, getResources().getString(R.string.get_binding_error), Toast.LENGTH_SHORT).show();
                            }
                            hideProgress();
                            return;
                        }
                        hideProgress();
                        SnackbarUtils.showErrorMessage(AddOtherAccountActivity.this, getResources().getString(R.string.net_base_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void retryBind() {
        // Marks a bind as pending, so a token refresh started below leads getToken back here.
        pendingAction = 1;
        if (UserBean.getInfor()==null){
            toLogin();
            return;
        }
        if (authToken != null && !TextUtils.isEmpty(authToken)) {
            // The user's user_name is passed as bindAccount's phone argument.
            bindAccount(bindType, bindToken, bindSubId, UserBean.getInfor().getUser_name());
        } else {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), AddOtherAccountActivity.this);
        }
    }

}
