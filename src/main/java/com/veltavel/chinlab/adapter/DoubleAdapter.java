/*
 * Shows a fixed list of 16 rows, one per entry of the tones drawable array, each with its image
 * and a progress bar filled from a matching percentage string. With no percentages, every bar
 * shows 100% in the study style. Otherwise each entry is parsed and picks the bar style using a
 * threshold of 60. The viewHolder view shows at the start of each group of four rows.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;

public class DoubleAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Its length, 16, is the item count, so a non-empty percents array needs an entry for every
     * position.
     */
    private int[] tones = {R.drawable.sd_11_finish, R.drawable.sd_12_finish, R.drawable.sd_13_finish, R.drawable.sd_14_finish, R.drawable.sd_21_finish, R.drawable.sd_22_finish, R.drawable.sd_23_finish, R.drawable.sd_24_finish,
            R.drawable.sd_31_finish, R.drawable.sd_32_finish, R.drawable.sd_33_finish, R.drawable.sd_34_finish, R.drawable.sd_41_finish, R.drawable.sd_42_finish, R.drawable.sd_43_finish, R.drawable.sd_44_finish};
    /**
     * Whole-number strings without a percent sign, such as "75"; null or empty means every row
     * shows 100%.
     */
    private String[] percents;
    private final LayoutInflater inflater;

    public class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.view_holder)
        View viewHolder;
        @BindView(R.id.iv_tone)
        ImageView ivTone;
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.pb)
        ProgressBar pb;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public DoubleAdapter(Context context,String[] percents) {
        this.context = context;
        this.percents = percents;
        inflater = LayoutInflater.from(context);
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_double, parent, false);
        return new MyViewHolder(view);
    }
    public void bindViewHolder(final MyViewHolder holder, final int position) {
        if(percents!=null&&percents.length>0){
            String per = percents[position];
            holder.tv.setText(per+"%");
            // A non-numeric entry throws NumberFormatException here.
            int percent = Integer.parseInt(per);
            holder.pb.setProgress(percent);
            holder.pb.setMax(100);
            // At 60 or more the bar uses the study style, and below that the other style; e.g.
            // "59" shows 59% in the second style.
            if(percent>=60){
                holder.pb.setProgressDrawable(context.getResources().getDrawable(R.drawable.horizontal_progressbar_study_style));
            }else{
                holder.pb.setProgressDrawable(context.getResources().getDrawable(R.drawable.horizontal_progressbar_style_zy));
            }
        }else{
            holder.pb.setProgress(100);
            holder.pb.setMax(100);
            holder.pb.setProgressDrawable(context.getResources().getDrawable(R.drawable.horizontal_progressbar_study_style));
            holder.tv.setText("100%");
        }

        // Rows 0, 4, 8 and 12 start each group of four tones and show viewHolder; the other rows
        // hide it so reused holders are reset.
        if (position == 0 || position == 4 || position == 8 || position == 12) {
            holder.viewHolder.setVisibility(View.VISIBLE);
        } else {
            holder.viewHolder.setVisibility(View.GONE);
        }
        holder.ivTone.setImageResource(tones[position]);
    }

    @Override
    public int getItemCount() {
        return tones.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
