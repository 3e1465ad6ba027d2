/*
 * Lists the stages of a material group in a RecyclerView. Each row uses an unstudied or studied
 * layout, depending on whether its GroupsBean carries a rate. Unstudied rows show a lock or go
 * icon and send taps to onLockedStageClick or onStageClick. Studied rows show the score and stars
 * and send taps to onFinishedStageClick. All of these calls go to the StageActionListener passed
 * in. setGroups swaps the whole list and redraws every row.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.StageActionListener;
import com.veltavel.chinlab.bean.MaterialGroupListBean;

import java.util.List;

public class StudyStageListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Read by position in every callback, so getItemCount, getItemViewType and bindViewHolder must
     * all see the same list. Replace it through setGroups.
     */
    private List<MaterialGroupListBean.GroupsBean> groups;
    private String key;
    private LayoutInflater inflater;
    private StageActionListener listener;

    public StudyStageListAdapter(Context context, List<MaterialGroupListBean.GroupsBean> groups, String key, StageActionListener listener) {
        this.context = context;
        this.key = key;
        this.listener = listener;
        this.groups = groups;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * notifyDataSetChanged makes the RecyclerView rebind every visible row. The click listeners
     * capturing old items and positions are replaced along with the rows.
     */
    public void setGroups(List<MaterialGroupListBean.GroupsBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        View view = null;
        // Only 0 and 1 come from getItemViewType.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.stage_item_studying, parent, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.stage_item_studyed, parent, false);
                break;
        }
        holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        bindViewHolder(myViewHolder, position);
    }

    public void bindViewHolder(MyViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        final MaterialGroupListBean.GroupsBean groupBean = groups.get(position);
        holder.tvNum.setText(groupBean.getGm_num());
        if (itemViewType == 0) {
            // A grouplock of 0 shows the lock icon; any other value shows the go icon.
            if (groupBean.getGrouplock() == 0) {
                holder.ivState.setImageResource(R.drawable.splan_stage_slock);
            } else {
                holder.ivState.setImageResource(R.drawable.splan_go);
            }
            holder.rlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A locked stage reports whether the stage before it has a non-empty rate:
                    // true if so, false otherwise. An unlocked stage passes its gm_id and row
                    // position to onStageClick.
                    if (groupBean.getGrouplock() == 0) {
                        //锁定的阶段，告知上一阶段是否已学完
                        if (!TextUtils.isEmpty(groups.get(position - 1).getRate())) {
                            listener.onLockedStageClick(true);
                        } else {
                            listener.onLockedStageClick(false);
                        }
                    } else {
                        listener.onStageClick(groupBean.getGm_id(), position);
                    }
                }
            });
        } else {
            //学完的
            float rate = Float.parseFloat(groupBean.getRate());
            // No empty check is needed before parsing, because type 1 already means the rate is
            // non-empty. "0.75" gives 75 in color_00c105 and "0.5" gives 50 in color_ff3300. The
            // cast truncates, so "0.875" gives 87.
            int s = (int) (rate * 100);
            if (s >= 60) {
                holder.tvPercent.setTextColor(context.getResources().getColor(R.color.color_00c105));
            } else {
                holder.tvPercent.setTextColor(context.getResources().getColor(R.color.color_ff3300));
            }
            holder.tvPercent.setText(s + "%");
            String stars = groupBean.getStars();
            // A null or empty stars value hides the bottom block. "2/3" shows "2" beside "/3".
            if (stars == null || TextUtils.isEmpty(stars)) {
                holder.llBottom.setVisibility(View.GONE);
            } else {
                holder.llBottom.setVisibility(View.VISIBLE);
                String[] split = stars.split("/");
                holder.tv_get.setText(split[0]);
                holder.tv_total.setText("/" + split[1]);
            }
            // Studied rows always take taps, passing the stage id and the row position.
            holder.rlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFinishedStageClick(groupBean.getGm_id(), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        int result = 0;
        // A null or empty rate means not yet studied (type 0). Any other text, even "0", makes the
        // row type 1.
        if (groups.get(position).getRate() == null || TextUtils.isEmpty(groups.get(position).getRate())) {
            //未学习
            result = 0;
        } else {
            //已学习
            result = 1;
        }
        return result;
    }

    /**
     * Every field is optional so the one holder class serves both stage layouts. Views a layout
     * lacks stay null; tvNum and rlBack are read for both types.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.tv_num)
        TextView tvNum;
        @Nullable
        @BindView(R.id.iv_state)
        ImageView ivState;
        @Nullable
        @BindView(R.id.rl_back)
        RelativeLayout rlBack;
        @Nullable
        @BindView(R.id.ll_bottom)
        LinearLayout llBottom;
        @Nullable
        @BindView(R.id.tv_percent)
        TextView tvPercent;
        @Nullable
        @BindView(R.id.tv_get)
        TextView tv_get;
        @Nullable
        @BindView(R.id.tv_total)
        TextView tv_total;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
