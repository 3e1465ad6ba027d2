/*
 * Shows a list of countries, each with an icon, a name and a selection marker, with the chosen
 * country marked. The chosen row is the one whose name equals selectedName, or the first row when
 * selectedName is empty. Tapping an unmarked row makes its name the chosen one, redraws the list,
 * and passes its WheelData to the WheelSelectListener.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.WheelSelectListener;
import com.wx.wheelview.common.WheelData;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter {

    private List<WheelData> countries;
    private LayoutInflater inflater;
    /**
     * Marks a row as chosen and is set to true during bind. The click handler reads it to ignore
     * taps on the row that is already chosen.
     */
    private List<Boolean> selectedFlags;
    private WheelSelectListener listener;
    private String selectedName;

    public CountryAdapter(Context context, List<WheelData> countries, String selectedName, WheelSelectListener listener) {
        this.countries = countries;
        this.selectedName = selectedName;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        selectedFlags = new ArrayList<>();
        resetSelections();
    }

    /**
     * Rebuilds the flags as one false per country. After a selection change, only rows rebound
     * with the new name are flagged again.
     */
    private void resetSelections() {
        selectedFlags.clear();
        for (int i = 0; i < countries.size(); i++) {
            selectedFlags.add(false);
        }
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((MyViewHolder) holder, position);
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.layout_country, parent, false);

        final MyViewHolder viewHolder =  new MyViewHolder(itemView);
        return  viewHolder;
    }

    public void bindViewHolder(final MyViewHolder holder, final int position) {
        final WheelData wheelData =countries.get(position);
        // The WheelData id is used as a drawable resource id for the icon.
        holder.ivIcon.setImageResource(wheelData.getId());
        holder.tvName.setText(wheelData.getName());
        // Example: with selectedName empty, row 0 is marked; with selectedName "Japan", only rows
        // named "Japan" are marked and the rest are cleared.
        if (TextUtils.isEmpty(selectedName)) {
            if (position == 0) {
                holder.ivSelect.setSelected(true);
                selectedFlags.set(position,true);
            } else {
                holder.ivSelect.setSelected(false);
            }
        } else {
            if (wheelData.getName().equals(selectedName)) {
                holder.ivSelect.setSelected(true);
                selectedFlags.set(position,true);
            } else {
                holder.ivSelect.setSelected(false);
            }
        }
        holder.llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Tapping the already marked row does nothing and does not call the listener.
                if (selectedFlags.get(position)) {
                    return;
                }
                // The new name is stored before the flags are cleared and the list redrawn, so the
                // rebind marks the tapped row.
                selectedName = wheelData.getName();
                resetSelections();
                notifyDataSetChanged();

                listener.onWheelSelect(wheelData);
            }
        });
    }



    public class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.ll_back)
        LinearLayout llBack;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }



    }

}
