/*
 * Shows the signed-in user's subscription and drives three actions from one button: a new purchase
 * with a Stripe card token, a WeChat payment, or a cancellation. Each network operation first
 * records its kind in actionFlag. When no authorization is stored, or the server answers with
 * code10021, a token is fetched with this activity as the TokenCallback, and getToken re-runs the
 * recorded operation. A query result sets subId and subscriptionType through
 * updateSubscriptionView, and onViewClicked later branches on subscriptionType. A successful
 * Stripe purchase, or an EventBus message with id 666, triggers a fresh query so the screen
 * catches up.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.SubBean;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.EventBusMessage;
import com.veltavel.chinlab.studychinese.model.PayMessageBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TimeFormatUtil;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.exception.APIConnectionException;
import com.stripe.android.exception.APIException;
import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.exception.CardException;
import com.stripe.android.exception.InvalidRequestException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputListener;
import com.stripe.android.view.CardInputWidget;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySubscriptionActivity extends BaseAcitivity implements TokenCallback {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_state_desc)
    TextView tvStateDesc;
    @BindView(R.id.tv_symbol)
    TextView tvSymbol;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_next_price)
    TextView tvNextPrice;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.btn)
    Button btn;
    /**
     * Taken from the latest query result in updateSubscriptionView and sent by cancelSubscription;
     * it stays null until a query succeeds.
     */
    private String subId;
    private int subscriptionType = 0;//按钮操作：0 新订阅，1 微信支付，3 取消订阅
    /**
     * Stripe card-entry dialog, built by showAddCardDialog either in initView or on the first
     * button tap; the Stripe callbacks in subscribeWithToken dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Sent with every API call. It is loaded from preferences in initView and replaced in
     * getToken, and a null or empty value sends each operation to TokenFetcher first.
     */
    private String authorization;
    private TextView tvConfirm;
    /**
     * Built only when a query reports status 9 with buy_way 2 and stays null otherwise, which is
     * why onViewClicked checks it before showing.
     */
    private CustomDialog cancelDialog;
    private ProgressBar progressBar;//等待弹框进度
    private ApiService apiService;
    private IWXAPI wxApi;
    /**
     * Stripe token kept so that getToken can replay subscribeWithToken after an authorization
     * refresh.
     */
    private Token mToken;
    private int actionFlag;//当前操作，查询状态还是拿token
    private static final int QUERY_SUB = 0;//查询订阅状态
    private static final int RE_SUB = 1;//重新订阅
    private static final int WECHAT_SUB = 2;//微信钱包订阅
    private static final int CANCEL_SUB = 3;//取消订阅逻辑
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_subscription;
    }

    @Override
    public void initView() {
        // Binding must come first, because the view fields used by updateSubscriptionView and
        // onViewClicked are null until it runs.
        ButterKnife.bind(this);
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        // A saved authorization lets the first query skip the token fetch; if none was saved,
        // querySubscription fetches one first.
        authorization = PrefsHelper.getInstance(this).getString("authorization");
        if (ApiUrls.enabledFlag) {
            // Building the card dialog here lets onViewClicked show it at once; when enabledFlag
            // is false the button uses the WeChat path and this dialog is not needed.
            showAddCardDialog();
        }
        querySubscription();
        // The isRegistered guard keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Fetches the subscription record and renders it. Without a logged-in user it goes to login,
     * and without an authorization it fetches one and getToken calls back here. Results are
     * observed on the main thread because the handlers touch views.
     */
    private void querySubscription() {
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }
        // Set before either branch so a token fetch, from the missing-authorization path or from
        // the code10021 error below, replays this query.
        actionFlag = QUERY_SUB;
        if (authorization == null || TextUtils.isEmpty(authorization))
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), MySubscriptionActivity.this);
        else
            apiService.getNewSubscriptions(authorization, UserBean.getInfor().getUser_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                // A state other than codeZero leaves the view unchanged and shows the generic
                // network error.
                public void handleSubscription(SubBean subscription) {
                    if (subscription.getState().equals(ConstantCodes.codeZero)) {
                        SubBean.DataBean subBean = subscription.getData();
                        updateSubscriptionView(subBean);
                        // Opened by the VIP page's pay button: the purchase starts once the state is known.
                        if (getIntent().getBooleanExtra("pay", false) && subscriptionType == 0) {
                            // Dropping the extra before the click keeps later refreshes, such as
                            // the one after a Stripe purchase or an EventBus message, from
                            // starting the purchase again.
                            getIntent().removeExtra("pay");
                            // Reuses the button handler, which reads the subscriptionType just set
                            // by updateSubscriptionView; the check above limits this to type 0, so
                            // it opens the card dialog or starts WeChat pay depending on
                            // enabledFlag.
                            onViewClicked(btn);
                        }
                    } else {
                        SnackbarUtils.showErrorMessage(MySubscriptionActivity.this, getResources().getString(R.string.net_base_wrong));
                    }
                }

                @Override
                public void onNext(Object o) {
                    // The stream is typed Object, so the response is cast to SubBean here.
                    handleSubscription((SubBean) o);
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ResultException) {
                        String code = ((ResultException) e).getState();
                        // code10021 starts a token refresh; actionFlag was set to QUERY_SUB at the
                        // start, so getToken re-runs this query unless another operation has
                        // changed the flag since. code10004 ends the session.
                        if (code.equals(ConstantCodes.code10021)) {
                            //重新获取token然后重试
                            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), MySubscriptionActivity.this);
                        } else if (code.equals(ConstantCodes.code10004)) {
                            toLogin();
                        } else {
                            SnackbarUtils.showErrorMessage(MySubscriptionActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    } else {
                        SnackbarUtils.showErrorMessage(MySubscriptionActivity.this, getResources().getString(R.string.net_base_wrong));
                    }
                    // Progress is hidden on every error path as well as in onComplete, since
                    // subscribeWithToken and onEventMainThread show it before querying.
                    hideProgress();

                }

                @Override
                public void onComplete() {
                    hideProgress();
                }
            });
    }

    /**
     * Maps the record's buy_way, subsribe_status and auto_subs onto the texts and the button, and
     * sets subscriptionType, which decides what the next tap does. buy_way 1 picks the pay_show
     * texts and any other value the _stripe variants. Statuses other than 9, 8, 4, 10 and 11
     * change only subId and those texts, leaving subscriptionType as it was.
     */
    private void updateSubscriptionView(SubBean.DataBean subBean) {
        subId = subBean.getSub_id();
        if (subBean.getBuy_way() == 1) {
            tv_desc.setText(R.string.pay_show);
            tv_tips.setText(R.string.warm_tip_context);
        } else {
            tv_desc.setText(R.string.pay_show_stripe);
            tv_tips.setText(R.string.warm_tip_context_strip);
        }
        if (subBean.getSubsribe_status() == 9) {
            tvPrice.setText(subBean.getReal_price());
            btn.setText(R.string.btn_sub);
            tvStateDesc.setVisibility(View.GONE);
            tvNextPrice.setVisibility(View.GONE);
            // Appending "000" multiplies expire_time by 1000 as text before formatting, e.g. 1234
            // becomes "1234000"; the other two status branches do the same.
            tvDate.setText(String.format(getResources().getString(R.string.dead_line), TimeFormatUtil.formatTimestamp(subBean.getExpire_time() + "000", 3)));
            if (subBean.getBuy_way() == 1) {
                // Type 1 sends the next tap to requestWechatPayment, and the label follows
                // enabledFlag.
                subscriptionType = 1;
                if (ApiUrls.enabledFlag)
                    btn.setText(R.string.btn_sub);
                else
                    btn.setText(R.string.btn_sub_1);
                if (subBean.getAuto_subs() == 7) {
                    //无需处理
                }
            } else if (subBean.getBuy_way() == 2) {
                // Type 3 makes the next tap show the cancel dialog built just below.
                subscriptionType = 3;
                if (subBean.getReal_price().equals("0"))
                    tvPrice.setText("0");
                btn.setText(R.string.cancel_sub);
                // Only builds the dialog; onViewClicked shows it. Each refresh that lands in this
                // state replaces the previous CustomDialog.
                showCancelDialog();//创建取消订阅对话框
                if (subBean.getAuto_subs() == 1) {
                    //无需处理
                } else if (subBean.getAuto_subs() == 2) {
                    //无需处理
                }
            } else if (subBean.getBuy_way() == 3) {
                // With buy_way 3 the button is hidden and subscriptionType keeps its previous
                // value, so no tap can reach the handler.
                btn.setVisibility(View.GONE);
                tvStateDesc.setVisibility(View.GONE);
                if (subBean.getAuto_subs() == 1) {
                    //无需处理
                } else if (subBean.getAuto_subs() == 2) {
                    //无需处理
                }
            } else {
                // Any other buy_way shows the free text with no currency symbol and no button.
                subscriptionType = 0;
                tvSymbol.setVisibility(View.GONE);
                tvPrice.setText(R.string.free);
                btn.setVisibility(View.GONE);
            }
        } else if (subBean.getSubsribe_status() == 8) {
            // Type 0 lets the button start a new purchase; the btn_sub label set here is then
            // replaced according to enabledFlag.
            subscriptionType = 0;
            tvPrice.setText(subBean.getReal_price());
            if (subBean.getReal_price().equals("0")) {
                tvPrice.setText("0");
            }
            tvStateDesc.setVisibility(View.VISIBLE);
            tvStateDesc.setText(R.string.sub_end);
            btn.setText(R.string.btn_sub);
            tvDate.setText(String.format(getResources().getString(R.string.dead_line), TimeFormatUtil.formatTimestamp(subBean.getExpire_time() + "000", 3)));
            if (ApiUrls.enabledFlag)
                btn.setText(R.string.btn_sub);
            else
                btn.setText(R.string.btn_sub_1);
        } else if (subBean.getSubsribe_status() == 4 || subBean.getSubsribe_status() == 10 || subBean.getSubsribe_status() == 11
                ) {
            // These three statuses share the resubscribe path: 11 swaps in the sub_decadent text,
            // and 10 with buy_way 3 hides the button.
            subscriptionType = 0;
            tvPrice.setText(subBean.getReal_price());
            if (subBean.getReal_price().equals("0")) {
                tvPrice.setText("0");
                // A zero price with auto_subs 8 shows the free text instead of "0".
                if (subBean.getAuto_subs() == 8)
                    tvPrice.setText(R.string.free);
            }
            tvStateDesc.setVisibility(View.VISIBLE);
            tvStateDesc.setText(R.string.sub_cancel);
            if (subBean.getSubsribe_status() == 11)
                tvStateDesc.setText(R.string.sub_decadent);
            if (subBean.getSubsribe_status() == 10 && subBean.getBuy_way() == 3) {
                btn.setVisibility(View.GONE);
            }
            tvDate.setText(String.format(getResources().getString(R.string.dead_line), TimeFormatUtil.formatTimestamp(subBean.getExpire_time() + "000", 3)));
            if (ApiUrls.enabledFlag)
                btn.setText(R.string.btn_sub);
            else
                btn.setText(R.string.btn_sub_1);
        }
    }

    /**
     * Updates the view locally after a successful cancel without querying again. Type 0 makes the
     * next tap start a new purchase, while price and date keep the values from the last query.
     */
    private void resetToUnsubscribed() {
        subscriptionType = 0;
        tvStateDesc.setVisibility(View.VISIBLE);
        tvStateDesc.setText(R.string.sub_cancel);
        btn.setText(R.string.btn_sub);
    }

    /**
     * Creates the confirmation dialog whose confirm action calls cancelSubscription; it is not
     * shown here.
     */
    private void showCancelDialog() {
        cancelDialog = new CustomDialog(MySubscriptionActivity.this, R.style.mystyle, R.layout.back_dialog_layout);
        cancelDialog.setText(R.string.cancel_tip, R.string.btn_cancel, R.string.btn_confirm);
        cancelDialog.setListener(new ConfirmListener() {
            @Override
            public void confirm() {
                cancelSubscription();
            }
        });

    }

    /**
     * Deletes the subscription named by subId, using the same login check and token-refresh
     * pattern as querySubscription with actionFlag CANCEL_SUB.
     */
    private void cancelSubscription() {
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }
        actionFlag = CANCEL_SUB;
        if (authorization == null || TextUtils.isEmpty(authorization))
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), MySubscriptionActivity.this);
        else
            apiService.deleteSubscription(authorization, subId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                public void handleResult(HttpBaseBean result) {
                    // On codeZero the view is reset by resetToUnsubscribed; any other state only
                    // shows the failure message.
                    if (result.getState().equals(ConstantCodes.codeZero)) {
                        SnackbarUtils.showInfoMessage(MySubscriptionActivity.this, getResources().getString(R.string.cancel_success));
                        resetToUnsubscribed();
                    } else {
                        SnackbarUtils.showInfoMessage(MySubscriptionActivity.this, getResources().getString(R.string.cancel_fail));
                    }
                }

                @Override
                public void onNext(Object o) {
                    handleResult((HttpBaseBean) o);
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ResultException) {
                        String code = ((ResultException) e).getState();
                        // actionFlag is CANCEL_SUB here, so getToken replays the cancellation with
                        // the new authorization.
                        if (code.equals(ConstantCodes.code10021)) {
                            //重新获取token然后重试
                            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), MySubscriptionActivity.this);
                        } else if (code.equals(ConstantCodes.code10004)) {
                            toLogin();
                        } else SnackbarUtils.showInfoMessage(MySubscriptionActivity.this, getResources().getString(R.string.cancel_fail));
                    } else SnackbarUtils.showInfoMessage(MySubscriptionActivity.this, getResources().getString(R.string.cancel_fail));
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Asks the backend for a WeChat prepay order for the current user. A codeZero reply is passed
     * to launchWechatPay, and any other state is dropped with no message.
     */
    private void requestWechatPayment() {//微信支付
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }
        actionFlag = WECHAT_SUB;
        if (authorization == null || TextUtils.isEmpty(authorization))
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), MySubscriptionActivity.this);
        else
            apiService.prepayWxPay(authorization, UserBean.getInfor().getUser_id(), UserBean.getInfor().getUser_name()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                public void handlePayMessage(PayMessageBean payMessage) {
                    if (payMessage.getState().equals(ConstantCodes.codeZero)) {
                        launchWechatPay(payMessage.getData());
                    }
                }

                @Override
                public void onNext(Object o) {
                    handlePayMessage((PayMessageBean) o);
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ResultException) {
                        String code = ((ResultException) e).getState();
                        // A refresh replays this request through the WECHAT_SUB branch of
                        // getToken.
                        if (code.equals(ConstantCodes.code10021)) {
                            //重新获取token然后重试
                            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), MySubscriptionActivity.this);
                        } else if (code.equals(ConstantCodes.code10004)) {
                            toLogin();
                        } else SnackbarUtils.showErrorMessage(MySubscriptionActivity.this, getResources().getString(R.string.net_base_wrong));
                    } else SnackbarUtils.showErrorMessage(MySubscriptionActivity.this, getResources().getString(R.string.net_base_wrong));
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Registers the app with the WeChat SDK, then builds a PayReq from the prepay fields returned
     * by the server and sends it from a new background thread. Nothing here waits for the payment
     * result.
     */
    private void launchWechatPay(final PayMessageBean.DataBean data) {
        wxApi = WXAPIFactory.createWXAPI(MySubscriptionActivity.this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = data.getAppid();
                request.partnerId = data.getPartnerid();
                request.prepayId = data.getPrepayid();
                request.packageValue = data.getPackageX();
                request.nonceStr = data.getNoncestr();
                // PayReq holds the timestamp as a String, so the numeric value is converted.
                request.timeStamp = String.valueOf(data.getTimestamp());
                request.sign = data.getSign();
                wxApi.sendReq(request);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds the dialog but does not show it. It is shown from onViewClicked, built here either
     * eagerly in initView or lazily on the first tap.
     */
    private void showAddCardDialog() {
        // 此处使用一个自定义的布局作为Dialog的内容
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with a null parent, so the layout's root parameters are not applied; the window
        // size is set explicitly after the dialog is created.
        View contentView = LayoutInflater.from(this).inflate(R.layout.stripe_add_card, null);
        tvConfirm = contentView.findViewById(R.id.tv_confirm);
        progressBar = contentView.findViewById(R.id.pb_stripe);
        // Confirm starts in the dimmed colour and is made unclickable before create;
        // onCardComplete switches it to the active colour and enables it.
        tvConfirm.setTextColor(getResources().getColor(R.color.color800066FF));
        final View cancel = contentView.findViewById(R.id.tv_cancel);
        final CardInputWidget cardInput = contentView.findViewById(R.id.card);
        cardInput.setCardInputListener(new CardInputListener() {
            @Override
            public void onFocusChange(String s) {

            }

            @Override
            public void onCardComplete() {
                tvConfirm.setTextColor(getResources().getColor(R.color.color_006BEF));
                tvConfirm.setClickable(true);
            }

            @Override
            public void onExpirationComplete() {

            }

            @Override
            public void onCvcComplete() {

            }

            @Override
            public void onPostalCodeComplete() {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard from the card widget before dismissing, so it does not stay
                // open over the activity.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(cardInput.getWindowToken(), 0);
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Card card = cardInput.getCard();
                // Disabling both actions blocks a second token request while one is running;
                // createStripeToken's onError and the subscribeWithToken callbacks make confirm
                // clickable again.
                tvConfirm.setClickable(false);
                cancel.setClickable(false);
                createStripeToken(card);
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(cardInput.getWindowToken(), 0);
            }
        });
        builder.setView(contentView);
        tvConfirm.setClickable(false);
        dialog = builder.create();
        // Taps outside the dialog do not dismiss it while a card is being entered or submitted.
        dialog.setCanceledOnTouchOutside(false);
        // Set after create so the dialog spans the screen width, with its height fitting the
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * createTokenSynchronous blocks on the network, so it runs inside fromCallable on the io
     * scheduler and the token reaches subscribeWithToken on the main thread. Any exception from
     * the callable, including the declared Stripe ones, arrives in onError.
     */
    private void createStripeToken(final Card card) {
        final Stripe stripe = new Stripe(MySubscriptionActivity.this);
        Observable.fromCallable(new Callable<Token>() {
            @Override
            public Token call() throws APIConnectionException, APIException, AuthenticationException, CardException, InvalidRequestException {
                // Uses the publishable key held by PaymentConfiguration, which must already be
                // initialised when this runs.
                Token token = stripe.createTokenSynchronous(card, PaymentConfiguration.getInstance().getPublishableKey());
                return token;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void handleToken(Token token) {
                        subscribeWithToken(token);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleToken((Token) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed token leaves the dialog open with confirm enabled again, so the
                        // user can correct the card and retry.
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                        if (tvConfirm != null)
                            tvConfirm.setClickable(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*付款*/
    private void subscribeWithToken(Token token) {//stripe付款
        // Sends the card token to createStripeCustomer for the current user. The token is saved
        // before the login check so that, when an authorization has to be fetched first, getToken
        // can replay this call through RE_SUB.
        this.mToken = token;
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }
        actionFlag = RE_SUB;
        if (authorization == null || TextUtils.isEmpty(authorization))
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), MySubscriptionActivity.this);
        else
            apiService.createStripeCustomer(authorization, token.getId(), UserBean.getInfor().getUser_name(), UserBean.getInfor().getUser_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                public void handleResult(HttpBaseBean result) {
                    if (result.getState().equals(ConstantCodes.codeZero)) {
                        SnackbarUtils.showInfoMessage(MySubscriptionActivity.this, getResources().getString(R.string.sub_success));
                        // Progress shown here is hidden by the querySubscription callbacks.
                        showProgress();
                        // Posting through tvDate runs the query on the main thread one second
                        // later.
                        tvDate.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                querySubscription();
                            }
                        }, 1000);
                    } else {
                        SnackbarUtils.showErrorMessage(MySubscriptionActivity.this, getResources().getString(R.string.sub_error));
                    }
                }

                @Override
                public void onNext(Object o) {
                    handleResult((HttpBaseBean) o);
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof ResultException) {
                        String code = ((ResultException) e).getState();
                        if (code.equals(ConstantCodes.code10021)) {
                            //重新获取token然后重试
                            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), MySubscriptionActivity.this);
                        } else if (code.equals(ConstantCodes.code10004)) {
                            toLogin();
                        } else {
                            // Errors other than token refresh and logout close the card dialog;
                            // after a refresh it stays open and the replayed call dismisses it
                            // when it completes.
                            SnackbarUtils.showErrorMessage(MySubscriptionActivity.this, getResources().getString(R.string.sub_error));
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    } else {
                        SnackbarUtils.showErrorMessage(MySubscriptionActivity.this, getResources().getString(R.string.sub_error));
                        if (dialog != null)
                            dialog.dismiss();
                    }
                    // These resets run on every error path, so confirm becomes tappable again even
                    // when the dialog stays open.
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    if (tvConfirm != null)
                        tvConfirm.setClickable(true);
                }

                @Override
                public void onComplete() {
                    // Runs whenever the stream completes, whatever state the reply carried, so the
                    // dialog closes after a success and after a failure reply alike.
                    if (dialog != null)
                        dialog.dismiss();
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    if (tvConfirm != null)
                        tvConfirm.setClickable(true);
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when posted from it, so the poster does
     * not wait on the query; only id 666 triggers a refresh with progress shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventMainThread(EventBusMessage message) {
        if (message != null && message.getId() == 666) {
            showProgress();
            querySubscription();
        }
    }

    /**
     * Handles real taps and the call from handleSubscription. For the main button, type 0 opens
     * the Stripe card dialog when enabledFlag is set and otherwise starts WeChat pay, type 1
     * starts WeChat pay, and any other value shows the cancel dialog if one was built and is not
     * already showing.
     */
    @OnClick({R.id.iv_back, R.id.iv_record, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_record:
                startActivity(new Intent(this, BuyRecordActivity.class));
                break;
            case R.id.btn:
                if (subscriptionType == 0) {
                    if (ApiUrls.enabledFlag) {
                        // Covers the case where initView did not build the dialog.
                        if (dialog == null) {
                            showAddCardDialog();
                            if (dialog == null)
                                return;
                        }
                        dialog.show();
                    } else {
                        requestWechatPayment();
                    }
                } else if (subscriptionType == 1) {
                    requestWechatPayment();
                } else {
                    if (cancelDialog != null && !cancelDialog.isShowing())
                        cancelDialog.show();
                }
                break;
        }
    }

    /**
     * Receives a fresh authorization from TokenFetcher and replays the operation named by
     * actionFlag; with RE_SUB it reuses the card token kept in mToken.
     */
    @Override
    public void getToken(String authorization) {
        this.authorization = authorization;
        // Persisting the token lets initView pick it up on the next launch and skip a fetch.
        PrefsHelper.getInstance(MySubscriptionActivity.this).putString("authorization", this.authorization);
        if (actionFlag == QUERY_SUB) {
            querySubscription();
        } else if (actionFlag == RE_SUB) {
            subscribeWithToken(mToken);
        } else if (actionFlag == WECHAT_SUB) {
            requestWechatPayment();
        } else if (actionFlag == CANCEL_SUB) {
            cancelSubscription();
        }
    }

    /**
     * Required by TokenCallback; this screen does nothing with it.
     */
    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    /**
     * Clears the stored session and login flag, opens LoginActivity and asks the application to
     * finish the activities other than LoginActivity.
     */
    @Override
    public void toLogin() {
        SessionManager.clearUserData();
        SessionManager.setLoggedIn(this, false);
        startActivity(new Intent(this, LoginActivity.class));
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
    }
}
