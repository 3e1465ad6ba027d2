/*
 * Shows the user's unlocked videos for one diamond entry in a two-column grid that loads further
 * pages as the user scrolls. onActivityCreated reads the saved token and the entry passed in by
 * newInstance, then shows the entry's first page from getUserUnLockData. onLoadMore raises page
 * and calls loadVideos, which first fetches a token when none is stored and then resumes through
 * getToken. Each page received is appended to vedioBeans, the same list that was handed to the
 * adapter. A tapped video is remembered with its index, then goes through a network-type check and
 * a storage permission request via DiamondFragmentPermissions; playCurrentVideo opens the
 * remembered video and marks it read.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.adapter.DiamondUnlockedAdapter;
import com.veltavel.chinlab.adapter.NoDataAdapter;
import com.veltavel.chinlab.bean.DiamondDetailBean;
import com.veltavel.chinlab.bean.DiamondVideoBean;
import com.veltavel.chinlab.bean.VedioBean;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.listener.VideoClickListener;
import com.veltavel.chinlab.studychinese.activity.LoginActivity;
import com.veltavel.chinlab.studychinese.activity.diamond.MediaPlayerActivity;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.AppUtils;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.veltavel.chinlab.widget.LoadMoreFooterView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DiamondFragment1 extends BaseFragment implements OnLoadMoreListener, TokenCallback, VideoClickListener {
    @BindView(R.id.recyclerview)
    IRecyclerView recyclerview;
    @BindView(R.id.rv_no_data)
    RecyclerView rv_no_data;
    private DiamondUnlockedAdapter adapter;
    /**
     * One list instance is shared with the adapter. showVideos clears and refills it rather than
     * replacing it, and appendVideos adds to it.
     */
    private List<VedioBean> vedioBeans = new ArrayList<>();
    private ApiService api;
    /**
     * Loaded from the "authorization" preference. When it is null or empty, loadVideos fetches a
     * new token before making any request.
     */
    private String token;
    private LoadMoreFooterView footerView;
    private boolean loadingMore;
    /**
     * Size of the last page received, or of the initial list. onLoadMore compares it with 10 to
     * decide whether another page can exist.
     */
    int lastPageSize = 0;
    /**
     * Number of the last requested page, starting at 1 for the list shown by showVideos.
     * onLoadMore raises it before a request, and onError lowers it back.
     */
    int page = 1;
    /**
     * The video and list index remembered by onVideoClick, which playCurrentVideo reads later.
     */
    private VedioBean vedioBean;
    private int position;

    public static DiamondFragment1 newInstance(DiamondDetailBean.DataBean dataBean) {
        DiamondFragment1 fragment = new DiamondFragment1();
        Bundle args = new Bundle();
        args.putSerializable("type", dataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_diamond_1, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onLoadMore() {
        // This runs only when the footer allows loading and the grid has items. With 10 items
        // shown, lastPageSize is 10, so page goes from 1 to 2 and page 2 is requested. With 7
        // items shown, the footer turns to THE_END and no request is made.
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            loadingMore = true;
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
            // the last page held fewer than 10 items: nothing more to load
            if (lastPageSize < 10) {
                footerView.setStatus(LoadMoreFooterView.Status.THE_END);
                return;
            }
            page++;
            // Any exception thrown while the request is being set up is printed and swallowed.
            try {
                loadVideos();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadVideos() {
        // Without a token the request is put off: TokenFetcher reports back through getToken,
        // which stores the token and calls this method again. If there is no user info, nothing is
        // requested at all.
        if (token == null || TextUtils.isEmpty(token)) {
            if (UserBean.getInfor() != null) {
                TokenFetcher.fetchToken(api, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            }
            return;
        }
        // The page number is sent as a string. The work runs on the io scheduler and results
        // arrive on the main thread. The subscription is disposed when the activity is destroyed,
        // so no callback touches the views after that.
        api.getUnlockedVideos(token, UserBean.getInfor().getUser_id(), page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(getActivity()).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<DiamondVideoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DiamondVideoBean data) {
                        // State codeZero appends the page and "10083" ends paging. Any other
                        // state leaves the footer as it was.
                        if (data.getState().equals(ConstantCodes.codeZero)) {
                            footerView.setStatus(LoadMoreFooterView.Status.GONE);
                            appendVideos(data.getData());
                        } else if (data.getState().equals("10083")) {
                            footerView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment made in onLoadMore. For example, if page 3 fails,
                        // page goes back to 2 and the next scroll asks for page 3 again.
                        page--;
                        // "10083" (no more pages) comes here, as the converter throws every state
                        // but 0, 10099 and 10100.
                        if (e instanceof ResultException && "10083".equals(((ResultException) e).getState())) {
                            footerView.setStatus(LoadMoreFooterView.Status.THE_END);
                        } else {
                            footerView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Appends to the list passed to the adapter. An empty or null page ends paging and leaves
     * lastPageSize unchanged.
     */
    private void appendVideos(List<VedioBean> data) {
        if (data != null && data.size() > 0) {
            vedioBeans.addAll(data);
            if (adapter != null) {
                adapter.updateVideos(vedioBeans);
            }
            // For example, a page of 6 items sets lastPageSize to 6, so the next onLoadMore ends
            // paging without making a request.
            lastPageSize = data.size();
        } else {
            footerView.setStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    @Override
    public void onVideoClick(VedioBean vedioBean, int position, int lockedCount) {
        this.vedioBean = vedioBean;
        this.position = position;
        // When AppUtils.logNetworkType returns true, the permission request starts at once.
        // Otherwise it starts only from the dialog's confirm callback.
        if(AppUtils.logNetworkType(getContext())){
            DiamondFragmentPermissions.requestStoragePermissions(this);
        }else {
            final CustomDialog customDialog = new CustomDialog(getContext(),
                    R.style.mystyle, R.layout.back_dialog_layout);
            customDialog.setText(R.string.not_wifi, R.string.btn_cancel, R.string.btn_continue);
            customDialog.setListener(new ConfirmListener() {
                @Override
                public void confirm() {
                    // The qualified this is needed because a plain this here would refer to the
                    // anonymous ConfirmListener.
                    DiamondFragmentPermissions.requestStoragePermissions(DiamondFragment1.this);
                }
            });
            customDialog.show();
        }

    }

    /**
     * A null or empty list shows the no-data view with type 2 and leaves page, the list and the
     * adapter as they were.
     */
    public void showVideos(List<VedioBean> vedioBeans) {
        if (vedioBeans == null || vedioBeans.size() <= 0) {
            rv_no_data.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            rv_no_data.setAdapter(new NoDataAdapter(getContext(), 2));
        } else {
            // A new first page resets paging. lastPageSize takes the initial size so that
            // onLoadMore can tell whether a second page may exist.
            page = 1;
            rv_no_data.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            this.vedioBeans.clear();
            this.vedioBeans.addAll(vedioBeans);
            lastPageSize = this.vedioBeans.size();
            // The adapter is created once with this list, the api and this fragment as its click
            // listener, and reused after that.
            if (adapter == null) {
                adapter = new DiamondUnlockedAdapter(getContext(), this.vedioBeans, api, this);
                recyclerview.setIAdapter(adapter);
            } else {
                adapter.updateVideos(this.vedioBeans);
            }
        }
    }

    /**
     * Needs the vedioBean and position set by onVideoClick, and position must still be a valid
     * index into vedioBeans.
     */
    void playCurrentVideo() {
        startActivity(new Intent(getContext(), MediaPlayerActivity.class).putExtra("video", vedioBean));
        // The video is marked read locally and written back at its index, so the grid shows the
        // updated item without reloading.
        vedioBean.setIs_read(1);
        vedioBeans.set(position, vedioBean);
        if(adapter == null){
            adapter = new DiamondUnlockedAdapter(getContext(), this.vedioBeans, api, this);
            recyclerview.setIAdapter(adapter);
        }else {
            adapter.updateVideos(this.vedioBeans);
        }
    }

    void onPermissionDenied() {}

    /**
     * Shows the define_permission string as an error snackbar.
     */
    void showPermissionDenied(){
        SnackbarUtils.showErrorMessage(getContext(), getResources().getString(R.string.define_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's result to DiamondFragmentPermissions, which made the requests started
        // from onVideoClick.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DiamondFragmentPermissions.onPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    @Override
    public void getToken(String newToken) {
        // Saved under the same "authorization" key that onActivityCreated reads, so the token is
        // found there next time. The deferred request is then retried.
        PrefsHelper.getInstance(getContext()).putString("authorization", newToken);
        token = newToken;

        try {
            loadVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The entry stored under "type" by newInstance. Only its getUserUnLockData list is used
        // here.
        DiamondDetailBean.DataBean dataBean = (DiamondDetailBean.DataBean) getArguments().getSerializable("type");

        token = PrefsHelper.getInstance(getContext()).getString("authorization");
        api = RetrofitClient.getInstance(getContext()).getRetrofit().create(ApiService.class);

        LinearLayoutManager fivLayoutManager = new LinearLayoutManager(getActivity());
        fivLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_no_data.setLayoutManager(fivLayoutManager);
        // Two columns. The footer is taken from the IRecyclerView, and onLoadMore is registered,
        // before the first page is shown.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerview.setLayoutManager(layoutManager);
        footerView = (LoadMoreFooterView) recyclerview.getLoadMoreFooterView();
        recyclerview.setOnLoadMoreListener(this);
        showVideos(dataBean.getUserUnLockData());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void toLogin() {
        // TokenCallback hook: clears the stored session and the logged-in flag and opens the login
        // screen. It then asks MyApplication to finish the activities other than LoginActivity.
        SessionManager.clearUserData();
        SessionManager.setLoggedIn(getContext(), false);
        startActivity(new Intent(getContext(), LoginActivity.class));
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
    }
}
