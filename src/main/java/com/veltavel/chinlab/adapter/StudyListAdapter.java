/*
 * Shows study plans in a RecyclerView, one row per StudyItemBean, using one of two row layouts.
 * The layout depends on whether the plan's done/total count is complete. getItemViewType parses
 * that count, onCreateViewHolder inflates the matching layout, and bindViewHolder fills the row.
 * An unfinished row gets a progress bar; a finished row gets its score, stars and an optional
 * next-step button. Tapping a row starts StudyPlanNewActivity for that plan. The next-step button
 * calls back into the PlayCompleteListener given at construction.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.bean.StudyItemBean;
import com.veltavel.chinlab.studychinese.activity.StudyPlanNewActivity;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.MiscUtils;

import java.util.List;

/**
 * 学习计划的适配器
 */
public class StudyListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Read by position in every callback, so the list order is the row order. Each entry's count
     * must have the form done/total, because getItemViewType and bindViewHolder both split it on
     * the slash.
     */
    private List<StudyItemBean> items;
    private final LayoutInflater inflater;
    private PlayCompleteListener listener;

    public StudyListAdapter(Context context, List<StudyItemBean> items, PlayCompleteListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        View view = null;
        // Only 0 and 1 arrive here, since getItemViewType returns nothing else.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_studing, parent, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_studed, parent, false);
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

    /**
     * Also runs for recycled holders. Every view whose state depends on the item is therefore set
     * again on each call, rather than left over from the row shown before.
     */
    public void bindViewHolder(MyViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        final StudyItemBean item = items.get(position);
        holder.tvName.setText(context.getResources().getString(R.string.level_study_plan, item.getPlan_name()));
        if (itemViewType == 0) {
            //说明是没有学完的
            String[] split = item.getCount().split("/");
            String now = split[0];
            String total = split[1];
            // Max is set before progress so the new value is not clamped to a smaller max left by
            // a previous row. For "3/12" the bar gets max 12 and progress 3.
            holder.studyProgress.setMax(Integer.parseInt(total));
            holder.studyProgress.setProgress(Integer.parseInt(now));
        } else {
            //学完的
            float rate = TextUtils.isEmpty(item.getRate()) ? 0 : Float.parseFloat(item.getRate());
            // The rate is a fraction and the cast truncates. "0.875" gives 87 and the color_00c105
            // text, "0.5" gives 50 and color_ff3300, and an empty rate gives 0.
            int s = (int) (rate * 100);
            // Hidden first because a recycled holder may still show the button from an earlier
            // last row. Only the check below makes it visible again.
            holder.llNext.setVisibility(View.GONE);
            if (s >= 60) {
                holder.tvScorePercent.setTextColor(context.getResources().getColor(R.color.color_00c105));
                holder.tvTitlePercent.setTextColor(context.getResources().getColor(R.color.color_00c105));
            } else {
                holder.tvScorePercent.setTextColor(context.getResources().getColor(R.color.color_ff3300));
                holder.tvTitlePercent.setTextColor(context.getResources().getColor(R.color.color_ff3300));
            }
            float stageRate = Float.parseFloat(TextUtils.isEmpty(item.getStage_rate()) ? "0.0" : item.getStage_rate());
            // The button appears only on the final row. It also needs the user's target level not
            // to equal "6" and the stage rate to reach 0.6; an empty stage rate counts as 0.
            if (position == items.size() - 1) {
                if (!UserBean.getInfor().getUser_targetlevel().equals("6") && stageRate >= 0.6) {
                    holder.llNext.setVisibility(View.VISIBLE);
                    holder.btnNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.playComplete();
                        }
                    });
                }
            }
            holder.tvScorePercent.setText(s + "%");
            String stars = item.getStars();
            if (stars == null || TextUtils.isEmpty(stars)) {
                holder.rlBottom.setVisibility(View.GONE);
            } else {
                holder.rlBottom.setVisibility(View.VISIBLE);
                // Stars read as got/total, so "3/5" shows "3" beside "/5". A null or empty value
                // hides the whole bottom block instead.
                String[] split = stars.split("/");
                holder.tv_get.setText(split[0]);
                holder.tv_total.setText("/" + split[1]);
            }
        }
        // Each bind installs a fresh listener that captures this row's item, replacing the
        // listener from the holder's previous row.
        holder.rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity starts only when MiscUtils.isRapidClick() returns true. The plan's
                // id travels as the "plan_id" extra.
                if (MiscUtils.isRapidClick()) {
                    context.startActivity(new Intent(context, StudyPlanNewActivity.class)
                            .putExtra("plan_id", item.getPlan_id()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int result = 0;
        String splan_state = items.get(position).getCount();
        String[] split = splan_state.split("/");
        // The two parts are compared as text. "12/12" gives type 1 (finished) and "3/12" gives
        // type 0. "05/5" also gives type 0, because the strings differ.
        if (!split[0].equals(split[1])) {
            //未学完
            result = 0;
        } else {
            //已学完
            result = 1;
        }
        return result;
    }

    /**
     * Every field is optional because both row layouts share this holder. The binding leaves a
     * view null when the inflated layout lacks it. bindViewHolder reads the type-specific views
     * only in the branch for that type.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.tv_name)
        TextView tvName;
        @Nullable
        @BindView(R.id.study_progress)
        ProgressBar studyProgress;
        @Nullable
        @BindView(R.id.rl_back)
        RelativeLayout rlBack;
        @Nullable
        @BindView(R.id.tv_get)
        TextView tv_get;
        @Nullable
        @BindView(R.id.tv_total)
        TextView tv_total;
        @Nullable
        @BindView(R.id.tv_score_percent)
        TextView tvScorePercent;
        @Nullable
        @BindView(R.id.tv_title_percent)
        TextView tvTitlePercent;
        @Nullable
        @BindView(R.id.ll_next)
        LinearLayout llNext;
        @Nullable
        @BindView(R.id.btn_next)
        Button btnNext;
        @Nullable
        @BindView(R.id.rl_bottom)
        RelativeLayout rlBottom;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
