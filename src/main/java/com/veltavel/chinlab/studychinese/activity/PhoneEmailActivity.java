/*
 * Shows one account, as a phone number or an email according to the b_phone extra, and offers a
 * modify action that hands off to VerificationPasswordActivity. initView reads the intent extras
 * and fills in the title and account text. It keeps the mode it read in isPhoneMode so the click
 * handler can pass the same mode on. The modify action is hidden when the shown account equals the
 * user name from UserBean.getInfor().
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;

public class PhoneEmailActivity extends BaseAcitivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_modify)
    TextView tv_modify;

    /**
     * Set once in initView from the b_phone extra; false when the extra is absent, which selects
     * the email title.
     */
    private boolean isPhoneMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_email;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The toolbar's navigation button simply closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        isPhoneMode = getIntent().getBooleanExtra("b_phone", false);
        String account = getIntent().getStringExtra("account");
        if (isPhoneMode) {
            tvTitle.setText(R.string.phone_num);
        } else {
            tvTitle.setText(R.string.email);

        }
        tvAccount.setText(account);
        RegisterBean.DataBean userBean = UserBean.getInfor();
        if (userBean != null && account.equals(userBean.getUser_name())) {
            //当前页面展示自己的账号，不能使用修改按钮
            tv_modify.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.tv_modify)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_modify:
                // Passes the current mode on with b_add set to false; finish removes this screen,
                // so going back from the next one does not return here.
                startActivity(new Intent(PhoneEmailActivity.this, VerificationPasswordActivity.class).putExtra("b_phone", isPhoneMode).putExtra("b_add", false));
                finish();
                break;
        }
    }

}
