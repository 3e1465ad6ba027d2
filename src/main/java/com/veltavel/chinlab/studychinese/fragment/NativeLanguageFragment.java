/*
 * Loads mother-tongue options from the server, shows them in a vertical RecyclerView and tracks
 * the chosen id for getSelectedId. createContentView reads the previous language name and the
 * stored authorization token, then initRequest either fetches a token first or requests the list
 * directly. getToken saves a new token and continues with the request. Error states lead to a
 * token refresh or to the login screen, and a login result of 2001 on request 1001 starts the
 * request again. Taps in the adapter report back through onLanguageSelected.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.MotherLanguageAdapter;
import com.veltavel.chinlab.listener.LanguageSelectListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.activity.LoginActivity;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.NativeLanguageBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class NativeLanguageFragment extends BaseFragment implements TokenCallback,
        LanguageSelectListener {
    private MotherLanguageAdapter adapter;
    private ApiService apiService;
    /**
     * Cached in PrefsHelper under "authorization" and sent with the language request.
     */
    private String token;
    private String languageName;
    /**
     * Set from the loaded list or from the adapter callback; null until one of them runs.
     */
    private String selectedId;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Called only with a non-empty list. Without a previous name the first entry's id is chosen;
     * otherwise the last entry whose name matches wins. If nothing matches, selectedId keeps its
     * earlier value.
     */
    private void showLanguages(List<NativeLanguageBean.DataBean> data) {
        if (TextUtils.isEmpty(languageName)) {
            selectedId = data.get(0).getId();
        } else {
            for (int i = 0; i < data.size(); i++) {
                if (languageName.equals(data.get(i).getName())) {
                    selectedId = data.get(i).getId();
                }
            }
        }
        // The adapter gets languageName and this fragment as listener, so selection changes come
        // back through onLanguageSelected.
        adapter = new MotherLanguageAdapter(getContext(), this, data, languageName);
        recyclerview.setAdapter(adapter);
    }

    public static NativeLanguageFragment newInstance(String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        NativeLanguageFragment fragment = new NativeLanguageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void fetchLanguages() {
        // The request runs on the io scheduler and delivers results on the main thread. Disposal
        // is tied to the hosting activity's DESTROY event, not to this fragment's lifecycle.
        apiService.getNativeLanguage(token)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(getActivity()).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<NativeLanguageBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NativeLanguageBean value) {
                        handleLanguages(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // State code10021 fetches a new token, whose getToken callback repeats the
                        // request. State code10004 clears the session, marks the user logged out
                        // and opens login. Any other ResultException state is ignored; all other
                        // errors show a network error snackbar.
                        if (e instanceof ResultException) {
                            String state = ((ResultException) e).getState();
                            if (state.equals(ConstantCodes.code10021)) {
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), NativeLanguageFragment.this);
                            } else if (state.equals(ConstantCodes.code10004)) {
                                SessionManager.clearUserData();
                                SessionManager.setLoggedIn(getContext(), false);
                                toLogin();
                            }
                        } else {
                            SnackbarUtils.showErrorMessage(getContext(), getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    public void handleLanguages(NativeLanguageBean value) {
                        // Only state codeZero with at least one entry updates the list; any other
                        // response leaves the screen unchanged.
                        if (value.getState().equals(ConstantCodes.codeZero)) {
                            List<NativeLanguageBean.DataBean> data = value.getData();
                            if (data.size() > 0) {
                                showLanguages(data);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Nullable
    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_native_language, container, false);
        ButterKnife.bind(this, view);
        tvTitle.setText(R.string.your_mother_langue);
        // languageName must be set before initRequest, because showLanguages compares entry names
        // against it.
        languageName = getArguments().getString("name");
        token = PrefsHelper.getInstance(getContext()).getString("authorization");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        // The request starts only after the layout manager is attached, so the adapter set on the
        // callback can lay out immediately.
        initRequest();
        return view;
    }

    public String getSelectedId() {
        return selectedId;
    }

    @Override
    public void onLanguageSelected(String selectedId) {
        this.selectedId = selectedId;
    }

    public void initRequest() {
        // apiService is recreated on each call. A missing or empty token is fetched first, and
        // getToken then calls fetchLanguages.
        apiService = RetrofitClient.getInstance(getContext()).getRetrofit().create(ApiService.class);
        if (token == null || TextUtils.isEmpty(token)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
        } else {
            fetchLanguages();
        }
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {
    }

    @Override
    public void getToken(String authorization) {
        token = authorization;
        // Persisting the token lets a later createContentView or a retry skip the token fetch.
        PrefsHelper.getInstance(getContext()).putString("authorization", token);
        fetchLanguages();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used by toLogin; only result code 2001 restarts the
        // request.
        if (requestCode == 1001 && resultCode == 2001) {
            initRequest();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void toLogin() {
        // Opens login for a result with request code 1001, so onActivityResult can retry after the
        // user signs in. The need_back extra is set to true.
        startActivityForResult(new Intent(getContext(),
                LoginActivity.class).putExtra("need_back", true), 1001);
    }
}
