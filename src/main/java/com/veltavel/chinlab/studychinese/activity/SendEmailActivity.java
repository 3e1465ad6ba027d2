package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;

/**
 * Tells the user that an e-mail is on its way and leads on. "from_where": 0 (or none) after a
 * password-reset or verification mail, 1 after registering with an e-mail address, 2 after
 * binding an e-mail address to the account. After registering, the user goes on to the profile
 * guide (or home when the profile is complete); otherwise the screen just closes.
 */
public class SendEmailActivity extends BaseAcitivity implements View.OnClickListener {

    private int fromWhere;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_email;
    }

    @Override
    public void initView() {
        fromWhere = getIntent().getIntExtra("from_where", 0);
        TextView tvEmailTip = (TextView) findViewById(R.id.tv_email_tip);
        tvEmailTip.setText(fromWhere == 1 ? R.string.email_sent_register : R.string.email_sent);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm && fromWhere == 1) {
            RegisterBean.DataBean user = UserBean.getInfor();
            if (TextUtils.isEmpty(user.getLang())) {
                startActivity(new Intent(this, UserChangeInfoActivity.class));
            } else {
                startActivity(new Intent(this, HomeActivity.class));
                MyApplication.getInstance().finishActivitiesExceptClass(HomeActivity.class);
            }
        }
        finish();
    }
}
