/*
 * Shows the signed-in user's purchase records in a vertical list. initView binds the views, builds
 * the ApiService and reads the "authorization" value from PrefsHelper, then calls
 * loadSubscriptions for the user id held in UserBean. A codeZero reply fills the RecyclerView
 * through a new RecordAdapter. Any other state shows the no-data layout, while a failed request
 * shows only a snackbar. The Disposable kept from onSubscribe is disposed in onDestroy, so no
 * reply is handled after the activity is destroyed.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.RecordAdapter;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.OrderListBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.PrefsHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BuyRecordActivity extends BaseAcitivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_no_data_desc)
    TextView tvNoDataDesc;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    private RecordAdapter adapter;
    /**
     * Read once in initView and sent with the subscriptions request.
     */
    private String authorization;
    private ApiService apiService;
    /**
     * Set in onSubscribe and null until then, which is why onDestroy checks it.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_record;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        ivBack.setOnClickListener(this);
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        authorization = PrefsHelper.getInstance(this).getString("authorization");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        // Must run last, because the request uses apiService and authorization, and its reply sets
        // an adapter on the configured list.
        loadSubscriptions();
    }

    @Override
    public void onClick(View v) {
        // Only iv_back has this listener; llBack is bound but gets no click handling here.
        switch (v.getId()) {
            case R.id.iv_back:

                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void loadSubscriptions() {
        // Pairs the stored authorization value with the user id that UserBean holds when the call
        // is made.
        apiService.getAllSubscriptions(authorization, UserBean.getInfor().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;

                    }

                    @Override
                    public void onNext(OrderListBean orderListBean) {

                        handleOrderListResponse(orderListBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        SnackbarUtils.showErrorMessage(BuyRecordActivity.this, getResources().getString(R.string.net_base_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleOrderListResponse(OrderListBean orderListBean) {
                        if (orderListBean.getState().equals(ConstantCodes.codeZero)) {
                            adapter = new RecordAdapter(BuyRecordActivity.this, orderListBean.getData());
                            recyclerview.setAdapter(adapter);

                        } else {
                            // Only the no-data layout is shown; tvNoDataDesc keeps whatever text
                            // the layout gives it.
                            rlNoData.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
