/*
 * Shows a single placeholder row whose message depends on the type passed at construction.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;

/**
 * Adapter for No Data
 *
 */
public class NoDataAdapter extends RecyclerView.Adapter {
    /**
     * Fixed for the adapter's lifetime. Only the value 2 is treated specially in bindItem, and
     * every other value falls through to the general message.
     */
    private int type;
    private final LayoutInflater inflater;

    public NoDataAdapter(Context context, int type){
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((MyViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // Always one row whatever the type, so the placeholder shows even though the adapter holds
        // no data of its own.
        return 1;
    }

    public MyViewHolder inflateHolder(ViewGroup group, int viewType){
        // The item layout must contain the description view, since the holder's binding looks it
        // up by id.
        View view = inflater.inflate(R.layout.diamond_no_data, group, false);
        return new MyViewHolder(view);
    }

    public void bindItem(final MyViewHolder holder, final int position){
        // type 2 shows the "no unlocked video" text
        if(type == 2) {
            holder.tvNoDataDesc.setText(R.string.no_video_unlocked);
        } else {
            holder.tvNoDataDesc.setText(R.string.no_video);
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_no_data_desc) TextView tvNoDataDesc;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
