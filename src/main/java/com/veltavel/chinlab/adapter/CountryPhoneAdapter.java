/*
 * Lists country names next to phone numbers, pairing the two lists by index, and reports the
 * number of a tapped row to a PhoneNumberListener. The row count comes from the country list
 * alone.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.PhoneNumberListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class CountryPhoneAdapter extends RecyclerView.Adapter {

    private Context context;
    private final LayoutInflater inflater;
    /**
     * The two lists must line up, so entry i of each belongs to the same row. phoneNumbers needs
     * at least as many entries as countries, or binding throws.
     */
    private List<String> countries;
    private List<String> phoneNumbers;
    private PhoneNumberListener listener;

    public CountryPhoneAdapter(Context context, PhoneNumberListener listener,
                               List<String> countries, List<String> number) {
        this.context = new WeakReference<Context>(context).get();
        this.listener = listener;
        this.countries = countries;
        this.phoneNumbers = number;
        inflater = LayoutInflater.from(context);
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

    /**
     * Each row inflates item_country_phone without attaching it to the parent, because the
     * RecyclerView adds it itself.
     */
    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_country_phone, parent, false);

        final MyViewHolder viewHolder =  new MyViewHolder(itemView);
        return  viewHolder;
    }

    public void bindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvCountry.setText(countries.get(position));
        // Example: countries ["France", "Japan"] with numbers ["+33", "+81"] makes row 1 show
        // Japan and +81.
        holder.tvNum.setText(phoneNumbers.get(position));
        // The handler captures the bound position and reads the number at click time. The listener
        // gets whatever is at that index in the list at that moment.
        holder.llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onPhoneNumberChanged(phoneNumbers.get(position));
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_country)
        TextView tvCountry;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.ll_back)
        LinearLayout llBack;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
