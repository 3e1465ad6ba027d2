/*
 * Fetches the user's test report and shows it as five tabbed pages in a ViewPager. loadData
 * authenticates and requests the report, and a successful reply reaches showReport. showReport
 * builds one child fragment per tab, installs the pager adapter, links the TabLayout and gives
 * each tab an icon view. The fragments list is shared with ReportPagerAdapter, which serves pages
 * from it by position. A selection listener keeps each tab icon's selected state in step with the
 * current tab.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.veltavel.chinlab.bean.ZyReportBean;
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
 * 测试报告页面
 */

public class ZyFragment2 extends BaseFragment implements TokenCallback {
    /**
     * Holds one selector drawable per tab, in the same order as the pages built in showReport; its
     * length bounds both loops there.
     */
    private int[] tabIcons = {
            R.drawable.zy_title_selector_1,
            R.drawable.zy_title_selector_2,
            R.drawable.zy_title_selector_3,
            R.drawable.zy_title_selector_4,
            R.drawable.zy_title_selector_5
    };
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
    private ApiService apiService;
    private String token;

    /**
     * Filled by showReport and read by ReportPagerAdapter.getItem. It must hold at least five
     * pages once the adapter is set, since getCount reports five.
     */
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zy_2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        apiService = RetrofitClient.getInstance(getContext()).getRetrofit().create(ApiService.class);
        token = PrefsHelper.getInstance(getContext()).getString("authorization");
        loadData();
    }


    private void loadData() {
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }
        // The request runs on the io scheduler, its result is handled on the main thread, and the
        // subscription is disposed when the activity reaches DESTROY.
        if (token != null && !TextUtils.isEmpty(token)) {
            apiService.getUserTestReport(token, UserBean.getInfor().getUser_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this.getActivity()).<ZyReportBean>disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer<ZyReportBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ZyReportBean zyReportBean) {
                            handleResult(zyReportBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // State code10021 fetches a new token, code10004 goes to login and
                            // code9001 closes the activity; any other server state builds the
                            // pages with no data. A non-server error only shows a snackbar and
                            // keeps the activity open, and no pages are built.
                            if (e instanceof ResultException) {
                                String state = ((ResultException) e).getState();
                                if (state.equals(ConstantCodes.code10021)) {
                                    TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), ZyFragment2.this);
                                    return;
                                } else if (state.equals(ConstantCodes.code10004)) {
                                    toLogin();
                                    return;
                                } else if (state.equals(ConstantCodes.code9001)) {
                                    getActivity().finish();
                                    return;
                                }
                                showReport(null);
                            } else {
                                SnackbarUtils.showErrorMessage(getContext(), getResources().getString(R.string.net_base_wrong));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void handleResult(ZyReportBean data) {
                            // Only a codeZero reply builds the pages; any other state leaves the
                            // tabs and pager empty.
                            if (data.getState().equals(ConstantCodes.codeZero)) {
                                showReport(data.getData());
                            }
                        }
                    });
        } else {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
        }
    }

    /**
     * The tab index picks the page. Index 0 passes getUser_single to ZyStudyFragment1, 1 passes
     * getUser_double to ZyStudyFragment2, and 2 passes getRecognition to ZyStudyFragment3. Indexes
     * 3 and 4 pass getDictation1 and getDictation2 to ZyStudyFragment4. With a null dataBean,
     * every page factory receives null.
     */
    private void showReport(ZyReportBean.DataBean dataBean) {
        for (int i = 0; i < tabIcons.length; i++) {
            if (i == 1) {
                fragments.add(ZyStudyFragment2.newInstance(dataBean == null ? null : dataBean.getUser_double()));
            } else if (i == 2) {
                fragments.add(ZyStudyFragment3.newInstance(dataBean == null ? null : dataBean.getRecognition()));
            } else if (i == 0) {
                fragments.add(ZyStudyFragment1.newInstance(dataBean == null ? null : dataBean.getUser_single()));
            } else if (i == 3) {
                fragments.add(ZyStudyFragment4.newInstance(dataBean == null ? null : dataBean.getDictation1()));
            } else if (i == 4) {
                fragments.add(ZyStudyFragment4.newInstance(dataBean == null ? null : dataBean.getDictation2()));
            }
        }

        // The pages are child fragments of this fragment, managed by its child fragment manager.
        ReportPagerAdapter adapter = new ReportPagerAdapter(getChildFragmentManager());
        vp.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page and selects the first before the
        // listener below exists. That is why the last loop marks the first icon selected by hand.
        tab.setupWithViewPager(vp);
        tab.setTabsFromPagerAdapter(adapter);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView is non-null once the last loop has run; the selected flag switches
                // which state of the selector drawable shows as the icon background.
                tab.getCustomView().findViewById(R.id.tv_icon).setSelected(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_icon).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Each tab gets a tab_item view whose tv_icon background is its selector. getTabAt assumes
        // the pager produced at least as many tabs as there are icons.
        for (int i = 0; i < tabIcons.length; i++) {
            TabLayout.Tab tabAt = tab.getTabAt(i);
            View customView = LayoutInflater.from(getContext()).inflate(R.layout.tab_item, null);
            TextView tvIcon = customView.findViewById(R.id.tv_icon);
            tvIcon.setBackgroundResource(tabIcons[i]);
            tabAt.setCustomView(customView);
            if (i == 0) {
                tvIcon.setSelected(true);
            }
        }
    }

    class ReportPagerAdapter extends FragmentPagerAdapter {

        public ReportPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Throws IndexOutOfBoundsException for a position that is not yet filled in fragments.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at five, which is both the number of icons and the number of pages showReport
            // adds per call.
            return 5;
        }
    }

    /**
     * These TokenCallback methods have empty bodies in this fragment.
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
