/*
 * Fetches the signed-in user's study progress from the server and lists it as five rows in a
 * non-scrolling RecyclerView. onActivityCreated sets up the list, the API service and the saved
 * authorization token, then calls loadData. loadData either requests progress or asks TokenFetcher
 * for a new token, with this fragment as the callback. Replies arrive on the main thread and are
 * dropped once the host activity is destroyed. showProgress turns a reply, or its absence, into
 * the row list and installs a new StudyZyAdapter.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.StudyZyAdapter;
import com.veltavel.chinlab.bean.ProgressDataBean;
import com.veltavel.chinlab.bean.ZyProgressBean;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示用户各部分的学习进度
 */

public class ZyFragment1 extends BaseFragment implements TokenCallback {
    @BindView(R.id.rv)
    RecyclerView rv;

    private ApiService apiService;
    private String token;
    /**
     * Holds one row per section in the order single, double, vowel, consonant, specific. Each
     * showProgress call replaces the contents with five entries.
     */
    private List<ProgressDataBean> progressList = new ArrayList<>();

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zy_1, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager refuses vertical scrolling, so the list cannot be scrolled on its
        // own.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(layoutManager);
        apiService = RetrofitClient.getInstance(getContext()).getRetrofit().create(ApiService.class);
        // The token is read from preferences under the key authorization and may be absent;
        // loadData handles that case by fetching one.
        token = PrefsHelper.getInstance(getContext()).getString("authorization");
        loadData();
    }


    private void loadData() {
        // With no user info there is no user id to query with, so the request is skipped.
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }
        if (token != null && !TextUtils.isEmpty(token)) {
            // The request runs on the io scheduler. Its result is delivered on the main thread
            // because showProgress touches views, and the subscription is disposed when the
            // activity reaches DESTROY.
            apiService.getUserProgress(token, UserBean.getInfor().getUser_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this.getActivity()).<ZyProgressBean>disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer<ZyProgressBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ZyProgressBean zyProgressBean) {
                            handleResult(zyProgressBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Server-reported states are handled by code: code10021 requests a new
                            // token through TokenFetcher, code10004 goes to login, code9001 closes
                            // the activity, and any other state falls through to five blank rows.
                            // Any other throwable, such as a network failure, shows an error
                            // snackbar and closes the activity.
                            if (e instanceof ResultException) {
                                String state = ((ResultException) e).getState();
                                if (state.equals(ConstantCodes.code10021)) {
                                    TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), ZyFragment1.this);
                                    return;
                                } else if (state.equals(ConstantCodes.code10004)) {
                                    toLogin();
                                    return;
                                } else if (state.equals(ConstantCodes.code9001)) {
                                    getActivity().finish();
                                    return;
                                }
                                showProgress(null);
                            } else {
                                SnackbarUtils.showErrorMessage(getContext(), getResources().getString(R.string.net_base_wrong));
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void handleResult(ZyProgressBean data) {
                            // A reply whose state is not codeZero is shown as blank rows, the same
                            // as a failed request.
                            if (data.getState().equals(ConstantCodes.codeZero)) {
                                showProgress(data.getData());
                            } else {
                                showProgress(null);
                            }
                        }
                    });
        } else {
            // Without a token, progress is not requested here; this fragment is passed as the
            // callback for the fetched token.
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
        }
    }

    /**
     * The list is cleared first, so repeated calls never add extra rows. Each section the server
     * left null becomes an empty ProgressDataBean, which keeps row positions fixed. For example, a
     * reply with only the vowel section null still yields five rows, and the third is blank.
     */
    private void showProgress(ZyProgressBean.Data progressBean) {
        progressList.clear();
        if (progressBean==null){
            for (int i = 0; i < 5; i++) {
                ProgressDataBean bean = new ProgressDataBean();
                progressList.add(bean);
            }
        }else {
            if (progressBean.getUser_single() != null) {
                progressList.add(progressBean.getUser_single());
            } else {
                ProgressDataBean bean = new ProgressDataBean();
                progressList.add(bean);
            }
            if (progressBean.getUser_double() != null) {
                progressList.add(progressBean.getUser_double());
            } else {
                ProgressDataBean bean = new ProgressDataBean();
                progressList.add(bean);
            }
            if (progressBean.getVowel() != null) {
                progressList.add(progressBean.getVowel());
            } else {
                ProgressDataBean bean = new ProgressDataBean();
                progressList.add(bean);
            }
            if (progressBean.getConsonant() != null) {
                progressList.add(progressBean.getConsonant());
            } else {
                ProgressDataBean bean = new ProgressDataBean();
                progressList.add(bean);
            }
            if (progressBean.getSpecific() != null) {
                progressList.add(progressBean.getSpecific());
            } else {
                ProgressDataBean bean = new ProgressDataBean();
                progressList.add(bean);
            }
        }


        // A new adapter is built on every call instead of notifying the old one.
        StudyZyAdapter adapter = new StudyZyAdapter(getContext(), progressList);
        rv.setAdapter(adapter);
    }

    /**
     * These three TokenCallback methods have empty bodies, so a call to toLogin or a delivered
     * token causes no further action in this fragment.
     */
    @Override
    public void toLogin() {

    }

    @Override
    public void getToken(String token) {

    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }
}
