/*
 * Shows the not-yet-watched videos of one diamond detail entry, or a no-data list when there are
 * none. newInstance stores the entry's DataBean in the arguments under "type". onActivityCreated
 * reads it back, gives both lists a vertical layout and draws the entry's vu_list. Video taps go
 * to the host DiamondDetailActivity, which can later call updateStars with a new list and star
 * count to redraw the screen.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.DiamondLockedAdapter;
import com.veltavel.chinlab.adapter.NoDataAdapter;
import com.veltavel.chinlab.bean.DiamondDetailBean;
import com.veltavel.chinlab.bean.VedioBean;
import com.veltavel.chinlab.listener.VideoClickListener;
import com.veltavel.chinlab.studychinese.activity.diamond.DiamondDetailActivity;

import java.util.List;

public class DiamondFragment extends BaseFragment implements VideoClickListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.rv_no_data)
    RecyclerView rv_no_data;
    private DiamondLockedAdapter adapter;
    /**
     * Null until onActivityCreated reads the arguments. updateStars and showVideos dereference it,
     * so neither may run before that.
     */
    private DiamondDetailBean.DataBean dataBean;

    public static DiamondFragment newInstance(DiamondDetailBean.DataBean dataBean) {
        DiamondFragment fragment = new DiamondFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", dataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_diamond, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onVideoClick(VedioBean vedioBean, int position, int lockedCount) {
        // Nothing happens while the fragment is detached. Otherwise the host must be a
        // DiamondDetailActivity, or the cast throws ClassCastException.
        if (getActivity() != null) {
            ((DiamondDetailActivity) getActivity()).unlockVideo(vedioBean, position);
        }
    }

    public void updateStars(List<VedioBean> vu_list, int stars){
        // The stars are stored on dataBean first because showVideos reads the count from there
        // when it builds or updates the adapter.
        dataBean.setStars(stars);
        showVideos(vu_list);
    }

    /**
     * A null or empty list shows the no-data view with type 1. So does a list in which every video
     * has an is_read value other than 0. For example, is_read values 1, 0, 1 leave one unread
     * video, so the list is shown.
     */
    private void showVideos(List<VedioBean> vedioBeans) {
        if (vedioBeans == null || vedioBeans.size() == 0) {
            rv_no_data.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            rv_no_data.setAdapter(new NoDataAdapter(getContext(), 1));
        } else {
            boolean is_read_all = true;
            for (int i = 0; i < vedioBeans.size(); i++) {
                if (vedioBeans.get(i).getIs_read() == 0) {
                    is_read_all = false;
                }
            }
            if (is_read_all) {
                rv_no_data.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.GONE);
                rv_no_data.setAdapter(new NoDataAdapter(getContext(), 1));
            } else {
                recyclerview.setVisibility(View.VISIBLE);
                rv_no_data.setVisibility(View.GONE);
                // The adapter is built once and then reused. Later calls pass the new list and the
                // current star count to updateVideos.
                if (adapter == null) {
                    adapter = new DiamondLockedAdapter(getContext(), vedioBeans, dataBean.getStars(), this);
                    recyclerview.setAdapter(adapter);
                } else {
                    adapter.updateVideos(vedioBeans, dataBean.getStars());
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataBean = (DiamondDetailBean.DataBean) getArguments().getSerializable("type");

        // A layout manager cannot be shared between two RecyclerViews, so each list gets its own
        // here, before showVideos sets any adapter.
        LinearLayoutManager fivLayoutManager = new LinearLayoutManager(getActivity());
        fivLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_no_data.setLayoutManager(fivLayoutManager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        showVideos(dataBean.getVu_list());
    }
}
