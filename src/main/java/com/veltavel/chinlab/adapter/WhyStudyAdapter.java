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
import com.veltavel.chinlab.listener.SelectionListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select list. Selection is held as item strings in selectedItems, which is the caller's own
 * list and is changed in place. It is mirrored into per-position flags and a list of selected
 * positions.
 */
public class WhyStudyAdapter extends RecyclerView.Adapter {
    private Context context;
    private final LayoutInflater inflater;
    private SelectionListener listener;
    private List<String> items;
    private List<Boolean> selectionFlags = new ArrayList<>();
    private List<String> selectedItems;
    private List<Integer> selectedPositions = new ArrayList<>();


    public WhyStudyAdapter(Context context, SelectionListener listener, List<String> items,List<String> selectedItems) {
        this.context = new WeakReference<>(context).get();
        this.listener = listener;
        this.items = items;
        this.selectedItems = selectedItems;
        updateSelection();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rebuilds flags and positions from selectedItems. With nothing selected, position 0 counts as
     * selected. Example: items [A,B,C] with selectedItems [] gives flags [true,false,false] and
     * positions [0].
     */
    private void updateSelection() {
        selectionFlags.clear();
        selectedPositions.clear();
        for (int i =0;i<items.size();i++){
            if ((selectedItems.size()>0&&selectedItems.contains(items.get(i)))||(selectedItems.size()==0&&i==0)){
                selectionFlags.add(true);
                selectedPositions.add(i);
            }else {
                selectionFlags.add(false);
            }
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.ll_back)
        LinearLayout llBack;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_why_study, parent, false);
        return new MyViewHolder(view);
    }


    public void bindItemView(MyViewHolder holder, final int position) {

        holder.llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectionFlags.get(position)) {//选中
                    // A tap on the last selected item is ignored, so at least one item always
                    // stays selected.
                    if (selectedItems.size() <= 1) {
                        return;
                    }
                    // Lookup is by equal string, so duplicate entries in items share one selection
                    // entry.
                    int pos = selectedItems.indexOf(items.get(position));
                    selectedItems.remove(pos);
                } else {
                    selectedItems.add(items.get(position));
                }
                // Flags and positions are rebuilt before the redraw and the callback, since both
                // read them.
                updateSelection();
                notifyDataSetChanged();
                // The listener receives the adapter's own list, which is cleared and refilled on
                // the next change.
                listener.onSelectionChanged(selectedPositions);
            }
        });

        holder.tvName.setText(items.get(position));
        // With an empty selection, row 0 shows as selected and its flag is forced true.
        if (selectedItems.size()==0){
            if (position == 0){
                holder.ivSelect.setSelected(true);
                selectionFlags.set(position,true);
            }else {
                holder.ivSelect.setSelected(false);
            }
        }else {
            holder.ivSelect.setSelected(selectionFlags.get(position));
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
