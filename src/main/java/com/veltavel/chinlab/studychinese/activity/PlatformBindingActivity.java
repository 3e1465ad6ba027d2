/*
 * Links the login described by the incoming type, openid and access_token extras to an email
 * address or a phone number. Tapping Next sends the visible field's trimmed text and the type to
 * the server. On success the reply opens BindingRegisterActivity or BindingPhoneAuthCodeActivity;
 * on server state 10108 it opens BindingPasswordActivity, and every route carries the openid and
 * token onward. emailMode decides which field is shown and validated, and the shared TextWatcher,
 * the agreement checkbox and the mode toggle all recompute Next through updateNextButton, which
 * also requires agreementChecked. The phone country code starts as 86 and is replaced by the
 * result of SelectPhoneCountryActivity.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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

import cn.nekocode.rxlifecycle.LifecycleEvent;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.util.EmailValidator;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PlatformBindingActivity extends BaseAcitivity {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tv_register_email)
    TextView tv_register_email;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_close_1)
    ImageView iv_close_1;
    @BindView(R.id.tv_phone_head)
    TextView tv_phone_head;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * True shows et_account and validates it as an email; false shows rl_phone and only requires
     * et_phone to be non-empty.
     */
    private boolean emailMode = true;
    /**
     * Country code without the plus sign; only the phone route passes it on, as the "head" extra.
     */
    private String phoneHead = "86";

    /**
     * Read from the "type" extra in initView, 0 when absent, and sent unchanged with every lookup.
     */
    private int accountType;
    /**
     * Mode on screen when the last lookup was sent.
     */
    private boolean requestEmailMode = true;
    private String openId;
    private String accessToken;
    /**
     * Looks up userName under the given type. The reply goes to handleResponse, and a failure goes
     * to onError, which picks a route or message from the server state.
     */
    private void bindAccount(final String userName, final int type) {
        // Copying the mode now lets handleResponse route by the mode at send time, so toggling
        // while the request is in flight does not send a phone number to the email screen.
        requestEmailMode = emailMode;
        final RetrofitClient retrofitClient = RetrofitClient.getInstance(this);
        // The type goes out as its decimal string. The call runs on the io scheduler and is
        // delivered on the main thread, and it is disposed on DESTROY, so no callback touches
        // views after the screen is gone.
        retrofitClient.getRetrofit().create(ApiService.class).getUserPasswordByType(userName, String.valueOf(type))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                        .subscribe(new Observer<HttpBaseBean>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(HttpBaseBean response) {
                                handleResponse(response, userName, type);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // ResultException states 10108 and 10104 get their own reaction,
                                // and any other state shows the generic network message, as does
                                // every other throwable.
                                if (e instanceof ResultException) {
                                    ResultException resultException = (ResultException) e;
                                    String state = resultException.getState();
                                    // State 10108 opens BindingPasswordActivity with the same
                                    // user, type, openid and token. Unlike the success path, it
                                    // adds no isEmail or head extra.
                                    if ((state).equals("10108")) {
                                        startActivity(new Intent(PlatformBindingActivity.this, BindingPasswordActivity.class)
                                                .putExtra("user_name", userName)
                                                .putExtra("type", type)
                                                .putExtra("openid", openId)
                                                .putExtra("access_token", accessToken));
                                    } else if ((state).equals("10104")) {
                                        // The wording is chosen from the mode on screen when the
                                        // error arrives.
                                        SnackbarUtils.showErrorMessage(PlatformBindingActivity.this, emailMode ? getResources().getString(R.string.binding_error_tip) : getResources().getString(R.string.binding_error_tip_phone));
                                    } else {
                                        SnackbarUtils.showErrorMessage(PlatformBindingActivity.this, getResources().getString(R.string.net_base_wrong));
                                    }
                                } else {
                                    SnackbarUtils.showErrorMessage(PlatformBindingActivity.this, getResources().getString(R.string.net_base_wrong));
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    /**
     * The route follows the mode on screen when the request was sent, not when the response
     * arrives. A non-null response whose state is not codeZero shows
     * nothing.
     */
    private void handleResponse(HttpBaseBean response, String userName, int type) {
        if (response != null) {
            // Only codeZero leads to a next screen.
            if (response.getState().equals(ConstantCodes.codeZero)) {
                Intent intent;
                if (requestEmailMode) {
                    intent = new Intent(PlatformBindingActivity.this, BindingRegisterActivity.class);
                } else {
                    intent = new Intent(PlatformBindingActivity.this, BindingPhoneAuthCodeActivity.class);
                    // Only the phone route carries the country code, for example "86" when no
                    // country was picked.
                    intent.putExtra("head", phoneHead);
                }
                startActivity(intent
                        .putExtra("user_name", userName)
                        .putExtra("type", type)
                        .putExtra("openid", openId)
                        .putExtra("access_token", accessToken)
                        .putExtra("isEmail", requestEmailMode));
            }
        } else {
            SnackbarUtils.showErrorMessage(this, getResources().getString(R.string.net_base_wrong));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addToActivityList(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platfrom_binding;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // A missing "type" extra becomes 0 and is still sent to the server as "0".
        accountType = getIntent().getIntExtra("type", 0);
        openId = getIntent().getStringExtra("openid");
        accessToken = getIntent().getStringExtra("access_token");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Safe to call only after setSupportActionBar above, which installs the toolbar as the
        // action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // One watcher serves both fields, so typing in either field re-checks Next for the current
        // mode and updates both clear icons.
        et_phone.addTextChangedListener(inputWatcher);
        et_account.addTextChangedListener(inputWatcher);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the trimmed text of whichever field is visible in the current mode.
                bindAccount(emailMode ? et_account.getText().toString().trim() : et_phone.getText().toString().trim(), accountType);

            }
        });
        // Stores the box state and re-runs the current mode's check, because updateNextButton
        // reads agreementChecked and would otherwise keep a stale decision.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agreementChecked = true;
                } else {
                    agreementChecked = false;
                }
                if (emailMode) {
                    // Email mode needs non-empty text that passes EmailValidator.
                    if (TextUtils.isEmpty(et_account.getText().toString().trim()) || (!EmailValidator.isValidEmail(et_account.getText().toString().trim()))) {
                        updateNextButton(false);
                    } else {
                        updateNextButton(true);
                    }
                } else {
                    // Phone mode checks only for non-empty text, with no format check.
                    if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                        updateNextButton(false);
                    } else {
                        updateNextButton(true);
                    }
                }
            }
        });
        // Toggles between email and phone mode. The link always shows the other mode's label, and
        // Next is re-checked against the newly shown field, so a valid email does not carry over
        // to an empty phone field.
        tv_register_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emailMode) {
                    emailMode = false;
                    tv_title.setText(getResources().getString(R.string.phone_binding));
                    tv_register_email.setText(getResources().getString(R.string.add_email));
                    rl_phone.setVisibility(View.VISIBLE);
                    et_account.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                        updateNextButton(false);
                    } else {
                        updateNextButton(true);
                    }
                } else {
                    emailMode = true;
                    tv_title.setText(getResources().getString(R.string.add_email));
                    tv_register_email.setText(getResources().getString(R.string.phone_binding));
                    rl_phone.setVisibility(View.GONE);
                    et_account.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(et_account.getText().toString().trim()) || (!EmailValidator.isValidEmail(et_account.getText().toString().trim()))) {
                        updateNextButton(false);
                    } else {
                        updateNextButton(true);
                    }
                }
            }
        });

        tv_phone_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 4001; onActivityResult reacts to the result code 5001 only.
                startActivityForResult(new Intent(PlatformBindingActivity.this, SelectPhoneCountryActivity.class), 4001);
                overridePendingTransition(R.anim.enter_top, R.anim.exit_top);
            }
        });

        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlatformBindingActivity.this, WebActivity.class)
                        .putExtra("load_url", ApiUrls.getBaseUrl()+"agreement.html"));
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires inputWatcher, which hides this icon and disables Next.
                et_phone.setText("");
            }
        });
        iv_close_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_account.setText("");
            }
        });
        // Focus starts in the email field because emailMode starts true.
        et_account.setFocusable(true);
        et_account.setFocusableInTouchMode(true);
        et_account.requestFocus();
    }

    /**
     * Runs the same mode-dependent check as the checkbox listener after every edit. It then shows
     * each clear icon only while its own field has non-blank text, whichever mode is on screen.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (emailMode) {
                if (TextUtils.isEmpty(et_account.getText().toString().trim()) || (!EmailValidator.isValidEmail(et_account.getText().toString().trim()))) {
                    updateNextButton(false);
                } else {
                    updateNextButton(true);
                }
            } else {
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    updateNextButton(false);
                } else {
                    updateNextButton(true);
                }
            }
            if (!TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                iv_close.setVisibility(View.VISIBLE);
            } else {
                iv_close.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(et_account.getText().toString().trim())) {
                iv_close_1.setVisibility(View.VISIBLE);
            } else {
                iv_close_1.setVisibility(View.GONE);
            }
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. A picked "852" is stored as phoneHead and shown as
        // "+852".
        if (resultCode == 5001) {
            phoneHead = data.getStringExtra("head");
            if (phoneHead != null) {
                tv_phone_head.setText("+" + phoneHead);
            }
        }
    }
    /**
     * Starts true, so until the checkbox reports a change the agreement counts as accepted.
     */
    private boolean agreementChecked = true;

    /**
     * Next is enabled only when the input check passes and agreementChecked is true. For example,
     * a valid email with the box unticked takes the disabled branch. The disabled branch also
     * switches the background and removes focusability and clickability.
     */
    private void updateNextButton(boolean enable) {
        if (enable && agreementChecked) {
            btn_next.setEnabled(true);
            btn_next.setBackgroundResource(R.drawable.shape_login);
            btn_next.setClickable(true);
        } else {
            btn_next.setEnabled(false);
            btn_next.setFocusable(false);
            btn_next.setBackgroundResource(R.drawable.shape_login_normal);
            btn_next.setClickable(false);
        }
    }
}
