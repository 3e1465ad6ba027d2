package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * One cell per tone result. The pinyin goes in tv; for a wrong answer, the given answer appears in
 * brackets in tv_wrong.
 */
public class ZyGrideAdapter3 extends RecyclerView.Adapter {
    private Context context;
    private List<ZyReportBean.DataBean.Dictation1Bean.ToneBean> items;
    private final LayoutInflater inflater;



    public ZyGrideAdapter3(Context context, List<ZyReportBean.DataBean.Dictation1Bean.ToneBean> items) {
        this.context = context;
        this.items = items==null?new ArrayList<>():items;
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
        ZyReportBean.DataBean.Dictation1Bean.ToneBean bean = items.get(position);

        // A blank phone after trim means no answer: the pinyin shows in color_ff3300 with no
        // bracket. getPhone() must not return null here.
        if (TextUtils.isEmpty(bean.getPhone().trim())){
            holder.tv_wrong.setVisibility(View.GONE);
            holder.tv.setText(bean.getPinyin());
            holder.tv.setTextColor(context.getResources().getColor(R.color.color_ff3300));
        }else {
            // Only "1" counts as right, and getRight() must be non-null. Otherwise the answer is
            // shown in full-width brackets, e.g. phone "x" gives "（x）".
            if (bean.getRight().equals("1")){
                holder.tv_wrong.setVisibility(View.GONE);
            }else {
                holder.tv_wrong.setVisibility(View.VISIBLE);
                holder.tv_wrong.setText("（"+bean.getPhone()+"）");
            }
            holder.tv.setText(bean.getPinyin());
            // Every branch sets both visibility and colour, so a recycled cell keeps nothing from
            // its previous item.
            holder.tv.setTextColor(context.getResources().getColor(R.color.text_color));
        }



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
