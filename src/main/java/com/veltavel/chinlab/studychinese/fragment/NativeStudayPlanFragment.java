/*
 * Shows a study-plan screen where the user picks a daily learning time from a wheel filled with
 * options from the server, and sees an estimated duration and an encouragement text for the
 * current pick. createView reads the stored auth token and calls refreshPlan, which runs loadPlan.
 * When no token is held, TokenFetcher is called instead, and its getToken callback stores the
 * token and runs loadPlan again. On success showTimePicker puts an OptionPicker wheel into
 * rlNativePlanTime, and every wheel move writes the picked learn-time id straight into the cached
 * user record through UserBean. The button checks the country and interest fields of that record,
 * then goes through initService.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.LifecycleEvent;
import cn.qqtheme.framework.picker.OptionPicker;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.activity.BaseAcitivity;
import com.veltavel.chinlab.studychinese.activity.LoginActivity;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.model.WhyStudayCZFBean;
import com.veltavel.chinlab.studychinese.util.ProgressCalculator;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class NativeStudayPlanFragment extends BaseFragment implements TokenCallback {


    @BindView(R.id.tv_native_titile)
    TextView tvNativeTitile;
    @BindView(R.id.rl_native_plan_time)
    RelativeLayout rlNativePlanTime;
    @BindView(R.id.tv_native_plan_time_count)
    TextView tvNativePlanTimeCount;
    @BindView(R.id.tv_native_plan_time_encourage)
    TextView tvNativePlanTimeEncourage;
    @BindView(R.id.btn_native_plan_time)
    Button btnNativePlanTime;
    @BindView(R.id.rl_native_translant_bk)
    RelativeLayout rlNativeTranslantBk;
    /**
     * Created lazily by loadPlan or recreated by initService, and shared with TokenFetcher so
     * token refreshes use the same service.
     */
    private ApiService apiService;

    /**
     * Holds the user record last read in onViewClicked, so a rewritten interest value can be saved
     * back.
     */
    private RegisterBean.DataBean userInfo;
    /**
     * Loaded from the "authorization" preference in createView and replaced in getToken. While it
     * is empty, loadPlan and initService fetch a token instead of calling the server.
     */
    private String authToken;
    /**
     * Holds the wheel view now inside rlNativePlanTime, so the next showTimePicker call can remove
     * it before adding a new one.
     */
    private View timePickerView;
    /**
     * Labels for the wheel, matched to the server options by position: option i is shown with
     * timeOptionIds[i]. There are seven entries.
     */
    private int[] timeOptionIds = {R.string.time_1, R.string.time_2,
            R.string.time_4, R.string.time_5,
            R.string.time_6, R.string.time_7, R.string.time_8};

    /**
     * Takes an empty argument Bundle; the fragment reads nothing from its arguments.
     */
    public static NativeStudayPlanFragment newInstance() {
        Bundle args = new Bundle();
        NativeStudayPlanFragment fragment = new NativeStudayPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the wheel for a non-empty option list. The duration text, encouragement text and
     * stored learn_time for index 0 are set here directly, so the screen matches the initial
     * selection before the user moves the wheel.
     */
    private void showTimePicker(final List<WhyStudayCZFBean.DataBean> timeOptions) {
        List<String> timeList = new ArrayList<>();
        timeList.clear();
        // The label count follows the server list, while the label text comes from the fixed
        // resource table, not from the server data.
        for (int index = 0; index < timeOptions.size(); index++) {
            timeList.add(getResources().getString(timeOptionIds[index]));
        }

        OptionPicker timePicker = new OptionPicker(getActivity(), timeList);
        timePicker.setSelectedIndex(0);
        timePicker.setCanceledOnTouchOutside(true);
        timePicker.setOffset(2);
        timePicker.setCycleDisable(true);
        timePicker.setLineSpaceMultiplier(4F);
        timePicker.setDividerColor(Color.WHITE);
        timePicker.setTextSize(18);
        timePicker.setTextColor(Color.WHITE);
        timePicker.setTextColor(Color.WHITE, Color.WHITE);
        timePicker.setCanceledOnTouchOutside(true);

        timePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
            }
        });
        timePicker.setOnWheelListener(new OptionPicker.OnWheelListener() {

            @Override
            public void onWheeled(int position, String option) {
                // On each move, the cached user record is read again. ProgressCalculator turns the
                // target level, the initial level and the option's time into a duration string,
                // which is put into the R.string.encourage format.
                RegisterBean.DataBean registerBean = UserBean.getInfor();
                String timeCount = new ProgressCalculator().calcProgress(
                        registerBean.getUser_targetlevel(),
                        registerBean.getUser_initlevel(),
                        timeOptions.get(position).getTime());
                tvNativePlanTimeCount.setText(String.format(getResources().getString(R.string.encourage), timeCount));

                tvNativePlanTimeEncourage.setText(timeOptions.get(position).getContent());

                // Saved at once, so the last wheel position becomes the stored learn_time with no
                // confirm step.
                registerBean.setLearn_time(timeOptions.get(position).getId());
                UserBean.putUserBean(registerBean);

            }
        });

        // Repeats the wheel-listener steps for position 0.
        RegisterBean.DataBean registerBean = UserBean.getInfor();
        String timeCount = new ProgressCalculator().calcProgress(
                registerBean.getUser_targetlevel(),
                registerBean.getUser_initlevel(),
                timeOptions.get(0).getTime());
        tvNativePlanTimeCount.setText(String.format(getResources().getString(R.string.encourage), timeCount));

        tvNativePlanTimeEncourage.setText(timeOptions.get(0).getContent());

        registerBean.setLearn_time(timeOptions.get(0).getId());
        UserBean.putUserBean(registerBean);
        // Each call replaces the wheel added by the previous call, so only one wheel is shown.
        View initFB = timePicker.getContentView();
        if (timePickerView != null) {
            rlNativePlanTime.removeView(timePickerView);
        }
        timePickerView = initFB;
        rlNativePlanTime.addView(initFB);
    }

    @OnClick(R.id.btn_native_plan_time)
    public void onViewClicked() {
        // Whenever a cached user exists, initService runs after the checks, whatever they found.
        userInfo = UserBean.getInfor();
        if (userInfo != null) {
            // An empty country_id shows choose_country. A non-empty interest of "0" is rewritten
            // to "1" and saved. An empty interest shows choose_why.
            if (userInfo.getCountry_id().equals("")) {
                SnackbarUtils.showErrorMessage(getContext(),
                        getResources().getString(R.string.choose_country));
            } else if (!userInfo.getInterest().equals("")) {
                if (userInfo.getInterest().equals("0")) {
                    userInfo.setInterest("1");
                    UserBean.putUserBean(userInfo);
                }
            } else {
                SnackbarUtils.showErrorMessage(getContext(),
                        getResources().getString(R.string.choose_why));
            }

            initService();
        }
    }

    /**
     * Builds a new ApiService on each call. With no token it starts a token fetch, whose result
     * comes back through getToken and reruns loadPlan. Otherwise it calls onTokenReady.
     */
    private void initService() {
        apiService =
                RetrofitClient.getInstance(getContext()).getRetrofit().create(ApiService.class);
        if (TextUtils.isEmpty(authToken)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(),
                    UserBean.getInfor().getUser_id(), this);
        } else {
            onTokenReady();

        }
    }

    private void onTokenReady() {
    }

    // 获取定制计划选择数据
    private void loadPlan() {
        // Created here if missing, because createView runs loadPlan before any click has run
        // initService.
        if (apiService == null) {
            apiService = RetrofitClient.getInstance(getContext()).getRetrofit().create(ApiService.class);
        }

        // With no token, the request is put off: TokenFetcher reports through getToken, which
        // stores the token and calls loadPlan again.
        if (TextUtils.isEmpty(authToken)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(),
                    UserBean.getInfor().getUser_id(), this);
        } else {
            // The request runs on the io scheduler and its result arrives on the main thread. The
            // stream is disposed when the host activity reaches DESTROY, so these callbacks do not
            // run after that.
            apiService.getLearnTime(authToken)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(getActivity()).<WhyStudayCZFBean>disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer<WhyStudayCZFBean>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        }


                        void handleResponse(WhyStudayCZFBean response) {
                            // A state equal to codeZero means success. An empty option list leaves
                            // the screen unchanged. Any other state shows net_base_wrong.
                            if (response.getState().equals(ConstantCodes.codeZero)) {
                                List<WhyStudayCZFBean.DataBean> timeOptions = response.getData();
                                RegisterBean.DataBean registerBean = UserBean.getInfor();
                                if (timeOptions.size() > 0) {
                                    // The first option's id is stored before the picker is built;
                                    // showTimePicker then stores the same id again.
                                    registerBean.setLearn_time(timeOptions.get(0).getId());
                                    UserBean.putUserBean(registerBean);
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
                                // code10021 starts a token fetch; getToken then reruns loadPlan
                                // with the new token. code10004 opens login and hides the host's
                                // progress, which needs the host activity to be a BaseAcitivity
                                // because of the cast.
                                if (errorCode.equals(ConstantCodes.code10021)) {
                                    TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(),
                                            UserBean.getInfor().getUser_id(), NativeStudayPlanFragment.this);
                                    return;
                                }else if (errorCode.equals(ConstantCodes.code10004)) {
                                    // 未登陆 重新登录
                                    toLogin();
                                    ((BaseAcitivity) getActivity()).hideProgress();
                                    return;
                                }
                            }
                            // Reached for any other ResultException state and for every error of
                            // another type.
                            SnackbarUtils.showErrorMessage(getContext(),
                                    getResources().getString(R.string.net_base_wrong));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_native_studay_plan, container, false);
        // Binding fills the view fields that the picker and the response callbacks use later.
        ButterKnife.bind(this, view);
        // Reads the saved token before refreshPlan, so a stored token lets loadPlan call the
        // server at once.
        authToken = PrefsHelper.getInstance(getContext()).getString("authorization");
        refreshPlan();
        return view;
    }

    /**
     * Public reload; every successful load replaces the picker view.
     */
    public void refreshPlan() {
        loadPlan();
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {
    }

    @Override
    public void getToken(String token) {
        // The token is kept in the field and saved under "authorization", so later screens and
        // later createView calls can skip the fetch.
        authToken = token;
        PrefsHelper.getInstance(getContext()).putString("authorization", authToken);
        loadPlan(); // 使用新获取的 token 重试
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void toLogin() {
        // Opens login with need_back set, for request code 1001; onActivityResult only passes the
        // result on to super.
        Intent loginIntent = new Intent(getContext(), LoginActivity.class).putExtra("need_back", true);
        startActivityForResult(loginIntent, 1001);
    }
}
