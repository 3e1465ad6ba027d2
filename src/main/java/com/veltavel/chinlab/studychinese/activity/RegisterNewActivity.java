/*
 * Runs one screen for registration or, when the find_password extra is true, for password
 * recovery, which retitles the screen and hides the login hint and bottom layout. Input comes from
 * one of two fragments in register_container: email by default, phone after tv_register_email
 * flips phoneMode. updateNextButton enables the next button only when the input is sufficient and
 * the agreement box is checked. On next, email mode queries the account in checkAccount, which in
 * recovery can chain to resetPasswordByEmail, and phone mode checks the code in registerByPhone.
 * Requests run off the main thread, report back on it and are disposed on destroy.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.fragment.RegisterEmailFragment;
import com.veltavel.chinlab.studychinese.fragment.RegisterPhoneFragment;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 注册和找回密码界面，找回密码时标题文字不同并隐藏底部
 */
public class RegisterNewActivity extends BaseAcitivity {

    /**
     * Enabled only through updateNextButton; its click sends the request for the current mode.
     */
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * 注册文字提示，显示‘已有账户，登录’，其中‘登录’可点击返回
     */
    @BindView(R.id.tv_register_text)
    TextView tvRegisterText;
    /**
     * 同意协议。显示‘同意的协议’，其中‘协议’可点击跳转
     */
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    /**
     * 同意协议复选框
     */
    @BindView(R.id.cb)
    CheckBox cb;
    /**
     * 标题，注册/找回密码显示不同文字
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Switches between the email and phone fragments. Its text names the mode a click would switch
     * to, with recovery wording when findPassword is set.
     */
    @BindView(R.id.tv_register_email)
    TextView tvRegisterEmail;

    //返回上一级
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    /**
     * 注册底部布局，找回密码时隐藏
     */
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Container into which initView adds the email fragment and onViewClicked adds or shows the
     * phone one.
     */
    @BindView(R.id.register_container)
    RelativeLayout registerContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * When this layout is GONE, the back key and the ll_back button make it visible again instead
     * of leaving; getRegisterLayout hands it to other code.
     */
    @BindView(R.id.ll_register)
    LinearLayout llRegister;

    /**
     * 用户同意协议标志位，默认同意，随checkbox选中状态改变
     */
    private boolean agreed = true;
    //是否是使用手机注册，默认是使用邮箱注册
    private boolean phoneMode = false;

    //是否是找回密码，默认是注册
    private boolean findPassword;

    /**
     * Both fragments are created once in initView and kept. Switching modes only hides and shows
     * them, so the text typed in each one survives.
     */
    private RegisterPhoneFragment phoneFragment;
    private RegisterEmailFragment emailFragment;
    //当前的fragment
    private Fragment currentFragment;
    //要切换的另一个fragment
    private Fragment otherFragment;

    /**
     * Character ranges of the two clickable spans, chosen by language type in initView. A type
     * other than 1, 2 or 3 leaves a pair at its default of 0.
     */
    private int agreementStart, agreementEnd, loginHintStart, loginHintEnd;

