/*
 * Handles the phone verification-code step of third-party binding. When the screen opens, a code
 * is requested for the account name and country code. If the request succeeds, a 60-second
 * CountDownHelper blocks resending and shows the remaining seconds through onTick, and onFinish
 * re-enables resending. Next submits the six-digit code to checkPhoneCode. On success it passes
 * the account and third-party extras to BindingRegisterActivity with isEmail false and finishes.
 * onDestroy stops any running countdown.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.listener.CountDownListener;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.utils.CountDownHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 手机验证码输入（登录）
 */

public class BindingPhoneAuthCodeActivity extends BaseAcitivity implements TextWatcher, CountDownListener {

    /**
     * Assigned by ButterKnife.bind in initView through the generated _ViewBinding class.
     */
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.tv_get)
    TextView tv_get;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Read from the Intent in initView and passed unchanged to BindingRegisterActivity once the
     * code is accepted.
     */
    private String userName;
    private String openId;
    private String accessToken;
    /**
     * The "86" default is overwritten in initView by the "head" extra. That extra is null if the
     * Intent does not carry it.
     */
    private String countryCode = "86";
    /**
     * Defaults to 3 when the Intent has no "type" extra.
     */
    private int loginType;
    /**
     * A new helper is made each time a code is sent, and the previous one is stopped first, so
     * only one countdown drives the label.
     */
    private CountDownHelper countDownTimer;
    /**
     * Created once in initView and shared by the send and check requests.
     */
    private ApiService service;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_phone_authcode;
    }

    @Override
    public void onTick(long millisUntilFinished, long passed) {
        // The update is posted to the UI thread, so it works on whichever thread CountDownHelper
        // calls from. Integer division shows whole seconds, for example 59500 ms becomes "59s".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_get.setText(millisUntilFinished / 1000 + "s");
            }
        });

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Next is clickable only at exactly 6 characters, with no trimming, so "12345" is
        // rejected.
        if (et_num.getText().length() == 6) {
            btn_next.setClickable(true);
            btn_next.setBackgroundResource(R.drawable.shape_login);
        } else {
            btn_next.setClickable(false);
            btn_next.setBackgroundResource(R.drawable.shape_login_normal);
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The service must exist before requestVerifyCode below, which uses it straight away.
        service = RetrofitClient.getInstance(BindingPhoneAuthCodeActivity.this).getRetrofit().create(ApiService.class);
        userName = getIntent().getStringExtra("user_name");
        openId = getIntent().getStringExtra("openid");
        accessToken = getIntent().getStringExtra("access_token");
        loginType = getIntent().getIntExtra("type", 3);
        countryCode = getIntent().getStringExtra("head");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The first code is requested as soon as the screen opens, with no user action.
        requestVerifyCode(userName);

        tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1.再次发送验证码
                requestVerifyCode(userName);
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is checked again here because the clickable state changes only after
                // a text edit, not when the screen starts.
                if (et_num.getText().length() != 6) {
                    return;
                }
                verifyCode(userName, et_num.getText().toString());
            }
        });
        et_num.addTextChangedListener(this);

        // 获取焦点
        et_num.setFocusable(true);
        et_num.setFocusableInTouchMode(true);
        et_num.requestFocus();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    private void requestVerifyCode(String username) {
        // Sends the account name together with countryCode, which is the value taken from the
        // "head" extra.
        Observable<HttpBaseBean> observable = service.getVerificationCode(username, countryCode);
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(BindingPhoneAuthCodeActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpBaseBean httpBaseBean) {
                        handleCodeSent(httpBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        SnackbarUtils.showErrorMessage(BindingPhoneAuthCodeActivity.this, getResources().getString(R.string.net_base_wrong));
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleCodeSent(HttpBaseBean result) {
                        // Only codeZero starts the countdown. Any other state shows nothing and
                        // leaves tv_get clickable.
                        if (result.getState().equals(ConstantCodes.codeZero)) {
                            SnackbarUtils.showInfoMessage(BindingPhoneAuthCodeActivity.this, String.format(getResources().getString(R.string.send_u), username));
                            // Resending stays blocked until onFinish restores the control
                            // and its text.
                            tv_get.setClickable(false);
                            // 倒计时
                            if (countDownTimer != null) {
                                countDownTimer.stop();
                            }
                            // The countdown lasts 60,000 ms and ticks every 1,000 ms, so the label
                            // drops one second per tick until onFinish.
                            countDownTimer = new CountDownHelper(60 * 1000, 1000, BindingPhoneAuthCodeActivity.this);
                            countDownTimer.start();

                        }

                    }
                });
    }

    private void verifyCode(final String username, String verifyCode) {
        // The account name is final because the inner Observer reads it when building the next
        // Intent.
        Observable<HttpBaseBean> observable = service.checkPhoneCode(username, verifyCode);
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(BindingPhoneAuthCodeActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpBaseBean httpBaseBean) {
                        handleVerifyResult(httpBaseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg;
                        // ResultException states map to specific messages, so code10058 shows
                        // code_wrong and courseCode shows unregistered. Any other state, and any
                        // other kind of error, shows net_base_wrong.
                        if (e instanceof ResultException) {
                            String state = ((ResultException) e).getState();

                            if (state.equals(ConstantCodes.code10047)) {
                                msg = getResources().getString(R.string.password_error);
                            } else if (state.equals(ConstantCodes.code10044)) {
                                msg = getResources().getString(R.string.has_register);
                            } else if (state.equals(ConstantCodes.courseCode)) {
                                msg = (getResources().getString(R.string.unregistered));
                            } else if (state.equals(ConstantCodes.code10058)) {
                                msg = getResources().getString(R.string.code_wrong);
                            } else {
                                msg = getResources().getString(R.string.net_base_wrong);
                            }
                        } else {
                            msg = getResources().getString(R.string.net_base_wrong);
                        }
                        SnackbarUtils.showErrorMessage(BindingPhoneAuthCodeActivity.this, msg);
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void handleVerifyResult(final HttpBaseBean result) {
                        // On success the extras are forwarded and this screen finishes, which
                        // takes it off the back stack. Any other state in onNext shows code_wrong.
                        if (result.getState().equals(ConstantCodes.codeZero)) {
                            Intent intent = new Intent(BindingPhoneAuthCodeActivity.this, BindingRegisterActivity.class);
                            intent.putExtra("user_name", username);
                            intent.putExtra("type", loginType);
                            intent.putExtra("openid", openId);
                            intent.putExtra("access_token", accessToken);
                            intent.putExtra("isEmail", false);
                            startActivity(intent);
                            finish();
                        } else {
                            SnackbarUtils.showErrorMessage(BindingPhoneAuthCodeActivity.this, getResources().getString(R.string.code_wrong));
                        }


                    }
                });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onFinish() {
        // Resending is re-enabled on the UI thread, and the label changes from seconds back to the
        // re_get text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_get.setClickable(true);
                tv_get.setText(R.string.re_get);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped so no tick or finish callback reaches this screen after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
    }
}
