package com.veltavel.chinlab.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;

/**
 * Data-free grid: it shows exactly seven cells, each with tv_wrong visible.
 */
public class ZyGrideAdapter1 extends RecyclerView.Adapter {

    private LayoutInflater inflater;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.tv_wrong)
        TextView tv_wrong;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.item_pinyin, parent, false);
        return new MyViewHolder(view);
    }


    public void bindItemView(MyViewHolder holder, int position) {

        // Every cell, new or recycled, gets tv_wrong shown. tv keeps whatever text the layout
        // gives it.
        holder.tv_wrong.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 7, independent of any data.
        return 7;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


}
