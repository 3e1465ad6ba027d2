/*
 * Lists the entries of one group either as icons or as text labels, depending on viewMode.
 * getItemViewType maps modes 0 and 2 to type 2, which inflates adapter_second_1, and every other
 * mode to type 1, which inflates adapter_second. Binding reads the matching LearnState to dim an
 * unlearned icon or recolor an unlearned label. A tap on either one calls
 * listener.startStudy(groupId, position). The item count comes from iconResIds in icon modes and
 * from labels otherwise.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.LoginHandler;
import com.veltavel.chinlab.bean.LearnState;

import java.util.List;

public class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.MyViewHolder>{
    private Context context;
    private final int[] iconResIds;
    private final String[] labels;

    private final int groupId, viewMode;
    private final LoginHandler listener;
    private final List<LearnState> states;

    public SecondAdapter(Context context, int[] iconResIds, String[] labels, int viewMode, int groupId, LoginHandler listener, List<LearnState> states) {
        super();
        this.context = context;
        this.iconResIds = iconResIds;
        this.labels = labels;

        this.groupId = groupId;
        this.listener = listener;
        this.viewMode = viewMode;
        this.states = states;
    }

    /**
     * Converts dp to pixels and rounds by adding 0.5 before truncating. For example, 50 dp at
     * density 3.0 gives 150.5, which becomes 150, and at density 1.5 it gives 75.5, which becomes
     * 75.
     */
    public int dpToPx(float dp) {
        return (int) (dp * this.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes only from the text modes, so text rows use adapter_second and icon rows use
        // adapter_second_1.
        View v = viewType == 1 ?
                LayoutInflater.from(context).inflate(R.layout.adapter_second, parent, false) :
                LayoutInflater.from(context).inflate(R.layout.adapter_second_1, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // With an empty states list, every item defaults to learned value "0" and is shown as
        // unlearned. A non-empty list must have an entry for every position, or get() throws.
        LearnState learnState = new LearnState("0");
        if (this.states.size() > 0) {
            learnState = this.states.get(position);
        }
        if (this.viewMode == 2) {
            // Mode 2 forces the icon to a 50 dp square, and copying the existing params keeps its
            // other layout settings.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(holder.iv.getLayoutParams());
            params.height = dpToPx(50);
            params.width = dpToPx(50);
            holder.iv.setLayoutParams(params);
        }
        //图标显示
        if(this.viewMode == 0 || this.viewMode == 2) {
            holder.iv.setImageResource(iconResIds[position]);
            // An unlearned entry is drawn at 40% opacity.
            holder.iv.setAlpha(learnState.getLearned().equals("0") ? 0.4F : 1.0F);
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the row is bound, so the callback reports the
                    // index the row had at that time.
                    listener.startStudy(groupId, position);
                }
            });
        } else {
            //文字显示
            holder.tv.setTextColor(learnState.getLearned().equals("0") ? this.context.getResources().getColor(R.color.color_66006BEF) : this.context.getResources().getColor(R.color.color_0066FF));
            // Mode 6 enlarges the label. setTextSize(float) takes the value in sp.
            if (this.viewMode == 6)
                holder.tv.setTextSize(25);
            holder.tv.setText(labels[position]);
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.startStudy(groupId, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The array that is counted must match the mode, because binding indexes the same array by
        // position.
        if (this.viewMode == 0 || this.viewMode == 2)
            return iconResIds.length;
        else
            return labels.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Modes 0 and 2 both yield view type 2; every other mode yields 1.
        if (this.viewMode == 0)
            return 2;
        return this.viewMode == 2 ? 2 : 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;

        @BindView(R.id.tv_chart)
        TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
