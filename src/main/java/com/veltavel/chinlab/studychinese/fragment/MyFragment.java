/*
 * Shows the signed-in user's avatar and nickname from UserBean and, when a subscription runs, its
 * end date, and opens the user's own screens on taps. createView builds the ApiService and reads
 * the stored token before filling the views, because both fill steps may go to the network. A
 * missing token is fetched through TokenFetcher and answered in getToken, which stores it and
 * repeats the subscription query; an avatar given as a file key is answered in get7Token. The view
 * fields are nulled in onDestroyView, so every late callback checks them first.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.bean.SubBean;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.activity.AboutUsActivity;
import com.veltavel.chinlab.studychinese.activity.LeaveMessageActivity;
import com.veltavel.chinlab.studychinese.activity.LoginActivity;
import com.veltavel.chinlab.studychinese.activity.MySubscriptionActivity;
import com.veltavel.chinlab.studychinese.activity.PersonalInformationActivity;
import com.veltavel.chinlab.studychinese.activity.SettingActivity;
import com.veltavel.chinlab.studychinese.activity.SpeedTestActivity;
import com.veltavel.chinlab.studychinese.activity.TestReportActivity;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.message.EventChangeMessage;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TimeFormatUtil;
import com.veltavel.chinlab.utils.TokenFetcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The fourth tab of HomeActivity ("mine"): the user's avatar and nickname, the end date of a
 * running subscription, and the entries to the user's own screens.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, TokenCallback {

    /** Status of a running subscription in user_getUserNewSub.php. */
    private static final int SUBSCRIPTION_ACTIVE = 9;

    /**
     * Set in createView and nulled in onDestroyView; ivAvatar doubles as the check that the view
     * exists.
     */
    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvSubscription;
    private ApiService apiService;
    /**
     * Read from the "authorization" preference; empty means a token must be fetched before the
     * query can run.
     */
    private String authToken;
    /**
     * The query in flight, disposed before a new one starts and when the view is destroyed, so at
     * most one answer fills the current line.
     */
    private Disposable subscriptionRequest;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
        tvSubscription = (TextView) view.findViewById(R.id.tv_subscription);
        view.findViewById(R.id.ll_user_info).setOnClickListener(this);
        view.findViewById(R.id.rl_my_level).setOnClickListener(this);
        view.findViewById(R.id.rl_target_level).setOnClickListener(this);
        view.findViewById(R.id.rl_subscription).setOnClickListener(this);
        view.findViewById(R.id.rl_leave_message).setOnClickListener(this);
        view.findViewById(R.id.rl_about_us).setOnClickListener(this);
        view.findViewById(R.id.rl_setting).setOnClickListener(this);
        apiService = RetrofitClient.getInstance(getContext()).getRetrofit().create(ApiService.class);
        authToken = PrefsHelper.getInstance(getContext()).getString("authorization");
        showUserInfo();
        showSubscriptions();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, which outlives each view; onMessageEvent
        // therefore checks ivAvatar before drawing.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops onNext from running for a view that no longer exists.
        if (subscriptionRequest != null) {
            subscriptionRequest.dispose();
        }
        ivAvatar = null;
        tvNickname = null;
        tvSubscription = null;
    }

    /**
     * HomeActivity hides and shows its tabs instead of replacing them, so the tab reloads what
     * other screens may have changed whenever it comes back.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tab can change visibility while it has no view, so nothing is reloaded then.
        if (!hidden && ivAvatar != null) {
            showUserInfo();
            showSubscriptions();
        }
    }

    /**
     * PersonalInformationActivity posts this after the avatar or the nickname changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventChangeMessage message) {
        if (message.isState() && ivAvatar != null) {
            showUserInfo();
        }
    }

    private void showUserInfo() {
        RegisterBean.DataBean user = UserBean.getInfor();
        // Without stored user data the views keep what they showed.
        if (user == null) {
            return;
        }
        tvNickname.setText(user.getUser_nickname());
        String image = user.getUser_image();
        // Three cases: no image gives the default picture, an http or https address is loaded as
        // it is, and anything else is taken as a file key.
        if (TextUtils.isEmpty(image)) {
            ivAvatar.setImageResource(R.mipmap.my_photo_normal);
        } else if (image.startsWith("http://") || image.startsWith("https://")) {
            loadAvatar(image);
        } else {
            // A stored file key: ask for its download address, which arrives in get7Token.
            TokenFetcher.fetchUploadToken(apiService, image, this, "1");
        }
    }

    private void loadAvatar(String url) {
        // Glide.with(this) ties the load to this fragment's lifecycle; the placeholder shows until
        // the circle-cropped picture arrives.
        Glide.with(this).load(url)
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.my_photo_normal))
                .into(ivAvatar);
    }

    /**
     * Asks the server for the user's current subscription and shows its end date while it runs;
     * otherwise the line stays empty. HomeActivity calls it again after a purchase.
     */
    public void showSubscriptions() {
        // No stored user means nobody is signed in, so the session is cleared and the login screen
        // opens.
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }
        // getToken stores the fetched token and calls this method again, so the query runs on that
        // second pass.
        if (TextUtils.isEmpty(authToken)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            return;
        }
        // Only the latest query may write the line, so an older one still running is dropped.
        if (subscriptionRequest != null) {
            subscriptionRequest.dispose();
        }
        apiService.getNewSubscriptions(authToken, UserBean.getInfor().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptionRequest = d;
                    }

                    @Override
                    public void onNext(SubBean bean) {
                        if (tvSubscription == null) {
                            return;
                        }
                        SubBean.DataBean data = bean.getData();
                        // The date shows only when the state is codeZero, data is present and the
                        // status equals SUBSCRIPTION_ACTIVE; appending "000" multiplies the number
                        // by 1000 in text form, e.g. 1234567890 becomes "1234567890000", before
                        // formatTimestamp reads it with style 3.
                        if (bean.getState().equals(ConstantCodes.codeZero) && data != null
                                && data.getSubsribe_status() == SUBSCRIPTION_ACTIVE) {
                            tvSubscription.setText(String.format(getResources().getString(R.string.dead_line),
                                    TimeFormatUtil.formatTimestamp(data.getExpire_time() + "000", 3)));
                        } else {
                            tvSubscription.setText("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without an answer the line keeps what it showed; an expired token is
                        // renewed and the query repeated from getToken.
                        if (e instanceof ResultException) {
                            // Only ResultException states are acted on; any other failure, and any
                            // state besides the two below, ends here silently.
                            String state = ((ResultException) e).getState();
                            if (state.equals(ConstantCodes.code10021)) {
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), MyFragment.this);
                            } else if (state.equals(ConstantCodes.code10004)) {
                                // This state signs the user out through toLogin.
                                toLogin();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getToken(String token) {
        // Stored so that the next createView starts with it, then the waiting query is repeated.
        PrefsHelper.getInstance(getContext()).putString("authorization", token);
        authToken = token;
        showSubscriptions();
    }

    /**
     * Receives the download address of the avatar's file key.
     */
    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {
        // The address is loaded only while the view exists.
        if (ivAvatar != null) {
            loadAvatar(url);
        }
    }

    @Override
    public void toLogin() {
        // The stored user data and the logged-in flag are cleared before the login screen starts;
        // MyApplication is then asked to finish the activities other than LoginActivity.
        SessionManager.clearUserData();
        SessionManager.setLoggedIn(getContext(), false);
        startActivity(new Intent(getContext(), LoginActivity.class));
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_user_info:
                intent = new Intent(getActivity(), PersonalInformationActivity.class);
                break;
            case R.id.rl_my_level:
                // The report of the user's placement test, offering a retest instead of a target.
                intent = new Intent(getActivity(), TestReportActivity.class)
                        .putExtra("from_my", true)
                        .putExtra("my_level", UserBean.getInfor().getUser_curlevel());
                break;
            case R.id.rl_target_level:
                // HopeRankZHActivity offers the levels above this one as the target.
                intent = new Intent(getActivity(), SpeedTestActivity.class)
                        .putExtra("my_level", UserBean.getInfor().getUser_curlevel());
                break;
            case R.id.rl_subscription:
                intent = new Intent(getActivity(), MySubscriptionActivity.class);
                break;
            case R.id.rl_leave_message:
                intent = new Intent(getActivity(), LeaveMessageActivity.class);
                break;
            case R.id.rl_about_us:
                intent = new Intent(getActivity(), AboutUsActivity.class);
                break;
            case R.id.rl_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                break;
            // A click on any other view opens nothing.
            default:
                return;
        }
        // Every listed entry ends in this single startActivity with the intent chosen above.
        startActivity(intent);
    }
}
