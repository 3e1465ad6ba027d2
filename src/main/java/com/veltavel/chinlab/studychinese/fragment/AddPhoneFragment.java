/*
 * Drives the phone step inside AddPhoneEmailActivity: pick a country prefix, type a number,
 * request a verification code and type it back. Tapping tv_get first calls getUserPassword for the
 * number. Only a state equal to ConstantCodes.codeZero leads on to getVerificationCode, and a
 * successful send locks tv_get and starts a 60-second CountDownHelper whose onTick and onFinish
 * rewrite its label. Both requests run on the io scheduler, deliver on the main thread and are
 * disposed at the activity's DESTROY event. Text watchers on both fields call checkInputValid,
 * which enables the activity's button only for a code of at least six characters and a non-blank
 * number.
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
import com.veltavel.chinlab.studychinese.activity.AddPhoneEmailActivity;
import com.veltavel.chinlab.studychinese.activity.SelectPhoneCountryActivity;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.util.KeyboardVisibilityListener;
import com.veltavel.chinlab.utils.CountDownHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AddPhoneFragment extends BaseFragment implements CountDownListener {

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

    Unbinder unbinder;
    /**
     * Cached in onActivityCreated; used as the lifecycle owner for requests, the snackbar context
     * and the UI thread for countdown updates.
     */
    private AddPhoneEmailActivity activity;
    /**
     * The one running countdown. A successful send stops and replaces it, and onDestroyView stops
     * it.
     */
    private CountDownHelper countDownTimer;
    private ApiService apiService;
    /**
     * Dialling prefix sent with getVerificationCode, stored without the plus sign; starts as "86"
     * and is replaced by the "head" extra in onActivityResult.
     */
    private String countryCode = "86";

    /**
     * First step of a code request. A codeZero state calls sendVerifyCode; a null body or any
     * other state shows net_base_wrong.
     */
    private void checkPhone(String phone) {
        // Binding to the host activity disposes the request at its DESTROY event.
        apiService.getUserPassword(phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(activity).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpBaseBean httpBaseBean) {
                        if (httpBaseBean == null) {
                            SnackbarUtils.showErrorMessage(activity, getResources().getString(R.string.net_base_wrong));
                            return;
                        }
                        if (httpBaseBean.getState().equals(ConstantCodes.codeZero)) {
                            sendVerifyCode();
                        } else {
                            SnackbarUtils.showErrorMessage(activity, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    // Maps the state of a ResultException to a message: code10047 to
                    // password_error, code10044 to phone_has_register, courseCode to unregistered.
                    // Any other state, or any other kind of error, shows net_base_wrong.
                    @Override
                    public void onError(Throwable e) {
                        int resource = R.string.net_base_wrong;
                        if (e instanceof ResultException) {
                            ResultException exception = (ResultException) e;
                            String code = exception.getState();
                            if (code.equals(ConstantCodes.code10047)) {
                                resource = R.string.password_error;
                            } else if (code.equals(ConstantCodes.code10044)) {
                                resource = R.string.phone_has_register;
                            } else if (code.equals(ConstantCodes.courseCode)) {
                                resource = R.string.unregistered;
                            }
                            SnackbarUtils.showErrorMessage(activity, getResources().getString(resource));
                        }else{
                            SnackbarUtils.showErrorMessage(activity, getResources().getString(resource));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reads etPhone again at send time rather than reusing the number passed to checkPhone, and
     * returns without a request while no activity is cached.
     */
    private void sendVerifyCode() {
        if (activity == null) {
            return;
        }
        apiService.getVerificationCode(etPhone.getText().toString(), countryCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(activity).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpBaseBean httpBaseBean) {
                        // Only a codeZero state starts the countdown; other states show nothing,
                        // while a failed request shows net_base_wrong.
                        if (httpBaseBean.getState().equals(ConstantCodes.codeZero)) {
                            SnackbarUtils.showInfoMessage(getContext(), String.format(getResources().getString(R.string.send_u), etPhone.getText().toString()));
                            // Blocking clicks here prevents repeat requests until onFinish makes
                            // the view clickable again.
                            tvGet.setClickable(false);
                            // Stopping the previous timer first keeps a single countdown writing
                            // to tvGet.
                            if (countDownTimer != null) {
                                countDownTimer.stop();
                            }
                            // Total length 60 * 1000 ms with a 1000 ms interval, passing this
                            // fragment as the listener for onTick and onFinish.
                            countDownTimer = new CountDownHelper(60 * 1000, 1000, AddPhoneFragment.this);
                            countDownTimer.start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SnackbarUtils.showErrorMessage(getContext(), getResources().getString(R.string.net_base_wrong));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_register_phone, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    public EditText getEtPhone() {
        return etPhone;
    }

    public EditText getEtNum() {
        return etNum;
    }

    /**
     * The label update is posted through runOnUiThread, so it runs on the main thread whichever
     * thread calls onTick; it is skipped while no activity is cached.
     */
    @Override
    public void onTick(final long millisUntilFinished, long passed) {
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Integer division drops the remainder: 59400 ms left shows as "59s".
                    tvGet.setText(millisUntilFinished / 1000 + "s");
                }
            });
    }

    /**
     * Makes tvGet clickable again and shows re_get once the countdown ends, posted to the UI
     * thread like onTick.
     */
    @Override
    public void onFinish() {
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvGet.setClickable(true);
                    tvGet.setText(R.string.re_get);
                }
            });
    }

    /**
     * The phone text is trimmed but the code length is not. A six-character code with a phone of "
     * " stays disabled, while six spaces in etNum count as six characters.
     */
    public void checkInputValid() {
        if (etNum == null)
            return;
        if (etPhone == null)
            return;
        if (etNum.getText().length() < 6 || TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            if (activity == null) {
                return;
            }
            activity.updateButtonState(false);
        } else {
            if (activity == null) {
                return;
            }
            activity.updateButtonState(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (AddPhoneEmailActivity) getActivity();
        // Both watchers recheck the inputs after every edit, so the button state follows whichever
        // field changed last.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputValid();
            }
        });
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputValid();
            }
        });
        // apiService is created here, so checkPhone and sendVerifyCode rely on onActivityCreated
        // having run first.
        apiService = RetrofitClient.getInstance(activity).getRetrofit().create(ApiService.class);
        // Same keyboard handling as the email step: the activity's register layout is hidden while
        // the keyboard is shown and restored when it hides.
        KeyboardVisibilityListener.attachListener(activity, new KeyboardVisibilityListener.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                if (activity == null) {
                    return;
                }
                if (activity.getRegisterLayout() == null) {
                    return;
                }
                activity.getRegisterLayout().setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                if (activity == null) {
                    return;
                }
                if (activity.getRegisterLayout() == null) {
                    return;
                }
                activity.getRegisterLayout().setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Ignores the request code and reacts only to result code 5001, taking the "head" extra as the
     * new prefix. A value of "44" is stored as-is and shown as "+44".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 5001) {
            countryCode = data.getStringExtra("head");
            if (countryCode != null) {
                tvPhoneHead.setText("+" + countryCode);
            }
        }
    }

    /**
     * The countdown is stopped together with the unbinding, because its callbacks write to tvGet,
     * which unbind sets to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (countDownTimer != null) {
            countDownTimer.stop();
        }
    }

    /**
     * One handler for the three views wired by the binding class. iv_close clears the number.
     * tv_get starts checkPhone only when the untrimmed number is non-empty. tv_phone_head opens
     * SelectPhoneCountryActivity with request code 4001 and a top slide transition.
     */
    @OnClick({R.id.iv_close, R.id.tv_get, R.id.tv_phone_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (etPhone != null) {
                    etPhone.setText("");
                }
                break;
            case R.id.tv_get:
                if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                    checkPhone(etPhone.getText().toString());

                }
                break;
            case R.id.tv_phone_head:
                if (activity != null) {
                    Intent intent = new Intent(activity, SelectPhoneCountryActivity.class);
                    // Starting it from the fragment routes the result to this fragment's
                    // onActivityResult.
                    startActivityForResult(intent, 4001);
                    activity.overridePendingTransition(R.anim.enter_top, R.anim.exit_top);
                }
                break;
        }
    }
}
