/*
 * Lets a logged-in user change their password. One TextWatcher checks the current, new and repeat
 * fields, enables the complete button when they pass, and shows or hides each field's eye icon.
 * Pressing complete calls changePassword, which needs a token. If none is stored, it asks
 * TokenFetcher for one, and getToken stores it and retries. Both passwords pass through
 * PasswordEncoder before updatePassword runs on the io scheduler, and the subscription is disposed
 * on DESTROY. initView must run first, since it binds the views and creates apiService.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Context;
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
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.KeyboardVisibilityListener;
import com.veltavel.chinlab.studychinese.util.PasswordEncoder;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 登录后修改密码
 */

public class SetPassActivity extends BaseAcitivity implements TokenCallback {
    /**
     * Per-field mask flags, starting true because the fields start as masked input; each eye-icon
     * click in onViewClicked flips one and sets the matching input type and icon.
     */
    private boolean password1Hidden = true;
    private boolean password2Hidden = true;
    private boolean password3Hidden = true;
    @BindView(R.id.et_password_1)
    EditText etPassword1;
    @BindView(R.id.et_password_2)
    EditText etPassword2;
    @BindView(R.id.et_password_3)
    EditText etPassword3;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_hide)
    ImageView ivHide;
    @BindView(R.id.iv_hide_1)
    ImageView ivHide1;
    @BindView(R.id.iv_hide_2)
    ImageView ivHide2;
    private ApiService apiService;
    private String token;

    /**
     * One watcher is shared by all three fields, so any edit rechecks the whole form rather than
     * only the field that changed.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Completion is enabled only when the current password has at least 6 characters, the
            // new one has at least 6, and the repeat equals it exactly; e.g. current "abc123" with
            // new "qwerty" typed twice passes, while new "qwert" (5 characters) or a repeat of
            // "qwertY" disables the button.
            if (etPassword1.getText().length() < 6 || !etPassword2.getText().toString()
                    .equals(etPassword3.getText().toString()) || etPassword2.getText().length() < 6) {
                setCompleteButtonState(false);
            } else {
                setCompleteButtonState(true);
            }
            // Each eye icon is visible only while its field has text, so an empty field offers no
            // toggle.
            if (etPassword1.getText().length() > 0) {
                ivHide.setVisibility(View.VISIBLE);
            } else {
                ivHide.setVisibility(View.GONE);
            }
            if (etPassword2.getText().length() > 0) {
                ivHide1.setVisibility(View.VISIBLE);
            } else {
                ivHide1.setVisibility(View.GONE);
            }
            if (etPassword3.getText().length() > 0) {
                ivHide2.setVisibility(View.VISIBLE);
            } else {
                ivHide2.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Swaps the drawable between shape_login and shape_login_normal and also switches clickability
     * off, so a disabled button ignores taps rather than only looking different.
     */
    private void setCompleteButtonState(boolean buttonState) {
        if (buttonState) {
            btnComplete.setFocusable(true);
            btnComplete.setBackgroundResource(R.drawable.shape_login);
            btnComplete.setClickable(true);
        } else {
            btnComplete.setFocusable(false);
            btnComplete.setBackgroundResource(R.drawable.shape_login_normal);
            btnComplete.setClickable(false);
        }
    }

    private void changePassword() {
        // Without a user record there is no id or session key to send, so the request is skipped
        // silently.
        if (UserBean.getInfor() == null) {
            return;
        }
        // With no token, one is fetched first; the fetch reports back through getToken, which
        // saves it and calls this method again, so this return ends only the first attempt.
        if (token == null || TextUtils.isEmpty(token)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor()
                    .getUser_id(), this);

            return;
        }
        String id = UserBean.getInfor().getUser_id();
        // oldPassword holds the current password and newPassword the new one; the repeat field is
        // not sent, since the watcher already required it to equal the new one.
        String oldPassword = etPassword1.getText().toString();
        String oldPassword2, newPassword2;
        oldPassword2 = PasswordEncoder.encode(oldPassword);
        String newPassword = etPassword2.getText().toString();
        newPassword2 = PasswordEncoder.encode(newPassword);
        // Delivers results on the main thread so the snackbars and finish() touch views safely;
        // the lifecycle binding disposes the call on DESTROY so a late response does not reach a
        // finished activity.
        apiService.updatePassword(token, id, oldPassword2, newPassword2)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(cn.nekocode.rxlifecycle.RxLifecycle
                .bind(this)
                .disposeObservableWhen(LifecycleEvent.DESTROY)).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object bean) {
                // Each item is cast to HttpBaseBean; handleResult treats only a state equal to
                // codeZero as success.
                handleResult((HttpBaseBean) bean);
            }

            @Override
            public void onError(Throwable e) {
                // Default text for any failure that is not a ResultException or whose state
                // matches none of the codes below.
                int content = R.string.net_base_wrong;
                if (e instanceof ResultException) {
                    String str = ((ResultException) e).getState();
                    // code9001 shows the error dialog and code10021 starts a token refetch whose
                    // callback resends the request; neither returns, so the snackbar below still
                    // appears for these codes, with the default text.
                    if (str.equals(ConstantCodes.code9001)) {
                        showErrorDialog();
                    } else if (str.equals(ConstantCodes.code10021)) {
                        TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean
                                .getInfor().getUser_id(), SetPassActivity.this);

                    }
                    // Picks the snackbar text by state; e.g. a state equal to code10010 shows
                    // last_password_error instead of net_base_wrong.
                    if (str.equals(ConstantCodes.code10010)) {
                        content = R.string.last_password_error;
                    } else if (str.equals(ConstantCodes.code10044)) {                              //注册过
                        content = R.string.has_register;
                    } else if (str.equals(ConstantCodes.courseCode)) {                       //该用户未注册
                        content = R.string.unregistered;
                    }
                    SnackbarUtils.showErrorMessage(SetPassActivity.this, getResources().getString
                            (content));
                } else {
                    SnackbarUtils.showErrorMessage(SetPassActivity.this, getResources().getString
                            (content));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void handleResult(HttpBaseBean bean) {
        if (bean.getState().equals(ConstantCodes.codeZero)) {
            SnackbarUtils.showInfoMessage(this, getResources().getString(R.string
                    .change_password_success));
            // Waits 500 ms before finish() so the success snackbar can be seen; llBack serves only
            // as a view to post on.
            llBack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            SnackbarUtils.showErrorMessage(this, getResources().getString(R.string
                    .net_base_wrong));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pass;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads the token under "authorization", the key getToken writes, so a token fetched once
        // is reused on later visits.
        token = PrefsHelper.getInstance(this).getString("authorization");
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        etPassword1.addTextChangedListener(textWatcher);
        etPassword2.addTextChangedListener(textWatcher);
        etPassword3.addTextChangedListener(textWatcher);
        // Hides tvTitle while the soft keyboard is open and shows it again when the keyboard
        // closes.
        KeyboardVisibilityListener.attachListener(this, new KeyboardVisibilityListener
                .OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                tvTitle.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                tvTitle.setVisibility(View.VISIBLE);

            }
        });

    }

    @OnClick({R.id.ll_back, R.id.btn_complete, R.id.iv_hide, R.id.iv_hide_1, R.id.iv_hide_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // The back row hides the soft keyboard, then shows the title if the keyboard
                // listener had hidden it; if the title is already visible it returns with no
                // further action.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView()
                            .getWindowToken(), 0);
                }
                if (tvTitle.getVisibility() == View.GONE) {
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    return;
                }
                break;
            case R.id.btn_complete:
                changePassword();
                break;
            case R.id.iv_hide:
                // The first tap reveals the text, because the flag starts true and is flipped
                // before the check.
                password1Hidden = !password1Hidden;
                if (password1Hidden) {
                    ivHide.setImageResource(R.drawable.password_hidden);
                    etPassword1.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                            .TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    ivHide.setImageResource(R.drawable.password_show);
                    etPassword1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.iv_hide_1:
                password2Hidden = !password2Hidden;
                if (password2Hidden) {
                    ivHide1.setImageResource(R.drawable.password_hidden);
                    etPassword2.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                            .TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    ivHide1.setImageResource(R.drawable.password_show);
                    etPassword2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.iv_hide_2:
                password3Hidden = !password3Hidden;
                if (password3Hidden) {
                    ivHide2.setImageResource(R.drawable.password_hidden);
                    etPassword3.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                            .TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    ivHide2.setImageResource(R.drawable.password_show);
                    etPassword3.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
        }
    }

    /**
     * TokenFetcher delivers a fresh token here; it is kept in memory and in prefs, then
     * changePassword retries and now passes the token check.
     */
    @Override
    public void getToken(String newToken) {
        token = newToken;
        PrefsHelper.getInstance(this).putString("authorization", newToken);
        changePassword();
    }

    /**
     * get7Token and toLogin satisfy TokenCallback and do nothing here.
     */
    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    @Override
    public void toLogin() {

    }
}
