/*
 * Runs the phone step of registration: the user picks a country code, enters a number, requests an
 * SMS code and types it. The next button is enabled when the code has at least 6 characters and
 * the phone is non-empty. Tapping get first calls getUserPassword, and the reply together with
 * isFromLogin decides whether getVerificationCode is sent. A successful send starts a 60-second
 * CountDownHelper that calls back into onTick/onFinish to drive the get button's text. activity,
 * apiService, countryCode and countDownTimer are shared across these steps, and the bound views
 * are valid only between createView and onDestroyView.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.listener.CountDownListener;
import com.veltavel.chinlab.studychinese.activity.RegisterNewActivity;
import com.veltavel.chinlab.studychinese.activity.SelectPhoneCountryActivity;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.util.KeyboardVisibilityListener;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.CountDownHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RegisterPhoneFragment extends BaseFragment implements CountDownListener {

    @BindView(R.id.tv_phone_head)
    TextView tvPhoneHead;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_get)
    TextView tvGet;
    /**
     * Returned by ButterKnife.bind in createView; used in onDestroyView to null out all bound
     * views.
     */
    Unbinder unbinder;

    private RegisterNewActivity activity;

    /**
     * Built in onActivityCreated from the RetrofitClient instance; both network calls below go
     * through it.
     */
    private ApiService apiService;
    //记录用户选择的国家代号，默认是中国的86
    private String countryCode = "86";

    /**
     * The running countdown, replaced on each successful send and stopped in onDestroy; it can
     * outlive the view, hence the null checks in its callbacks.
     */
    private CountDownHelper countDownTimer;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_phone, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Let the host activity read the phone number and code when it moves on from this step.
     */
    public EditText getEtPhone() {
        return etPhone;
    }

    /**
     * The update is posted with runOnUiThread so the TextView is touched on the main thread
     * whatever thread the helper calls from. Integer division truncates: 59400 ms left shows
     * "59s".
     */
    @Override
    public void onTick(final long millisUntilFinished, long passed) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tvGet != null) {
                        tvGet.setText(millisUntilFinished / 1000 + "s");
                    }
                }
            });
        }
    }

    /**
     * Makes tvGet tappable again (it was disabled when the countdown started) and swaps the
     * seconds for the re-get label.
     */
    @Override
    public void onFinish() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tvGet == null) return;
                    tvGet.setClickable(true);
                    tvGet.setText(R.string.re_get);
                }
            });
        }
    }

    public EditText getEtNum() {
        return etNum;
    }

    /**
     * The code length is checked untrimmed, while the phone is trimmed. For example, a 5-character
     * code gives false, and a phone of only spaces gives false even with a 6-digit code.
     */
    public void updateNextButton() {
        if (etNum == null) return;
        if (etPhone == null) return;
        if (etNum.getText().length() < 6 || TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            if (activity == null) return;
            activity.updateNextButton(false);
        } else {
            if (activity == null) return;
            activity.updateNextButton(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (RegisterNewActivity) getActivity();

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateNextButton();
                // The clear icon shows only while there is text; iv_close's setText("") re-fires
                // this watcher, which hides the icon again.
                if (etPhone.getText().length() > 0) {
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.GONE);
                }

            }
        });

        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateNextButton();
            }
        });

        // Must be created before any click reaches checkPhoneRegistered or sendVerificationCode,
        // both of which use it.
        apiService = RetrofitClient.getInstance(activity).getRetrofit().create(ApiService.class);

        //软键盘显示时隐藏注册布局，软键盘隐藏时恢复显示
        KeyboardVisibilityListener.attachListener(activity, new KeyboardVisibilityListener.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                if (activity != null && activity.getRegisterLayout() != null) {
                    activity.getRegisterLayout().setVisibility(View.GONE);
                }
            }

            @Override
            public void onKeyboardHidden(int height) {
                if (activity != null && activity.getRegisterLayout() != null) {
                    activity.getRegisterLayout().setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the result of the picker started with request code 4001 in onViewClicked
        // and finished with 5001; the label changes only when the "head" extra is present.
        if (requestCode == 4001 && resultCode == 5001) {
            countryCode = data.getStringExtra("head");
            if (countryCode != null)
                tvPhoneHead.setText("+" + countryCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it stops calling back into this fragment once it is destroyed.
        if (countDownTimer != null)
            countDownTimer.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view and removes the click listeners; later callbacks see null views.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_phone_head, R.id.iv_close, R.id.tv_get})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //点击选择国家区号
            case R.id.tv_phone_head:
                if (activity != null) {
                    Intent intent = new Intent(activity, SelectPhoneCountryActivity.class);
                    // Started from the fragment rather than the activity so the result is
                    // delivered to this fragment's onActivityResult.
                    startActivityForResult(intent, 4001);
                    activity.overridePendingTransition(R.anim.enter_top, R.anim.exit_top);
                }
                break;
            //输入框右侧的清空按钮
            case R.id.iv_close:
                if (etPhone != null) {
                    etPhone.setText("");
                }
                break;
            //获取验证码之前检查该手机号码是否注册过
            case R.id.tv_get:
                // The check uses the untrimmed text, so a phone of only spaces still triggers the
                // request.
                if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                    checkPhoneRegistered(etPhone.getText().toString());
                }

                break;
        }
    }

    //检查手机号是否注册过
    private void checkPhoneRegistered(String phone) {
        // The reply is split two ways: state codeZero arrives in onNext, while other server states
        // come back as ResultException in onError. The work runs on the io scheduler, results
        // arrive on the main thread, and the stream is disposed when the activity is destroyed.
        apiService.getUserPassword(phone)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(activity).disposeObservableWhen(LifecycleEvent.DESTROY)) //activity销毁的时候网络请求取消
                .subscribe(new Observer<HttpBaseBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean httpBaseBean) {
                        if (httpBaseBean == null) return;
                        // States other than codeZero reaching onNext are ignored, so nothing is
                        // shown for them.
                        if (httpBaseBean.getState().equals(ConstantCodes.codeZero)) {
                            //在登录界面进入时，如果手机号码没有注册过，弹出手机号码未注册的消息
                            if (!activity.isFromLogin()) {
                                sendVerificationCode();
                            } else {
                                SnackbarUtils.showErrorMessage(activity, getResources().getString(R.string.phone_unregistered));
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the three listed server states produce a message; any other
                        // ResultException state is silently dropped, while non-server errors show
                        // the generic network message.
                        if (e instanceof ResultException) {
                            switch (((ResultException) e).getState()) {
                                case ConstantCodes.code10047:
                                    SnackbarUtils.showErrorMessage(activity, getResources().getString(R.string.password_error));
                                    break;

                                // The mirror of the codeZero case in onNext: from login this state
                                // leads to sending the code, otherwise to the already-registered
                                // message.
                                case ConstantCodes.code10044:
                                    //从登录界面进入时，手机号码已注册则发送验证码
                                    if (activity.isFromLogin()) {
                                        sendVerificationCode();
                                    } else {
                                        SnackbarUtils.showErrorMessage(activity, getResources().getString(R.string.phone_has_register));
                                    }

                                    break;

                                case ConstantCodes.courseCode:
                                    SnackbarUtils.showErrorMessage(activity, getResources().getString(R.string.unregistered));
                                    break;
                            }


                        } else {
                            SnackbarUtils.showErrorMessage(activity, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }




    private void sendVerificationCode() {
        if (activity == null) return;
        // Sends the phone text exactly as typed plus the country code currently chosen, which
        // starts as 86 until the picker returns another.
        apiService.getVerificationCode(etPhone.getText().toString(), countryCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(activity).disposeObservableWhen(LifecycleEvent.DESTROY)) //activity销毁的时候网络请求取消
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean httpBaseBean) {
                        // Only codeZero starts the countdown; other states give no feedback.
                        if (httpBaseBean.getState().equals(ConstantCodes.codeZero)) {
                            SnackbarUtils.showInfoMessage(getContext(), String.format(getResources().getString(R.string.send_u), etPhone.getText().toString()));
                            // Blocks repeat requests until onFinish makes the button tappable
                            // again.
                            tvGet.setClickable(false);
                            // Stops any earlier timer so two countdowns never update tvGet at
                            // once.
                            if (countDownTimer != null) {
                                countDownTimer.stop();
                            }
                            // 60 * 1000 = 60000 ms total with a 1000 ms interval, reporting to
                            // this fragment through CountDownListener.
                            countDownTimer = new CountDownHelper(60 * 1000, 1000, RegisterPhoneFragment.this);
                            countDownTimer.start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure of the send request, whether from the server or the
                        // network, shows the same generic message.
                        SnackbarUtils.showErrorMessage(getContext(), getResources().getString(R.string.net_base_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
