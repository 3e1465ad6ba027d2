/*
 * Lets the user set profile fields one step at a time. The intent's position picks which fragment
 * fills user_container: language, country, birthday, study reasons or learn time. The intent's
 * extras seed the fragments' values. The guard button and the complete text both call submit,
 * which gets a token first if none is stored, then sends the field for the current position. A
 * reply with state codeZero updates and persists the shared user record. showNextStep then either
 * closes the screen, when opened from the profile, or swaps in the next fragment until the guide
 * ends on the home screen.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.fragment.NativeBirthdayFragment;
import com.veltavel.chinlab.studychinese.fragment.NativeCityFragment;
import com.veltavel.chinlab.studychinese.fragment.NativeLanguageFragment;
import com.veltavel.chinlab.studychinese.fragment.NativelearnTimeFragment;
import com.veltavel.chinlab.studychinese.fragment.WhyStudayCZFragment;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.util.StringUtil;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TokenCallback so TokenFetcher can hand back a new token through getToken, which
 * stores it and resends the pending step.
 */
public class UserChangeInfoActivity extends BaseAcitivity implements TokenCallback {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_position)
    TextView tv_Position;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.user_container)
    RelativeLayout userContainer;
    @BindView(R.id.iv_guard)
    ImageView ivGuard;
    @BindView(R.id.rl_guard)
    RelativeLayout rlGuard;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    /**
     * Current step: 0 language, 1 country, 2 birthday, 3 study reasons, 4 learn time. It is read
     * from the intent, incremented by showNextStep, and used by submit to choose the request.
     */
    private int position;
    /**
     * True when opened with from_mine. A single field is edited, and the screen closes after a
     * successful save instead of moving to the next step.
     */
    private boolean fromMine;
    private NativeBirthdayFragment birthdayFragment;
    private NativeCityFragment cityFragment;
    private NativeLanguageFragment languageFragment;
    private NativelearnTimeFragment learnTimeFragment;
    private WhyStudayCZFragment whyStudyFragment;
    /**
     * Reason entries parsed from the comma-separated why_study extra, handed to the study-reasons
     * fragment when it is created.
     */
    List<String> whyStudyList = new ArrayList<>();
    private ApiService apiService;
    /**
     * Authorization value sent with each request. Null or empty makes submit fetch a new one, and
     * getToken replaces it and saves it under the same preference key.
     */
    private String token;
    private Fragment nextFragment;
    private Fragment currentFragment;
    /**
     * User record from UserBean. Each successful save copies the server's returned value into it
     * and writes it back with UserBean.putUserBean.
     */
    private RegisterBean.DataBean userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_change_info;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // A missing position defaults to 0, the language step.
        position = getIntent().getIntExtra("position", 0);
        fromMine = getIntent().getBooleanExtra("from_mine", false);
        String user_age_str = getIntent().getStringExtra("user_age");
        String country_id_str = getIntent().getStringExtra("country_id");
        String lang_str = getIntent().getStringExtra("lang");
        String why_str = getIntent().getStringExtra("why_study");
        // Absent extras become empty strings, so each fragment is created with a non-null value.
        if (user_age_str == null) {
            user_age_str = "";
        }
        if (country_id_str == null) {
            country_id_str = "";
        }
        if (lang_str == null) {
            lang_str = "";
        }

        if (why_str == null) {
            why_str = "";
        }
        // The check matters because splitting an empty string yields one empty entry. With a
        // value, the split does no trimming, so "2,5" gives the entries "2" and "5".
        if (!TextUtils.isEmpty(why_str))
        {
            String[] why_strList = why_str.split(",");
            for (int i = 0; i < why_strList.length; i++) {
                whyStudyList.add(why_strList[i]);
            }
        }
        // From the profile, the guard area is hidden and the complete text is the save control,
        // except at position 4, where it is hidden too.
        if (fromMine) {
            rlGuard.setVisibility(View.GONE);
            tvComplete.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
            if (position == 4) {
                tvComplete.setVisibility(View.GONE);
            } else {
                tvComplete.setVisibility(View.VISIBLE);
            }

        } else {
            ivClose.setVisibility(View.GONE);
        }
        // May be null or empty if no token is stored; submit checks before any request.
        token = PrefsHelper.getInstance(this).getString("authorization");
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        userInfo = UserBean.getInfor();
        // All five fragments are built up front so showNextStep can swap between them without
        // recreating them. The learn-time fragment always starts from an empty value.
        languageFragment = NativeLanguageFragment.newInstance(lang_str);
        cityFragment = NativeCityFragment.newInstance(country_id_str);
        birthdayFragment = NativeBirthdayFragment.newInstance(user_age_str);
        whyStudyFragment = WhyStudayCZFragment.newInstance(whyStudyList);
        learnTimeFragment = NativelearnTimeFragment.newInstance("");
        // Only the fragment for the starting position is added, and a position outside 0 to 4
        // leaves the container empty. commitAllowingStateLoss avoids an exception if the activity
        // state has already been saved.
        if (position == 0) {
            getSupportFragmentManager().beginTransaction().add(R.id.user_container, languageFragment).commitAllowingStateLoss();
        } else if (position == 1) {
            getSupportFragmentManager().beginTransaction().add(R.id.user_container, cityFragment).commitAllowingStateLoss();
        } else if (position == 2) {
            getSupportFragmentManager().beginTransaction().add(R.id.user_container, birthdayFragment).commitAllowingStateLoss();
        } else if (position == 3) {
            getSupportFragmentManager().beginTransaction().add(R.id.user_container, whyStudyFragment).commitAllowingStateLoss();
        } else if (position == 4) {
            getSupportFragmentManager().beginTransaction().add(R.id.user_container, learnTimeFragment).commitAllowingStateLoss();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The guard image and the complete text both save the current step. Close goes home or back
     * depending on fromMine.
     */
    @OnClick({R.id.iv_guard, R.id.iv_close, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_guard:
                submit();
                break;
            case R.id.tv_complete:
                submit();


                break;
            case R.id.iv_close:
                if (!fromMine) {
                    // Outside the profile flow, closing leaves the guide: the home screen opens
                    // before this screen finishes.
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                    MyApplication.getInstance().finishActivitiesExceptClass(HomeActivity.class);
                } else {
                    overridePendingTransition(R.anim.enter_top, R.anim.exit_top);
                    finish();
                }
                break;

        }
    }

    // Shows the next step of the profile guide, or opens the home screen after the last step.
    private void showNextStep() {
        // Opened from the profile, only one field was being edited and it has now been saved, so
        // the screen simply closes.
        if (fromMine) {
            finish();
        } else {

            // nextFragment is the step put into the container, one ahead of position.
            // currentFragment holds the step just saved; at position 0 that is the language fragment.
            if (position == 0) {
                nextFragment = cityFragment;
                currentFragment = languageFragment;
            } else if (position == 1) {
                nextFragment = birthdayFragment;
                currentFragment = cityFragment;
            } else if (position == 2) {
                nextFragment = whyStudyFragment;
                currentFragment = birthdayFragment;
                // Study reasons is the last step the guide submits, so the guard button switches
                // to the complete image as that step is shown.
                ivGuard.setImageResource(R.drawable.user_complete);
            }

            // Example: at position 1 the country fragment is removed and the birthday fragment
            // added. Position becomes 2 and the label reads "3/4", because position + 1 is added
            // as integers before "/4" is appended. At position 3 the guide is done.
            if (position < 3) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_to_left).remove(currentFragment)
                        .add(R.id.user_container, nextFragment).commit();
                position++;
                tv_Position.setText(position + 1 + "/4");
            } else {
                // Once the study-reasons step is saved, the guide ends on the home screen; this
                // branch does not call finish itself.
                startActivity(new Intent(UserChangeInfoActivity.this, HomeActivity.class));
                MyApplication.getInstance().finishActivitiesExceptClass(HomeActivity.class);
            }
        }

    }

    /**
     * Required by TokenCallback; left empty here.
     */
    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    /**
     * Saves the new token under the same "authorization" key read in initView and calls submit
     * again, so the step that needed the token is sent without another tap.
     */
    @Override
    public void getToken(String token) {
        this.token = token;
        PrefsHelper.getInstance(this).putString("authorization", this.token);
        submit();
    }

    /**
     * With a null or empty token nothing is sent now; getToken resubmits once a token arrives.
     * With a token, the request matches position, and position 4 or any other value sends nothing.
     */
    private void submit() {
        if (token == null||TextUtils.isEmpty(token)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
        } else {
            if (position == 0) {
                submitLanguage();
            } else if (position == 1) {
                submitCity();
            } else if (position == 2) {
                submitBirthday();
            } else if (position == 3) {
                submitInterest();
            }
        }
    }

    /**
     * Sends the ids (1 to 14, one above the list positions) of the selected reasons joined with
     * commas, as PersonalInformationActivity reads them.
     */
    private void submitInterest() {
        if (whyStudyFragment != null) {
            // Example: selected indexes 0 and 3 become ids 1 and 4, sent as "1,4".
            List<Integer> reasonIds = new ArrayList<>();
            for (Integer index : whyStudyFragment.getSelectedIndexes()) {
                reasonIds.add(index + 1);
            }
            String why_studycz_str = StringUtil.join(reasonIds, ",");
            // The request runs on the io scheduler and reports on the main thread. The
            // subscription is disposed on DESTROY, so the callbacks below do not run on a
            // destroyed screen.
            apiService.updateInterest(token, userInfo.getUser_id(), why_studycz_str)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer<RegisterBean>() {
                        public void handleResult(RegisterBean registerBean) {
                            // Only state codeZero counts as success. Any other state in a normal
                            // reply does nothing, leaving the step and the stored user unchanged.
                            if (registerBean.getState().equals(ConstantCodes.codeZero)) {
                                // The server's returned value, not the local selection, is cached
                                // and persisted before moving on.
                                userInfo.setInterest(registerBean.getData().getInterest());
                                UserBean.putUserBean(userInfo);
                                showNextStep();
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (throwable instanceof ResultException) {
                                ResultException resultException = (ResultException) throwable;
                                String state = resultException.getState();
                                // Refetching leads to getToken calling submit again, which resends
                                // this step with the new token.
                                if (state.equals(ConstantCodes.code10021)) {//token过期
                                    TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), UserChangeInfoActivity.this);
                                    return;
                                } else if (state.equals(ConstantCodes.code10004)) {
                                    SessionManager.clearUserData();
                                    SessionManager.setLoggedIn(UserChangeInfoActivity.this, false);
                                    toLogin();
                                    return;
                                }
                            }
                            // Every other failure, including errors that are not a
                            // ResultException, shows the generic network message and keeps the
                            // current step.
                            SnackbarUtils.showErrorMessage(UserChangeInfoActivity.this, getResources().getString(R.string.net_base_wrong));
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(RegisterBean registerBean) {
                            handleResult(registerBean);
                        }
                    });
        }
    }

    /**
     * Sends the birthday fragment's value as the user's age and caches the returned user_age.
     * Otherwise it follows the same success and error flow as submitInterest.
     */
    private void submitBirthday() {
        if (birthdayFragment != null) {
            String user_age_str = birthdayFragment.getBirthday();
            apiService.updateAge(token, userInfo.getUser_id(), user_age_str)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer<RegisterBean>() {
                        public void handleResult(RegisterBean registerBean) {
                            if (registerBean.getState().equals(ConstantCodes.codeZero)) {
                                userInfo.setUser_age(registerBean.getData().getUser_age());
                                UserBean.putUserBean(userInfo);
                                showNextStep();
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (throwable instanceof ResultException) {
                                ResultException resultException = (ResultException) throwable;
                                String state = resultException.getState();
                                if (state.equals(ConstantCodes.code10021)) {//token过期
                                    TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), UserChangeInfoActivity.this);
                                    return;
                                } else if (state.equals(ConstantCodes.code10004)) {
                                    SessionManager.clearUserData();
                                    SessionManager.setLoggedIn(UserChangeInfoActivity.this, false);
                                    toLogin();
                                    return;
                                }
                            }
                            SnackbarUtils.showErrorMessage(UserChangeInfoActivity.this, getResources().getString(R.string.net_base_wrong));
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(RegisterBean registerBean) {
                            handleResult(registerBean);
                        }
                    });
        }
    }

    /**
     * Sends the selected city as the country id and caches the returned country_id. Otherwise it
     * follows the same flow as submitInterest.
     */
    private void submitCity() {
        if (cityFragment != null) {
            String country_id_str = cityFragment.getSelectedCity();
            apiService.updateCountry(token, userInfo.getUser_id(), country_id_str)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer<RegisterBean>() {
                        public void handleResult(RegisterBean registerBean) {
                            if (registerBean.getState().equals(ConstantCodes.codeZero)) {
                                userInfo.setCountry_id(registerBean.getData().getCountry_id());
                                UserBean.putUserBean(userInfo);
                                showNextStep();
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (throwable instanceof ResultException) {
                                ResultException resultException = (ResultException) throwable;
                                String state = resultException.getState();
                                if (state.equals(ConstantCodes.code10021)) {//token过期
                                    TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), UserChangeInfoActivity.this);
                                    return;
                                } else if (state.equals(ConstantCodes.code10004)) {
                                    SessionManager.clearUserData();
                                    SessionManager.setLoggedIn(UserChangeInfoActivity.this, false);
                                    toLogin();
                                    return;
                                }
                            }
                            SnackbarUtils.showErrorMessage(UserChangeInfoActivity.this, getResources().getString(R.string.net_base_wrong));
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(RegisterBean registerBean) {
                            handleResult(registerBean);
                        }
                    });
        }

    }

    /**
     * Sends the selected language id and caches the returned lang value. Otherwise it follows the
     * same flow as submitInterest.
     */
    private void submitLanguage() {
        if (languageFragment != null)
        {
            String lang_str = languageFragment.getSelectedId();

            apiService.updateLanguage(token, userInfo.getUser_id(), lang_str)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer<RegisterBean>() {
                        public void handleResult(RegisterBean registerBean) {
                            if (registerBean.getState().equals(ConstantCodes.codeZero)) {
                                userInfo.setLang(registerBean.getData().getLang());
                                UserBean.putUserBean(userInfo);
                                showNextStep();
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (throwable instanceof ResultException) {
                                ResultException resultException = (ResultException) throwable;
                                String state = resultException.getState();
                                if (state.equals(ConstantCodes.code10021)) {//token过期
                                    TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), UserChangeInfoActivity.this);
                                    return;
                                } else if (state.equals(ConstantCodes.code10004)) {
                                    SessionManager.clearUserData();
                                    SessionManager.setLoggedIn(UserChangeInfoActivity.this, false);
                                    toLogin();
                                    return;
                                }
                            }
                            SnackbarUtils.showErrorMessage(UserChangeInfoActivity.this, getResources().getString(R.string.net_base_wrong));
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(RegisterBean registerBean) {
                            handleResult(registerBean);
                        }
                    });
        }

    }

    /**
     * Clears the session before opening LoginActivity, so the login screen starts with no cached
     * user. The code10004 branches have already made the same two session calls before reaching
     * here.
     */
    @Override
    public void toLogin() {
        SessionManager.setLoggedIn(UserChangeInfoActivity.this, false);
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
        SessionManager.clearUserData();
        startActivity(new Intent(UserChangeInfoActivity.this, LoginActivity.class));
    }
}
