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
import com.veltavel.chinlab.bean.ZyReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell per dictated word, showing getWord() in the tv of item_wrong_pinyin.
 */
public class ZyGrideAdapter2 extends RecyclerView.Adapter {
    private Context context;
    private List<ZyReportBean.DataBean.Dictation1Bean.WordsBean> items;
    private final LayoutInflater inflater;



    public ZyGrideAdapter2(Context context, List<ZyReportBean.DataBean.Dictation1Bean.WordsBean> items) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and bindItemView never see null.
        this.items = items==null?new ArrayList<>():items;
        inflater = LayoutInflater.from(context);
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_wrong_pinyin, parent, false);
        return new MyViewHolder(view);
    }


    public void bindItemView(MyViewHolder holder, int position) {

        // Positions come from getItemCount, so get(position) stays in range.
        holder.tv.setText(items.get(position).getWord());
    }

    @Override
    public int getItemCount() {
        return items.size();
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
