/*
 * Shows five progress rows, each with a fixed name image and the rate of the matching
 * ProgressDataBean. A rate shaped done/total drives a progress bar and a computed percentage in
 * the first layout. Any other non-empty rate is shown as text in the second layout. An empty rate
 * shows 0% in the first layout.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.ProgressDataBean;

import java.util.List;

public class StudyZyAdapter extends RecyclerView.Adapter {

    private Context context;
    private final List<ProgressDataBean> progressList;
    private final LayoutInflater inflater;
    /**
     * One image per row, indexed by position, which is why the row count is fixed at five.
     */
    private int[] nameDrawables = {R.drawable.zy_name_1, R.drawable.zy_name_2, R.drawable.zy_name_3
            , R.drawable.zy_name_4, R.drawable.zy_name_5};

    public StudyZyAdapter(Context context, List<ProgressDataBean> progressList) {
        this.context = context;
        this.progressList = progressList;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        View view = null;
        // Type 0 inflates item_zy_1; every other type, which here means 1, inflates item_zy_2.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_zy_1, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_zy_2, parent, false);
        }
        holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        bindViewHolder(myViewHolder, position);
    }

    public void bindViewHolder(MyViewHolder holder, int position) {
        ProgressDataBean progressDataBean = progressList.get(position);
        holder.ivName.setImageResource(nameDrawables[position]);
        if (progressDataBean.getRate() == null || TextUtils.isEmpty(progressDataBean.getRate())) {
            holder.tvNum.setText("0%");
            holder.progress.setProgress(0);
            holder.progress.setMax(100);
        } else {
            try {
                if (progressDataBean.getRate().contains("/")) {
                    String[] split = progressDataBean.getRate().split("/");
                    int now = Integer.parseInt(split[0]);
                    int total = Integer.parseInt(split[1]);
                    // Max goes first so progress is not clamped against a max left from a recycled
                    // row. "30/120" gives a bar at 30 of 120 and text 30*100/120 = 25%. Integer
                    // division truncates, so "1/3" shows 33%.
                    holder.progress.setMax(total);
                    holder.progress.setProgress(now);
                    holder.tvNum.setText(now * 100 / total + "%");
                } else {
                    // Text without a slash is shown as it is. This row got type 1, and its bar, if
                    // any, is left untouched.
                    holder.tvNum.setText(progressDataBean.getRate());
                }
            } catch (Exception e) {
                // Parse errors and a total of 0 end up here; the row falls back to 0% on an empty
                // bar out of 100.
                e.printStackTrace();
                holder.tvNum.setText("0%");
                if (holder.progress != null) {
                    holder.progress.setProgress(0);
                    holder.progress.setMax(100);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always five rows, matching nameDrawables. progressList must therefore hold at least five
        // entries, since bindViewHolder and getItemViewType both index it by position.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        int result = 0;
        // Type 0 covers a null, empty or done/total rate, which are the cases where bindViewHolder
        // sets the bar. Type 1 covers any other text.
        if (progressList.get(position).getRate() == null || TextUtils.isEmpty(progressList.get(position).getRate()) ||
                progressList.get(position).getRate().contains("/")) {
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    /**
     * progress is optional because layout type 1 need not have a bar; ivName and tvNum must exist
     * in both layouts.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        ImageView ivName;
        @Nullable
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.tv_num)
        TextView tvNum;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
