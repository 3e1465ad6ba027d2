/*
 * Lets a user request a password reset for an email account. The account arrives as the intent
 * extra "account" and prefills the field. A text watcher enables the submit image only while the
 * trimmed text is a valid email, and losing focus or tapping the back area shows or hides a format
 * hint. Submitting sends the trimmed text through ApiService.forgetPassword on an IO thread and
 * shows a progress dialog while waiting. A reply with state codeZero reveals tv_tip, and error
 * states are mapped to messages.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.util.EmailValidator;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ForgetPassWordActivty extends BaseAcitivity{
    private String account;
    @BindView(R.id.et_login_account)
    EditText etLoginAccount;
    @BindView(R.id.iv_login_login)ImageView iv_login_login;
    @BindView(R.id.tv_login_point) TextView tv_login_point;
    @BindView(R.id.tv_tip)TextView tv_tip;
    @BindView(R.id.ll_back)LinearLayout ll_back;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Boolean accountValid=true;
    /**
     * Toggles focusability, clickability and the image together, so the submit image both looks
     * and behaves disabled when valid is false.
     */
    private void setLoginButtonEnabled(boolean valid){
        if (valid){
            iv_login_login.setFocusable(true);
            iv_login_login.setClickable(true);
            iv_login_login.setImageResource(R.drawable.login_enter_click);
        }else {
            iv_login_login.setFocusable(false);
            iv_login_login.setClickable(false);
            iv_login_login.setImageResource(R.drawable.login_enter_unclick);
        }
    }

    @Override
    protected int getLayoutId() {
        // Opens the private "Date" preferences and an editor as a side effect of supplying the
        // layout.
        preferences = getSharedPreferences("Date", Context.MODE_PRIVATE);
        editor = preferences.edit();
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        account = getIntent().getStringExtra("account");
        // At start the button only needs a non-empty extra, not a valid email. Because setText
        // runs before the watcher is attached, the prefill does not trigger it, so an extra such
        // as "abc" leaves the button enabled until the user edits the text.
        setLoginButtonEnabled(!TextUtils.isEmpty(account));
        etLoginAccount.setText(account);
        etLoginAccount.addTextChangedListener(accountWatcher);
        etLoginAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checked only when focus leaves the field: an invalid address such as "abc" shows
                // tv_login_point, and a valid one hides it.
                if (!hasFocus){
                    if (!EmailValidator.isValidEmail(etLoginAccount.getText().toString().trim())){
                        tv_login_point.setVisibility(View.VISIBLE);
                    }else {
                        tv_login_point.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request is disposed on DESTROY, after which neither onError nor onComplete runs, so
        // the progress dialog is dismissed here as well.
        hideProgress();
    }

    @OnClick({R.id.iv_login_login, R.id.iv_back, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // The hint check below runs only when the input method manager reports it is
                // active; otherwise tapping this area only marks it selected.
                ll_back.setSelected(true);
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(ll_back.getWindowToken(), 0);
                    String account= etLoginAccount.getText().toString().trim();
                    if (!EmailValidator.isValidEmail(account)){
                        tv_login_point.setVisibility(View.VISIBLE);
                    }else {
                        tv_login_point.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.iv_login_login:
                account = etLoginAccount.getText().toString().trim();
                // Whitespace-only input trims to empty, so "   " shows account_empty and sends
                // nothing.
                if ("".equals(account)) {
                    SnackbarUtils.showErrorMessage(this, this.getResources().getString(R.string.account_empty));
                    return;
                }
                requestPasswordReset();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    private void requestPasswordReset() {
        // Sends the field text trimmed, matching the trim applied in onViewClicked.
        String account = etLoginAccount.getText().toString().trim();
        // disposeObservableWhen(DESTROY) ends the subscription when the activity is destroyed, so
        // no callback below touches views after that.
        RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class).forgetPassword(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shown on subscribe, before the call completes; hideProgress in onError,
                        // onComplete and onDestroy covers each way the request can end.
                        setProgressMessage(R.string.wait_a_min);
                        showProgress();
                    }
                    @Override
                    public void onNext(HttpBaseBean value) {
                        handleResponse(value);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Only ResultException carries a server state. Any other throwable gets
                        // the generic net_base_wrong message, and a state not matched below shows
                        // no message at all.
                        if (e instanceof ResultException){
                            String state=((ResultException) e).getState();
                            if (state.equals(ConstantCodes.code10047)){
                                SnackbarUtils.showErrorMessage(ForgetPassWordActivty.this,getResources().getString(R.string.password_error));
                            }else if (state.equals(ConstantCodes.code10044)){
                                SnackbarUtils.showErrorMessage(ForgetPassWordActivty.this,getResources().getString(R.string.has_register));
                            }else if (state.equals(ConstantCodes.courseCode)){
                                SnackbarUtils.showErrorMessage(ForgetPassWordActivty.this,getResources().getString(R.string.unregistered));
                            }
                        }else {
                            SnackbarUtils.showErrorMessage(ForgetPassWordActivty.this,getResources().getString(R.string.net_base_wrong));
                        }
                        hideProgress();
                    }
                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                    private void handleResponse(HttpBaseBean httpBaseBean){
                        // Any other state leaves tv_tip hidden and shows no message; onComplete
                        // still dismisses the progress dialog.
                        if (httpBaseBean.getState().equals(ConstantCodes.codeZero)){
                            tv_tip.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }
    /**
     * Created with the activity instance, so it already exists when initView attaches it. It
     * re-reads the field rather than using the Editable it is given.
     */
    TextWatcher accountWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String account = etLoginAccount.getText().toString().trim();
          // Runs after every edit, so the enabled state tracks the current trimmed text.
          if (EmailValidator.isValidEmail(account)){
              setLoginButtonEnabled(true);
          }else {
              setLoginButtonEnabled(false);
          }
        }
    };

}