    /**
     * Created at the end of initView. checkAccount, resetPasswordByEmail and registerByPhone all
     * call through it, so they depend on initView having run.
     */
    private ApiService userApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_new;
    }

    /**
     * 根据输入状态和是否同意协议设置下一步按钮是否可用
     */
    public void updateNextButton(boolean canClick) {
        // Both conditions must hold. For example, valid input with agreed false still disables the
        // button. The checkbox listener passes in whether the current mode's fields are filled.
        if (canClick && agreed) {
            btnNext.setBackgroundResource(R.drawable.shape_login);
            btnNext.setEnabled(true);
        } else {
            btnNext.setBackgroundResource(R.drawable.shape_login_normal);
            btnNext.setEnabled(false);
        }

    }

    @Override
    public void initView() {
        // Binding comes first because every view used below is a bound field and would be null
        // before it.
        ButterKnife.bind(this);
        //注册 false，找回密码 true
        findPassword = getIntent().getBooleanExtra("find_password", false);
        //找回密码下隐藏底部
        if (findPassword) {
            tvTitle.setText(R.string.password_forget);
            tvRegisterText.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            tvRegisterEmail.setText(R.string.find_by_phone);
        }
        //设置toolbar
        toolbar.setTitle("");
        // The title is cleared before setSupportActionBar so the action bar shows no label. The
        // navigation icon simply finishes the activity.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化fragment
        phoneFragment = new RegisterPhoneFragment();
        emailFragment = new RegisterEmailFragment();
        //显示邮箱fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the email fragment is added here; the phone fragment is added on its first use in
        // onViewClicked. commitAllowingStateLoss lets the transaction go ahead even after state
        // has been saved.
        transaction.add(R.id.register_container, emailFragment);
        transaction.commitAllowingStateLoss();

        LangueBean language = UserBean.getLanguage(this);
        //协议文字，‘同意和相关协议’
        int agreementLength = tvAgreement.getText().toString().length();
        SpannableString spannableString2 = new SpannableString(getString(R.string.register_agreement));
        if (language.getType() == 1) {
            agreementStart = 9;
            agreementEnd = agreementLength;
        } else if (language.getType() == 2) {
            agreementStart = 37;
            agreementEnd = agreementLength;

        } else if (language.getType() == 3) {
            agreementStart = 0;
            agreementEnd = 9;
        }
        // The link opens WebActivity on agreement.html under the API base URL. updateDrawState
        // sets its colour and removes the underline.
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(RegisterNewActivity.this, WebActivity.class).putExtra("load_url", ApiUrls.getBaseUrl() + "agreement.html"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.text_color));
                ds.setUnderlineText(false);
            }
        }, agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets a tap on the span reach its onClick; the transparent
        // highlight hides the tap selection.
        tvAgreement.setHighlightColor(Color.TRANSPARENT);
        tvAgreement.setText(spannableString2);
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Rechecks the button on each toggle, because updateNextButton reads agreed. Phone mode
        // needs a non-empty phone and a code of at least 6 characters: with the phone filled, code
        // 12345 keeps the button off and 123456 turns it on. Email mode needs only a non-empty
        // email.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) agreed = true;
                else agreed = false;
                //判断当前输入框中是否有内容，来判断按钮是否可以点击
                if (phoneMode) {
                    if (phoneFragment != null
                            && phoneFragment.getEtPhone().getText().toString().length() > 0
                            && phoneFragment.getEtNum().getText().toString().length() >= 6) {
                        updateNextButton(true);
                    } else {
                        updateNextButton(false);
                    }
                } else {
                    if (emailFragment != null
                            && emailFragment.getEtEmail().getText().toString().length() > 0) {
                        updateNextButton(true);
                    } else {
                        updateNextButton(false);
                    }
                }
            }

        });
        // As with the agreement text, the end is the length of the view's current text. Type 1
        // makes index 7 up to that length clickable, type 2 starts at 27 and type 3 at 13.
        int lenth = tvRegisterText.getText().toString().length();
        if (language.getType() == 1) {
            loginHintStart = 7;
            loginHintEnd = lenth;
        } else if (language.getType() == 2) {
            loginHintStart = 27;
            loginHintEnd = lenth;
        } else if (language.getType() == 3) {
            loginHintStart = 13;
            loginHintEnd = lenth;
        }
        SpannableString spannableString = new SpannableString(getString(R.string.has_account));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the login part of the hint just finishes this screen.
                finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_006BEF));
                ds.setUnderlineText(false);
            }
        }, loginHintStart, loginHintEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegisterText.setHighlightColor(Color.TRANSPARENT);
        tvRegisterText.setText(spannableString);
        tvRegisterText.setMovementMethod(LinkMovementMethod.getInstance());
        /**
         * 连接
         */
        userApi = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
    }

    /**
     * Returns the recovery flag that initView read from find_password.
     */
    public boolean isFromLogin() {
        return findPassword;
    }

    public LinearLayout getRegisterLayout() {
        return llRegister;
    }

    /**
     * 返回键：注册布局隐藏时先显示，否则退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. A visible llRegister means the activity leaves; a hidden one is
        // shown again and the activity stays.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (llRegister.getVisibility() != View.GONE) {
                finish();
            } else {
                llRegister.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //检测邮箱是否已经注册，未注册时前往设置密码界面
    private void checkAccount(final String account) {
        // Called only in email mode. The request runs on the io scheduler and its results arrive
        // on the main thread, where views and snackbars can be touched. The stream is disposed on
        // DESTROY, so no callback reaches a destroyed activity.
        userApi.getUserPassword(account)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    public void handleResult(HttpBaseBean baseBean) {
                        // codeZero is handled by mode: register mode moves on to
                        // SettingPwdActivity, and recovery mode reports the account as
                        // unregistered. A null bean or any other state shows the generic network
                        // error.
                        if (baseBean != null && baseBean.getState().equals(ConstantCodes.codeZero)) {
                            if (!findPassword) {
                                Intent intent = new Intent(RegisterNewActivity.this, SettingPwdActivity.class);
                                // account is read again from the email field, not taken from the
                                // method argument. b_phone is false here because this path runs
                                // only in email mode. Unlike after phone verification, this screen
                                // stays open.
                                intent.putExtra("account", emailFragment.getEtEmail().getText().toString());
                                intent.putExtra("b_phone", phoneMode);
                                intent.putExtra("find_password", findPassword);
                                startActivity(intent);
                            } else {
                                SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.unregistered));
                            }
                        } else {
                            SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that carry a server state are mapped to messages, and a state not
                        // listed below is shown as its raw text. Any other throwable is treated as
                        // a network failure.
                        if (e instanceof ResultException) {
                            String state = ((ResultException) e).getState();
                            // code10044 reverses meaning by mode. In recovery it means the account
                            // exists, so recovery continues with resetPasswordByEmail. In register mode
                            // it means the account is already registered.
                            if (state.equals(ConstantCodes.code10047)) {
                                SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.password_error));
                            } else if (state.equals(ConstantCodes.code10044)) {
                                if (findPassword) {
                                    resetPasswordByEmail();
                                } else {
                                    SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.has_register));
                                }
                            } else if (state.equals(ConstantCodes.courseCode)) {
                                SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.unregistered));
                            } else {
                                SnackbarUtils.showErrorMessage(RegisterNewActivity.this, ((ResultException) e).getState());
                            }
                        } else {
                            SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 通过邮箱找回密码，成功后前往发送邮件界面
     */
    private void resetPasswordByEmail() {
        // Reached only from checkAccount in recovery mode, so the email field still holds the
        // account that was just checked.
        String account = emailFragment.getEtEmail().getText().toString();
        userApi.forgetPassword(account)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean value) {
                        handleResult(value);
                    }

                    public void handleResult(HttpBaseBean t) {
                        // Success opens SendEmailActivity with from_where 0 and closes this
                        // screen. Any other state in a normal response leaves the screen as it is,
                        // with no message.
                        if (t.getState().equals(ConstantCodes.codeZero)) {
                            startActivity(new Intent(RegisterNewActivity.this, SendEmailActivity.class).putExtra("from_where", 0));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike in checkAccount, a ResultException with an unlisted state shows
                        // no message. hideProgress runs after every error, whichever branch was
                        // taken.
                        if (e instanceof ResultException) {
                            String state = ((ResultException) e).getState();
                            if (state.equals(ConstantCodes.code10047)) {
                                SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.password_error));
                            } else if (state.equals(ConstantCodes.code10044)) {
                                SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.has_register));
                            } else if (state.equals(ConstantCodes.courseCode)) {
                                SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.unregistered));
                            }
                        } else {
                            SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.net_base_wrong));
                        }

                        hideProgress();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.tv_register_email, R.id.btn_next})
    public void onViewClicked(View view) {
        // One handler serves three views, told apart by id.
        switch (view.getId()) {
            case R.id.ll_back:
                // Hides the keyboard and restores llRegister but does not close the screen. The
                // toolbar icon, and the back key when llRegister is visible, do close it.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive())
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                if (llRegister.getVisibility() == View.GONE) {
                    llRegister.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_register_email:
                // Flipping first means the branches below describe the mode being entered. For
                // example, from email, phoneMode becomes true, the phone fragment becomes current
                // and the label offers a way back to email.
                phoneMode = !phoneMode;
                if (phoneMode) {
                    currentFragment = phoneFragment;
                    otherFragment = emailFragment;
                    if (findPassword) {
                        tvRegisterEmail.setText(R.string.find_by_email);
                    } else {
                        tvRegisterEmail.setText(R.string.use_email);
                    }
                    // The entering fragment's updateNextButton is called so the button matches the
                    // mode now shown.
                    phoneFragment.updateNextButton();
                } else {
                    currentFragment = emailFragment;
                    otherFragment = phoneFragment;
                    if (findPassword) {
                        tvRegisterEmail.setText(R.string.find_by_phone);
                    } else {
                        tvRegisterEmail.setText(R.string.use_phone);
                    }
                    emailFragment.updateNextButton();
                }
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_to_left);
                // phoneFragment is not added until it is first selected; later switches only hide
                // and show. The email fragment was added in initView, so returning to email always
                // takes the show branch.
                if (!currentFragment.isAdded()) {    // 先判断是否被add过
                    fragmentTransaction.hide(otherFragment).add(R.id.register_container, currentFragment).commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    fragmentTransaction.hide(otherFragment).show(currentFragment).commit(); // 隐藏当前的fragment，显示下一个
                }
                // Switching modes also restores llRegister if it had been hidden.
                if (llRegister.getVisibility() == View.GONE) {
                    llRegister.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_next:
                if (phoneMode) {
                    // The two modes send different first requests: phone goes straight to code
                    // checking, while email first asks about the account.
                    registerByPhone();
                } else {
                    checkAccount(emailFragment.getEtEmail().getText().toString());
                }
                break;
        }
    }

    private void registerByPhone() {
        // Sends the phone number and code exactly as typed, with no check here; the next button's
        // enabled state is what gates this call.
        userApi.checkPhoneCode(phoneFragment.getEtPhone().getText().toString(), phoneFragment.getEtNum().getText().toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    public void handleResult(HttpBaseBean baseBean) {
                        // codeZero opens SettingPwdActivity with the phone as account, b_phone
                        // true and the recovery flag, then finishes. Any other state is reported
                        // as a wrong code.
                        if (baseBean.getState().equals(ConstantCodes.codeZero)) {
                            Intent intent = new Intent(RegisterNewActivity.this, SettingPwdActivity.class);
                            intent.putExtra("account", phoneFragment.getEtPhone().getText().toString());
                            intent.putExtra("b_phone", phoneMode);
                            intent.putExtra("find_password", findPassword);
                            startActivity(intent);
                            finish();
                        } else {
                            SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.code_wrong));
                        }
                    }

                    @Override
                    public void onNext(HttpBaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here code10044 means the phone is already registered and code10058 means
                        // a wrong code. Unlisted states and non-server errors both show the
                        // generic network message, not the raw state.
                        if (e instanceof ResultException) {
                            String state = ((ResultException) e).getState();
                            if (state.equals(ConstantCodes.code10047)) {
                                SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.password_error));
                            } else if (state.equals(ConstantCodes.code10044)) {
                                SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.phone_has_register));
                            } else if (state.equals(ConstantCodes.courseCode)) {
                                SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.unregistered));
                            } else if (state.equals(ConstantCodes.code10058)) {
                                SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.code_wrong));
                            } else
                                SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.net_base_wrong));
                        } else {
                            SnackbarUtils.showErrorMessage(RegisterNewActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
