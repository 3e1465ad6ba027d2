/*
 * Collects a new password twice and sends it to the server for one of three flows chosen by intent
 * extras: registration, a reset for a phone account, or a reset email request. initView reads the
 * "b_phone", "find_password" and "account" extras into fields. The shared text watcher keeps the
 * complete button disabled until both fields hold 6 to 15 characters, and onViewClicked then
 * compares the two entries and calls register, resetPassword or sendResetEmail. Each request runs
 * on the io scheduler, reports on the main thread and is disposed when the activity is destroyed.
 * A successful registration stores the returned user in UserBean before uploading the device
 * token.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.KeyboardVisibilityListener;
import com.veltavel.chinlab.studychinese.util.PasswordEncoder;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.MiscUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Sets a password for a new registration or, when "find_password" is true, for a reset by phone or
 * by email. The intent extras read in initView decide which request the complete button sends.
 */
public class SettingPwdActivity extends BaseAcitivity {

    @BindView(R.id.et_password_1)
    EditText etPassword1;
    @BindView(R.id.et_password_2)
    EditText etPassword2;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_hide_1)
    ImageView ivHide1;
    @BindView(R.id.iv_hide_2)
    ImageView ivHide2;
    /**
     * True while the first field masks its text; it starts true, so the first tap on its eye icon
     * reveals the password.
     */
    private boolean passwordHidden1 = true;
    private boolean passwordHidden2 = true;
    /**
     * From the "b_phone" extra, false when absent; picks phone versus email for both registration
     * and reset.
     */
    private boolean fromPhone;
    private boolean findPassword;
    /**
     * The "account" extra, sent unchanged with every request; null if the extra was not supplied.
     */
    private String account;
    /**
     * One watcher serves both fields, so typing in either one re-checks the lengths of both.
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
            // Both passwords must be 6 to 15 characters long
            if (etPassword1.getText().length() >= 6 && etPassword1.getText().length() <= 15
                    && etPassword2.getText().length() >= 6 && etPassword2.getText().length() <= 15) {
                setCompleteEnabled(true);
            } else {
                setCompleteEnabled(false);
            }

            // The eye icon appears only while its field holds text, so an empty field shows no
            // toggle.
            if (etPassword1.getText().length() > 0) {
                ivHide1.setVisibility(View.VISIBLE);
            } else {
                ivHide1.setVisibility(View.GONE);
            }

            if (etPassword2.getText().length() > 0) {
                ivHide2.setVisibility(View.VISIBLE);
            } else {
                ivHide2.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_pwd;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Clears the toolbar's own title text before the toolbar becomes the support action bar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon closes the screen directly, unlike the ll_back view, which
        // only hides the keyboard.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // tvTitle is hidden while the soft keyboard is up; onKeyDown and the ll_back click read
        // its GONE state to decide what back does.
        KeyboardVisibilityListener.attachListener(this, new KeyboardVisibilityListener.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                tvTitle.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden(int height) {
                tvTitle.setVisibility(View.VISIBLE);
            }
        });

        etPassword1.addTextChangedListener(passwordWatcher);
        etPassword2.addTextChangedListener(passwordWatcher);

        // Absent booleans read as false, so an intent with no extras takes the registration path
        // with the email variant.
        fromPhone = getIntent().getBooleanExtra("b_phone", false);
        findPassword = getIntent().getBooleanExtra("find_password", false);
        account = getIntent().getStringExtra("account");

        // Only the reset flows change the title; registration keeps the layout's text.
        if (findPassword) {
            tvTitle.setText(R.string.reset_password);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The click binding makes the button clickable; it waits for two valid passwords.
        setCompleteEnabled(false);
    }

    /**
     * Focusable and clickable always get the same value, and the background switches between the
     * active and normal drawables, so the button's look matches whether it responds.
     */
    private void setCompleteEnabled(boolean enabled) {
        boolean clickable = true;
        if (enabled) {
            btnComplete.setFocusable(clickable);
            btnComplete.setBackgroundResource(R.drawable.shape_login);
        } else {
            clickable = false;
            btnComplete.setFocusable(clickable);
            btnComplete.setBackgroundResource(R.drawable.shape_login_normal);
        }
        btnComplete.setClickable(clickable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while tvTitle is gone only restores the title and stays on screen; otherwise it
        // finishes. Returning true consumes the key, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tvTitle.getVisibility() == View.GONE) {
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ll_back, R.id.btn_complete, R.id.iv_hide_1, R.id.iv_hide_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Hides the keyboard from the window token and restores the title; this view does
                // not close the activity.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                if (tvTitle.getVisibility() == View.GONE) {
                    tvTitle.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_complete:
                // Compares the raw text. The watcher already checked the lengths, so this only
                // catches a mismatch, e.g. "abc123" against "abc124".
                if (!etPassword1.getText().toString().equals(etPassword2.getText().toString())) {
                    SnackbarUtils.showErrorMessage(this, getResources().getString(R.string.password_diff));
                } else {
                    // findPassword and fromPhone together pick the request. A reset for a phone
                    // account sends the encoded new password, a reset by email sends only the
                    // account, and otherwise register runs with the encoded password.
                    if (findPassword) {
                        if (fromPhone) {
                            resetPassword();
                        } else {
                            sendResetEmail();
                        }
                    } else {
                        register(PasswordEncoder.encode(etPassword1.getText().toString()));
                    }
                }
                break;
            case R.id.iv_hide_1:
                // Changing the input type redraws the field masked or plain. The masked type
                // combines the text class with the password variation.
                passwordHidden1 = !passwordHidden1;
                if (passwordHidden1) {
                    ivHide1.setImageResource(R.drawable.password_hidden);
                    etPassword1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    ivHide1.setImageResource(R.drawable.password_show);
                    etPassword1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.iv_hide_2:
                passwordHidden2 = !passwordHidden2;
                if (passwordHidden2) {
                    ivHide2.setImageResource(R.drawable.password_hidden);
                    etPassword2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    ivHide2.setImageResource(R.drawable.password_show);
                    etPassword2.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
        }
    }

    /**
     * Sends the account, the encoded password, the device model and name, a fixed "1", and "2" for
     * phone or "1" for email as the last argument.
     */
    private void register(String password) {
        RetrofitClient client = RetrofitClient.getInstance(this);
        ApiService apiService = client.getRetrofit().create(ApiService.class);
        apiService.register(account, password, MiscUtils.getDeviceModel(), "1", MiscUtils.getDeviceName(), fromPhone ? "2" : "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<RegisterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegisterBean registerBean) {
                        // Only the success code counts; any other state in a delivered response
                        // shows the generic network error.
                        if (registerBean.getState().equals(ConstantCodes.codeZero)) {
                            MobclickAgent.onEvent(SettingPwdActivity.this, "register_success ");
                            UserBean.setPerson(new RegisterBean.DataBean());
                            UserBean.putUserBean(registerBean.getData());
                            // Must come after putUserBean, because uploadDeviceToken reads the user
                            // id from UserBean and does nothing when it is empty.
                            uploadDeviceToken();
                            if (fromPhone) {
                                SnackbarUtils.showInfoMessage(SettingPwdActivity.this, getResources().getString(R.string.register_success));
                                // The 500 ms delay, posted on an attached view, lets the success
                                // snackbar show before the activity opens UserChangeInfoActivity
                                // and finishes.
                                llBack.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(SettingPwdActivity.this, UserChangeInfoActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 500);
                            } else {
                                // The email variant moves on at once with "from_where" set to 1
                                // and shows no success message here.
                                startActivity(new Intent(SettingPwdActivity.this, SendEmailActivity.class).putExtra("from_where", 1));
                                finish();
                            }
                        } else {
                            SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ResultException carries the server's state code, and each known code
                        // maps to its own message. Any other code, and any other kind of error
                        // such as a transport failure, shows the generic error.
                        if (e instanceof ResultException) {
                            String state = ((ResultException) e).getState();
                            if (state.equals(ConstantCodes.code10047)) {
                                SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.password_error));
                            } else if (state.equals(ConstantCodes.code10044)) {
                                SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.has_register));
                            } else if (state.equals(ConstantCodes.courseCode)) {
                                SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.unregistered));
                            } else {
                                SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                        } else {
                            SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void resetPassword() {
        RetrofitClient client = RetrofitClient.getInstance(this);
        ApiService apiService = client.getRetrofit().create(ApiService.class);
        // The account and the encoded new password are the only inputs. The same encoder as in
        // register is used, so both flows send the password in the same form.
        apiService.resetPassword(account, PasswordEncoder.encode(etPassword1.getText().toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean baseBean) {
                        // On success the screen closes after 500 ms, so the confirmation snackbar
                        // can appear first; no other screen is started.
                        if (baseBean.getState().equals(ConstantCodes.codeZero)) {
                            SnackbarUtils.showInfoMessage(SettingPwdActivity.this, getResources().getString(R.string.reset_password_success));
                            llBack.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        } else {
                            SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            String state = ((ResultException) e).getState();
                            if (state.equals(ConstantCodes.code10047)) {
                                SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.password_error));
                            } else if (state.equals(ConstantCodes.code10044)) {
                                SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.has_register));
                            } else if (state.equals(ConstantCodes.courseCode)) {
                                SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.unregistered));
                            } else if (state.equals(ConstantCodes.code10037)) {
                                SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.password_type_error));
                            } else {
                                SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                        } else {
                            SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void sendResetEmail() {
        RetrofitClient client = RetrofitClient.getInstance(this);
        ApiService apiService = client.getRetrofit().create(ApiService.class);
        // Only the account is sent; the passwords typed on this screen are compared but not
        // transmitted in this flow.
        apiService.forgetPassword(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean baseBean) {
                        // On success this opens SendEmailActivity without a "from_where" extra,
                        // asks MyApplication to finish RegisterNewActivity, and finishes this
                        // screen. A response with any other state shows nothing.
                        if (baseBean.getState().equals(ConstantCodes.codeZero)) {
                            startActivity(new Intent(SettingPwdActivity.this, SendEmailActivity.class));
                            MyApplication.getInstance().finishActivity(RegisterNewActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            String state = ((ResultException) e).getState();
                            if (state.equals(ConstantCodes.code10047)) {
                                SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.password_error));
                            } else if (state.equals(ConstantCodes.code10044)) {
                                SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.has_register));
                            } else if (state.equals(ConstantCodes.courseCode)) {
                                SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.unregistered));
                            } else {
                                SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                        } else {
                            SnackbarUtils.showErrorMessage(SettingPwdActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void uploadDeviceToken() {
        ApiService apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        // A missing user, a null id and an empty id all skip the request.
        if (UserBean.getInfor() == null || UserBean.getInfor().getUser_id() == null || TextUtils.isEmpty(UserBean.getInfor().getUser_id())) {
            return;
        }
        // Every callback is empty, so a failed upload is neither reported nor retried.
        apiService.updateDeviceToken(UserBean.getInfor().getUser_id(), MyApplication.getInstance().getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(SettingPwdActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean updateRecordBean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
