/*
 * Shows a screen where the user picks a daily learning time from options sent by the server, then
 * confirms with a button. Confirming sends the picked id to the server, saves the learn_time that
 * comes back into the cached user record, and finishes the host activity. onActivityCreated reads
 * the saved token, builds the service and loads the options. pendingAction records which request
 * started last, so getToken reruns that request after a token fetch. Wheel moves only change the
 * displayed estimate and selectedLearnTimeId. Login errors go to toLogin, which clears the
 * session.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.LifecycleEvent;
import cn.qqtheme.framework.picker.OptionPicker;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.activity.BaseAcitivity;
import com.veltavel.chinlab.studychinese.activity.LoginActivity;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UpdataPersonInfoBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.model.WhyStudayCZFBean;
import com.veltavel.chinlab.studychinese.util.ProgressCalculator;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class NativelearnTimeFragment extends Fragment implements TokenCallback{


    @BindView(R.id.rl_native_seletebirthday)
    LinearLayout rl_native_seletebirthday;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_start_learn)
    Button btnStartLearn;
    /**
     * Built in onActivityCreated; both requests and the token fetch use it.
     */
    private ApiService apiService;
    /**
     * Read from the "authorization" preference and replaced by getToken. An empty value makes each
     * request fetch a token first.
     */
    private String token;
    /**
     * Set to the first option's id when the picker is shown and changed by wheel moves;
     * submitLearnTime sends it.
     */
    private String selectedLearnTimeId;
    private int pendingAction; // 0: none, 1: load times, 2: submit learn time

    @BindView(R.id.tv)
    TextView tv;
    private int[] timeOptionIds = {R.string.time_1, R.string.time_2,
            R.string.time_4, R.string.time_5,
            R.string.time_6, R.string.time_7, R.string.time_8};

    /**
     * Stores the title under the "title" key in the fragment arguments.
     */
    public static NativelearnTimeFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        NativelearnTimeFragment fragment = new NativelearnTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * pendingAction is set first, so a token fetch started here, or by a code10021 error, comes
     * back through getToken to a new submit. With no cached user, it opens login instead.
     */
    private void submitLearnTime() {
        pendingAction = 2;
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }
        if (TextUtils.isEmpty(token)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(),
                    UserBean.getInfor().getUser_id(), this);
            return;
        }
        // Sends the token, the cached user id and the picked option id.
        apiService.updateLearnTime(token, UserBean.getInfor().getUser_id(), selectedLearnTimeId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(getActivity()).<UpdataPersonInfoBean>disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<UpdataPersonInfoBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(UpdataPersonInfoBean response) {
                        handleUpdate(response);
                    }

                    // Copies learn_time from the response into the cached user record and saves
                    // it. It then sets the enter_top/exit_top transition and finishes the host
                    // activity, which ends this screen.
                    private void handleUpdate(UpdataPersonInfoBean response) {
                        UpdataPersonInfoBean.DataBean data = response.getData();
                        RegisterBean.DataBean registerBean = UserBean.getInfor();
                        registerBean.setLearn_time(data.getLearn_time());
                        UserBean.putUserBean(registerBean);
                        getActivity().overridePendingTransition(R.anim.enter_top, R.anim.exit_top);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            String errorCode = ((ResultException) e).getState();
                            // code10021 fetches a new token; pendingAction is still 2, so getToken
                            // resubmits. code10004 sends the user to login.
                            if (errorCode.equals(ConstantCodes.code10021)) {
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(),
                                        UserBean.getInfor().getUser_id(), NativelearnTimeFragment.this);
                                return;
                            } else if (errorCode.equals(ConstantCodes.code10004)) {
                                toLogin();
                                return;
                            }
                        }
                        // Covers other ResultException states and every error of another type.
                        SnackbarUtils.showErrorMessage(getContext(),
                                getResources().getString(R.string.net_base_wrong));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Called only with a non-empty list. The label table is matched by position, so the server
     * list must hold at most seven options. Wheel moves only update the text and
     * selectedLearnTimeId; nothing is sent until submit.
     */
    private void showTimePicker(final List<WhyStudayCZFBean.DataBean> timeOptions) {
        List<String> timeList = new ArrayList<>();
        timeList.clear();
        for (int index = 0; index < timeOptions.size(); index++) {
            // The label text comes from the fixed resource table by position, not from the server
            // entries.
            timeList.add(getResources().getString(timeOptionIds[index]));
        }

        OptionPicker timePicker = new OptionPicker(getActivity(), timeList);
        timePicker.setSelectedIndex(0);
        timePicker.setCanceledOnTouchOutside(true);
        timePicker.setOffset(2);
        timePicker.setCycleDisable(true);
        timePicker.setLineSpaceMultiplier(4F);
        // Divider and text colors come from color resources; the two-argument setTextColor
        // replaces the single white set just before.
        timePicker.setDividerColor(getResources().getColor(R.color.line_color));
        timePicker.setTextSize(18);
        timePicker.setTextColor(Color.WHITE);
        timePicker.setTextColor(getResources().getColor(R.color.text_color),
                getResources().getColor(R.color.color_999));
        timePicker.setCanceledOnTouchOutside(true);

        timePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
            }
        });
        timePicker.setOnWheelListener(new OptionPicker.OnWheelListener() {
            @Override
            public void onWheeled(int position, String option) {
                RegisterBean.DataBean registerBean = UserBean.getInfor();
                String timeCount = new ProgressCalculator().calcProgress(
                        registerBean.getUser_targetlevel(),
                        registerBean.getUser_initlevel(),
                        timeOptions.get(position).getTime());
                // Each move recomputes the estimate from the target level, the initial level and
                // the option's time, using the R.string.encourage format, and remembers the
                // option's id.
                tv.setText(String.format(getResources().getString(R.string.encourage), timeCount));
                selectedLearnTimeId = timeOptions.get(position).getId();
            }
        });

        RegisterBean.DataBean registerBean = UserBean.getInfor();
        String timeCount = new ProgressCalculator().calcProgress(
                registerBean.getUser_targetlevel(),
                registerBean.getUser_initlevel(),
                timeOptions.get(0).getTime());
        tv.setText(String.format(getResources().getString(R.string.encourage), timeCount));
        // The first option is preselected, so submitting without moving the wheel sends its id.
        selectedLearnTimeId = timeOptions.get(0).getId();

        View initFB = timePicker.getContentView();
        rl_native_seletebirthday.addView(initFB);
        // The start button is enabled only after a non-empty option list has been shown.
        btnStartLearn.setEnabled(true);
    }

    private void loadLearnTimes() {
        // Marks the load as the request that getToken should rerun after a token fetch.
        pendingAction = 1;
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }
        if (TextUtils.isEmpty(token)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(),
                    UserBean.getInfor().getUser_id(), this);
            return;
        }
        apiService.getLearnTime(token)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(getActivity()).<WhyStudayCZFBean>disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<WhyStudayCZFBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    void handleResponse(WhyStudayCZFBean response) {
                        if (response.getState().equals(ConstantCodes.codeZero)) {
                            List<WhyStudayCZFBean.DataBean> timeOptions = response.getData();
                            // An empty list shows nothing and leaves the button as it was.
                            if (timeOptions.size() > 0) {
                                showTimePicker(timeOptions);
                            }
                        } else {
                            SnackbarUtils.showErrorMessage(getContext(),
                                    getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onNext(WhyStudayCZFBean response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            String errorCode = ((ResultException) e).getState();
                            // code10021 fetches a token, and getToken then reruns loadLearnTimes
                            // through pendingAction 1. code10004 opens login and hides the host's
                            // progress through a BaseAcitivity cast.
                            if (errorCode.equals(ConstantCodes.code10021)) {
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(),
                                        UserBean.getInfor().getUser_id(), NativelearnTimeFragment.this);
                                return;
                            } else if (errorCode.equals(ConstantCodes.code10004)) {
                                toLogin();
                                ((BaseAcitivity) getActivity()).hideProgress();
                                return;
                            }
                        }
                        SnackbarUtils.showErrorMessage(getContext(),
                                getResources().getString(R.string.net_base_wrong));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    @Override
    public void getToken(String newToken) {
        // The new token is stored in the field and in preferences before the retry, so the retried
        // request passes the empty-token check.
        token = newToken;
        PrefsHelper.getInstance(getContext()).putString("authorization", token);
        // pendingAction 0, before any request has started, stores the token without sending
        // anything.
        if (pendingAction == 1) {
            loadLearnTimes();
        } else if (pendingAction == 2) {
            submitLearnTime();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onCreateView, so the views are already bound. The token and the service
        // are set before loadLearnTimes because it uses both.
        super.onActivityCreated(savedInstanceState);
        token = PrefsHelper.getInstance(getContext()).getString("authorization");
        apiService = RetrofitClient.getInstance(getContext()).getRetrofit().create(ApiService.class);
        loadLearnTimes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn_time, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_start_learn)
    public void onViewClicked(View view) {
        // Only the start button is bound to this handler.
        switch (view.getId()) {
            case R.id.btn_start_learn:
                submitLearnTime();
                break;
        }
    }

    @Override
    public void toLogin() {
        // The session is marked logged out, every activity except LoginActivity is finished, and
        // user data is cleared before login starts, so no old screen is left behind it.
        SessionManager.setLoggedIn(getContext(), false);
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
        SessionManager.clearUserData();
        Intent loginIntent = new Intent(getContext(), LoginActivity.class);
        startActivity(loginIntent);
    }
}
