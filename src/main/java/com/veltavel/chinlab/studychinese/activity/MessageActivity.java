/*
 * Shows which sign-in identities the user has bound and routes each row tap to the screen that
 * adds, shows or confirms it. On every resume loadAccounts queries the account list with the
 * cached token. When no token is cached, or the server reports code10021, TokenFetcher is asked
 * for one; its result comes back through getToken, which stores it and calls loadAccounts again.
 * showAccounts turns the returned list into the four flag fields and the row views, and
 * onViewClicked reads those flags to pick the next activity and its extras. A missing user, or
 * code10004, goes through toLogin.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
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
import com.veltavel.chinlab.bean.AccountBean;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.util.List;

public class MessageActivity extends BaseAcitivity implements TokenCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_facebook)
    ImageView ivFacebook;

    /**
     * Each of these flags is 0 or 1 and is rebuilt by showAccounts, so they reflect the last
     * successful load.
     */
    private int phoneBound = 0;
    private int emailStatus = 0;  // 0:未绑定 1:已绑定确认 2:已绑定未确认
    private int wechatBound = 0;
    private int facebookBound = 0;

    private ApiService accountApi;
    /**
     * Cached auth token. A null or empty value makes loadAccounts fetch a new one instead of
     * querying.
     */
    private String token;
    /**
     * Identity of the type "1" account. It is read only when emailStatus is 1 or 2, and it is not
     * reset by showAccounts.
     */
    private String emailIdentity;

    /**
     * Rebuilds the bound state from scratch, with the flags reset first so an account removed
     * since the last load falls through to the unbound display below. Example: a list holding a
     * type "1" entry with is_auth "0" and a type "3" entry gives emailStatus 2 with the
     * not_confirm text and wechatBound 1 with the bound icon. phoneBound and facebookBound stay 0,
     * so the phone row shows un_bind and ivFacebook the unbound icon. Entries of other types are
     * ignored; if a type repeats, the last entry's values are what is shown.
     */
    private void showAccounts(List<AccountBean.Account> accounts) {
        phoneBound = 0;
        emailStatus = 0;  // 0:未绑定 1:已绑定确认 2:已绑定未确认
        wechatBound = 0;
        facebookBound = 0;

        if (accounts != null && accounts.size() > 0) {
            for (int i = 0; i < accounts.size(); i++) {
                AccountBean.Account account = accounts.get(i);
                // Type "1" fills the email row. Its is_auth value decides between showing the
                // identity (status 1) and the not-confirmed prompt (status 2).
                if (account.getType().equals("1")) {
                    emailIdentity = account.getUser_identity();
                    if (account.getIs_auth().equals("1")) {  // 已绑定
                        tvEmail.setText(account.getUser_identity());
                        tvEmail.setTextColor(getResources().getColor(R.color.color_666));
                        emailStatus = 1;
                    } else {  // 未绑定确认
                        tvEmail.setText(R.string.not_confirm);
                        tvEmail.setTextColor(getResources().getColor(R.color.color_ff3300));
                        emailStatus = 2;
                    }

                } else if (account.getType().equals("2")) {  // 已绑定
                    tvPhone.setText(account.getUser_identity());
                    tvPhone.setTextColor(getResources().getColor(R.color.color_666));
                    phoneBound = 1;
                } else if (account.getType().equals("3")) {
                    ivWechat.setImageResource(R.mipmap.list_wechat_bound);
                    wechatBound = 1;
                } else if (account.getType().equals("5")) {
                    ivFacebook.setImageResource(R.mipmap.list_facebook_bound);
                    facebookBound = 1;
                }
            }
        }


        // Anything not matched in the loop is drawn as unbound here, which also covers a null or
        // empty list.
        if (phoneBound == 0) {
            tvPhone.setText(R.string.un_bind);
            tvPhone.setTextColor(getResources().getColor(R.color.color_ff3300));
        }
        if (wechatBound == 0) {
            ivWechat.setImageResource(R.mipmap.list_wechat_unbound);
        }
        if (facebookBound == 0) {
            ivFacebook.setImageResource(R.mipmap.list_facebook_unbound);
        }
        if (emailStatus == 0) {
            tvEmail.setText(R.string.un_bind);
            tvEmail.setTextColor(getResources().getColor(R.color.color_ff3300));
        }
    }

    /**
     * Without user info there is nothing to query, so the user is sent to log in. With no cached
     * token the query is deferred: fetchToken calls back getToken, which stores the token and
     * re-enters this method.
     */
    private void loadAccounts() {

        if (com.veltavel.chinlab.studychinese.model.UserBean.getInfor() == null)
        {
            toLogin();
            return;
        }
        if (token == null || TextUtils.isEmpty(token)) {
            TokenFetcher.fetchToken(accountApi, UserBean.getInfor().getSession_key(),
                    UserBean.getInfor().getUser_id(), this);
        } else {
            // The request runs on the io scheduler, and results arrive on the main thread where
            // the views can be updated. The subscription is disposed on DESTROY, so no callback
            // reaches a destroyed activity.
            accountApi.queryAccount(token, UserBean.getInfor().getUser_id())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            // The Observer is untyped, so the item is cast here. Only a state
                            // equal to codeZero updates the screen; any other state leaves the
                            // previous display.
                            AccountBean accountBean = (AccountBean) o;
                            if (accountBean.getState().equals(ConstantCodes.codeZero)) {
                                showAccounts(accountBean.getData());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof ResultException) {
                                ResultException resultException = (ResultException) e;
                                String code = resultException.getState();
                                // code10021 starts a new token fetch that leads back to
                                // loadAccounts through getToken. code10004 logs the user out, and
                                // code9001 shows the error dialog. Each of these returns before
                                // the snackbar.
                                if (code.equals(ConstantCodes.code10021)) {
                                    TokenFetcher.fetchToken(accountApi, UserBean.getInfor().getSession_key(),
                                            UserBean.getInfor().getUser_id(), MessageActivity.this);
                                    return;
                                } else if (code.equals(ConstantCodes.code10004)) {
                                    toLogin();
                                    return;
                                } else if (code.equals(ConstantCodes.code9001)) {
                                    showErrorDialog();
                                    return;
                                }
                            } else if (e instanceof ConnectException) {

                            }
                            // Reached by any other ResultException code, by a ConnectException and
                            // by any other error.
                            SnackbarUtils.showErrorMessage(MessageActivity.this, getResources().getString(R.string.net_base_wrong));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        // Binding comes first because the toolbar field is null until ButterKnife.bind fills it.
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // This value may be null, which loadAccounts treats the same as an empty token.
        token = PrefsHelper.getInstance(this).getString("authorization");
        accountApi = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
    }

    /**
     * All four rows share this handler, and the flags set by showAccounts decide the target. A tap
     * before the first load completes therefore behaves as if nothing is bound.
     */
    @OnClick({R.id.rl_message_setpas, R.id.rl_phone, R.id.rl_email, R.id.rl_other})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_message_setpas:
                intent = new Intent(this, SetPassActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_phone:
                // An unbound phone opens the add screen with b_add true. A bound phone opens the
                // detail screen with the identity that showAccounts wrote into tvPhone.
                if (phoneBound == 0) {
                    intent = new Intent(this, AddPhoneEmailActivity.class)
                            .putExtra("b_phone", true)
                            .putExtra("b_add", true);
                } else {
                    intent = new Intent(this, PhoneEmailActivity.class)
                            .putExtra("b_phone", true)
                            .putExtra("account", tvPhone.getText().toString());
                }
                startActivity(intent);
                break;
            case R.id.rl_email:
                // The three email states map to the add, show and verify screens. The verify
                // screen receives emailIdentity as e_mail.
                if (emailStatus == 0) {
                    intent = new Intent(this, AddPhoneEmailActivity.class)
                            .putExtra("b_phone", false)
                            .putExtra("b_add", true);
                } else if (emailStatus == 1) {
                    intent = new Intent(this, PhoneEmailActivity.class)
                            .putExtra("b_phone", false)
                            .putExtra("account", emailIdentity);
                } else if (emailStatus == 2) {
                    intent = new Intent(this, VerificationEmailActivity.class)
                            .putExtra("e_mail", emailIdentity);
                } else {
                    return;
                }
                startActivity(intent);
                break;
            case R.id.rl_other:
                // The flags go as int extras holding 0 or 1, not as booleans.
                intent = new Intent(this, AddOtherAccountActivity.class)
                        .putExtra("b_wechat", wechatBound)
                        .putExtra("b_facebook", facebookBound);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes changes made in the screens launched from here visible
        // when the user returns.
        loadAccounts();
    }

    @Override
    public void getToken(String token) {
        this.token = token;
        // Stored under the same key that initView reads, so the next launch reuses this token.
        PrefsHelper.getInstance(this).putString("authorization", token);
        loadAccounts();
    }

    @Override
    public void toLogin() {
        com.veltavel.chinlab.studychinese.util.SessionManager.setLoggedIn(this, false);
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
        com.veltavel.chinlab.studychinese.util.SessionManager.clearUserData();
        startActivity(new Intent(this, LoginActivity.class));
    }
}
