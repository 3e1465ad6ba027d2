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
 * Shows each string of the array in tv. tv_wrong is never set here, so it keeps its layout state.
 */
public class ZyGrideAdapter extends RecyclerView.Adapter {
    private Context context;
    private String[] items;
    private final LayoutInflater inflater;



    public ZyGrideAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }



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
        View view = inflater.inflate(R.layout.item_pinyin, parent, false);
        return new MyViewHolder(view);
    }


    public void bindItemView(MyViewHolder holder, int position) {

        // Only reached for positions below items.length, so the array is non-null here.
        holder.tv.setText(items[position]);
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so the list shows no rows instead of throwing.
        if (items==null){
            return 0;
        }
        return items.length;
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
