package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.widget.MyWebView;

/**
 * The VIP purchase page opened from the study tab (request 2211). It shows the service terms the
 * buyer agrees to and a pay button that works only while they are accepted. This build has no
 * payment provider: paying reports that the subscription did not go through, and the page never
 * returns the success result 1122.
 */
public class PayTransformActivity1 extends BaseAcitivity implements View.OnClickListener {

    TextView tv_Pay;
    TextView tv_price;
    RadioButton rb_fuwu;
    TextView tv_fuwu;
    LinearLayout ll_bottom;
    LinearLayout ll_fuwu;
    MyWebView web;
    ImageView iv_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_transform1;
    }

    @Override
    public void init2() {
        ButterKnife.bind(this);
        iv_back.setOnClickListener(this);
        tv_Pay.setOnClickListener(this);
        tv_fuwu.setOnClickListener(this);
        rb_fuwu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tv_Pay.setEnabled(isChecked);
            }
        });
        tv_Pay.setEnabled(rb_fuwu.isChecked());
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(ApiUrls.getBaseUrl() + "agreement.html");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_fuwu:
                // The label of the radio button: tapping it accepts the terms too.
                rb_fuwu.setChecked(true);
                break;
            case R.id.tv_pay:
                SnackbarUtils.showErrorMessage(this, getResources().getString(R.string.sub_error));
                break;
        }
    }
}
