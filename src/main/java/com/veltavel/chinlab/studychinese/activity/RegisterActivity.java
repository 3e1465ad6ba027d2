/*
 * First step of email registration: the user enters an email, accepts the agreement and taps the
 * next arrow. That tap asks the server about the account and, on success, opens SettingPwdActivity
 * with it. The TextWatcher and the agreement checkbox both call refreshNextArrow, which keeps the
 * arrow's image, focusability and clickability in step with whether the text is a valid email and
 * the box is ticked. The agreement text gets a clickable span, placed by the user's language type,
 * that opens the agreement page in WebActivity. Other clicks hide the keyboard and show the format
 * hint, switch to the login screen, or close this one.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.LifecycleEvent;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.EmailValidator;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RegisterActivity extends BaseAcitivity {


    @BindView(R.id.iv_login_login)
    ImageView iv_login_login;
    @BindView(R.id.rl_register_back)
    RelativeLayout rlRegisterBack;
    @BindView(R.id.rl_registera_acount)
    RelativeLayout rlRegisteraAcount;
    @BindView(R.id.et_register_account)
    EditText etRegisterAccount;
    @BindView(R.id.tv_register_point)
    TextView tvRegisterPoint;
    @BindView(R.id.rl_rigister_next)
    RelativeLayout rlRigisterNext;
    @BindView(R.id.btn_register_goregister)
    Button btnRegisterGoregister;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.rl_back)
    LinearLayout rl_back;
    @BindView(R.id.cb)
    CheckBox cb;
    private int agreementStart, agreementEnd; //协议中“用户协议”的开始和结尾，用于spannablestring

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register1;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Starts disabled because the field is empty, so the arrow stays unusable until the input
        // passes refreshNextArrow.
        updateNextButton(false);
        // Clickability is handled apart from updateNextButton, which only changes the image and
        // focusability.
        iv_login_login.setClickable(false);
        LangueBean language = UserBean.getLanguage(RegisterActivity.this);
        // Measured from the text the layout put in tv_agreement, before setText below replaces it.
        int end = tv_agreement.getText().toString().length();
        int start = 0;
        // Types 1 and 2 link from a fixed start offset (7 or 32) to that length, and type 3 links
        // offsets 0 to 9. Any other type leaves both bounds at 0.
        if (language.getType() == 1) {
            start = 7;
            agreementStart = start;
            agreementEnd = end;
        } else if (language.getType() == 2) {
            start = 32;
            agreementStart = start;
            agreementEnd = end;
        } else if (language.getType() == 3) {
            start = 0;
            agreementStart = start;
            agreementEnd = 9;
        }
        // The bounds computed above are applied to this resource string, not to the measured
        // layout text.
        SpannableString spannableString = new SpannableString(getString(R.string.register_agreement));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(RegisterActivity.this, WebActivity.class)
                        .putExtra("load_url", ApiUrls.getBaseUrl()+"agreement.html"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the linked words white and underlined instead of in the default link
                // style.
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(true);
            }
        }, agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps a tap on the link from flashing a background.
        tv_agreement.setHighlightColor(Color.TRANSPARENT);
        tv_agreement.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agreementChecked = true;
                } else {
                    agreementChecked = false;
                }
                refreshNextArrow();
            }
        });

        // Registered after the checkbox listener; both end in refreshNextArrow.
        etRegisterAccount.addTextChangedListener(inputWatcher);

    }

    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshNextArrow();
        }
    };
    private boolean agreementChecked = true;

    /**
     * The arrow is usable only when the trimmed text is a valid email and the agreement is ticked.
     * For example, a valid email with the box unticked leaves it unusable.
     */
    private void refreshNextArrow() {
        boolean enable = true;
        if ((!EmailValidator.isValidEmail(etRegisterAccount.getText().toString().trim())) || !agreementChecked) {
            enable = false;
        }
        updateNextButton(enable);
        iv_login_login.setClickable(enable);
    }

    private void checkAccount(final String account) {
        RetrofitClient retrofitClient = RetrofitClient.getInstance(this);
        // Runs on the io scheduler, delivers on the main thread and is disposed on DESTROY. The
        // reply goes to handleResponse.
        retrofitClient.getRetrofit().create(ApiService.class).getUserPassword(account)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        //绑定activity生命周期
                        .compose(RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                        .subscribe(new Observer<HttpBaseBean>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(HttpBaseBean response) {
                                handleResponse(response, account);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof ResultException) {
                                    ResultException resultException = (ResultException) e;
                                    // Three server states get their own message. A ResultException
                                    // with any other state shows nothing, and every other error
                                    // shows the generic network message.
                                    if (resultException.getState().equals(ConstantCodes.code10028)) {
                                        SnackbarUtils.showErrorMessage(RegisterActivity.this, getResources().getString(R.string.password_error) );
                                    } else if (resultException.getState().equals(ConstantCodes.code10044)) {
                                        SnackbarUtils.showErrorMessage(RegisterActivity.this,getResources().getString(R.string.has_register) );
                                    } else if (resultException.getState().equals(ConstantCodes.courseCode)) {
                                        SnackbarUtils.showErrorMessage(RegisterActivity.this,getResources().getString(R.string.unregistered));
                                    }
                                } else {
                                    SnackbarUtils.showErrorMessage(RegisterActivity.this, getResources().getString(R.string.net_base_wrong));
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    private void handleResponse(HttpBaseBean response, String account) {
        // Success forwards the account, plus the "input" extra this screen was started with, to
        // SettingPwdActivity.
        if (response != null && response.getState().equals(ConstantCodes.codeZero)) {
            Intent intent = new Intent(RegisterActivity.this, SettingPwdActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("input", getIntent().getStringExtra("input"));
            startActivity(intent);
            // Returning here keeps the generic error below for a null response or a non-zero
            // state.
            return;
        }
        SnackbarUtils.showErrorMessage(this, getResources().getString(R.string.net_base_wrong));
    }

    @OnClick({R.id.rl_back, R.id.iv_login_login, R.id.btn_register_goregister, R.id.iv_back, R.id.iv_back_gogain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // With no active input method or an unfocused field, the click does nothing, not
                // even the hint check.
                if (!inputMethodManager.isActive() || !etRegisterAccount.isFocused()) {
                    return;
                }
                //关闭软键盘
                inputMethodManager.hideSoftInputFromWindow(rl_back.getWindowToken(), 0);
                // A valid email hides the format hint; anything else shows it.
                if (EmailValidator.isValidEmail(etRegisterAccount.getText().toString().trim())) {
                    tvRegisterPoint.setVisibility(View.GONE);
                    return;
                }
                tvRegisterPoint.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_login_login:
                final String account = etRegisterAccount.getText().toString().trim();
                // An empty account gets its own message before the format check is made.
                if ("".equals(account)) {
                    SnackbarUtils.showErrorMessage(this,getResources().getString(R.string.account_empty) );
                    return;
                }
                // An invalid address shows the hint and sends no request, even if the arrow was
                // tapped.
                if (!EmailValidator.isValidEmail(account)) {
                    tvRegisterPoint.setVisibility(View.VISIBLE);
                } else {
                    checkAccount(account);
                }
                break;
            case R.id.btn_register_goregister:
                // Carries the "input" extra over to LoginActivity and closes this screen, so Back
                // does not return here.
                startActivity(new Intent(this, LoginActivity.class)
                        .putExtra("input", getIntent().getStringExtra("input")));
                finish();
                break;
            case R.id.iv_back://返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Changes only focusability and the arrow image. refreshNextArrow and initView set
     * clickability themselves.
     */
    private void updateNextButton(boolean enable) {
        if (enable) {
            iv_login_login.setFocusable(true);
            iv_login_login.setImageResource(R.drawable.register_next_click);
        } else {
            iv_login_login.setFocusable(false);
            iv_login_login.setImageResource(R.drawable.register_next_unclick);
        }
    }
}
