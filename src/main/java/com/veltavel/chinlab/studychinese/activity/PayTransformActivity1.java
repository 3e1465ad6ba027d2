package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.SubBean;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.widget.MyWebView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The VIP purchase page opened from the study tab (request 2211). It shows the price on offer, the
 * service terms the buyer agrees to and a pay button that works only while they are accepted.
 * Paying starts the purchase of the subscription page; once the subscription answer shows an
 * active subscription, the page returns the success result 1122.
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
    public void initView() {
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
    protected void onResume() {
        super.onResume();
        showPrice();
    }

    /**
     * The subscription answer carries the price: of the subscription on offer when the user has
     * none, else of the user's own, and an active one (status 9) ends the page with 1122. Without
     * an answer the label stays.
     */
    private void showPrice() {
        if (UserBean.getInfor() == null) {
            return;
        }
        RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class)
                .getNewSubscriptions(PrefsHelper.getInstance(this).getString("authorization"), UserBean.getInfor().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<SubBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SubBean bean) {
                        if (bean.getState().equals(ConstantCodes.codeZero) && bean.getData() != null) {
                            tv_price.setText(bean.getData().getReal_price());
                            if (bean.getData().getSubsribe_status() == 9) {
                                setResult(1122);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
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
                startActivity(new Intent(this, MySubscriptionActivity.class).putExtra("pay", true));
                break;
        }
    }
}
