/*
 * Turns card details from a Stripe card widget into a Stripe token and then sends that token, with
 * the text of the bound EditText, to the backend through the Retrofit ApiService. initView() must
 * run first, because it binds the views and creates subscriptionService, which
 * requestSubscription() uses. A click on the subscription button drives the chain:
 * subscribeWithCard() creates the token on an IO thread and delivers it on the main thread, and
 * onNext hands it to requestSubscription(). Tokenization errors, including the Stripe exceptions
 * thrown by the callable, arrive in onError and are shown as a toast.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.exception.APIConnectionException;
import com.stripe.android.exception.APIException;
import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.exception.CardException;
import com.stripe.android.exception.InvalidRequestException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;

/**
 * Registers itself as the click listener for both buttons, so onClick tells them apart by view id.
 */
public class StripeSubscriptionActivity extends BaseAcitivity implements View.OnClickListener {
    @BindView(R.id.card)
    CardInputWidget card;
    @BindView(R.id.btn_subscription)
    Button btnSubscription;
    @BindView(R.id.btn_cancle)
    Button btnCancle;
    @BindView(R.id.et)
    EditText et;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    private ApiService subscriptionService;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_stripe_subscription;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        btnSubscription.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        // Built once per activity from the shared RetrofitClient instance and reused for every
        // subscription request.
        subscriptionService = RetrofitClient.getInstance(StripeSubscriptionActivity.this).getRetrofit().create(ApiService.class);


    }

    @Override
    public void onClick(final View v) {
        // Only btn_subscription has a case, so clicks from any other registered view fall through
        // the switch without action.
        switch (v.getId()) {
            case R.id.btn_subscription:
                subscribeWithCard();
                break;
        }
    }

    private void subscribeWithCard() {

        // The card is read on the main thread at click time, so the background callable works on
        // this snapshot and never touches the widget.
        final Card cardInfo = card.getCard();
        final Stripe stripe = new Stripe(this);
        // Runs before the Observable is subscribed, so PaymentConfiguration.getInstance() inside
        // the callable sees this configuration.
        PaymentConfiguration.init("");
        // fromCallable turns any exception thrown by call() into an onError signal rather than a
        // crash on the IO thread.
        Observable.fromCallable(new Callable<Token>() {
            @Override
            public Token call() throws APIConnectionException, APIException, AuthenticationException, CardException, InvalidRequestException {
                // The synchronous Stripe call blocks on network I/O, which is why subscribeOn
                // moves it to the IO scheduler.
                return stripe.createTokenSynchronous(cardInfo, PaymentConfiguration.getInstance().getPublishableKey());
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Token>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Token token) {
                        // Runs on the main thread because of observeOn, so touching UI and reading
                        // the EditText in requestSubscription() is allowed here.
                        Toast.makeText(StripeSubscriptionActivity.this, token.getId(), Toast.LENGTH_SHORT).show();
                        //stripe 订阅请求
                        requestSubscription(token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(StripeSubscriptionActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //stripe 订阅请求
    private void requestSubscription(Token token) {
        String stripeToken = token.getId();
        // The text is read when the token arrives, not when the button was clicked.
        String stripePaymentId = et.getText().toString();
        subscriptionService.createStripeCustomerNoAuth(stripeToken, stripePaymentId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(StripeSubscriptionActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {

                    @Override
                    public void onNext(HttpBaseBean bean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
