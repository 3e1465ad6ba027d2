/*
 * Shows stroke images in a RecyclerView from an array of drawable ids, and reports taps to an
 * ItemClickListener along with the category index given at construction. onCreateViewHolder and
 * onBindViewHolder hand off to the typed createHolder and bindHolder. The item count is the array
 * length, so an empty array shows nothing.
 */
package com.veltavel.chinlab.studychinese.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.ItemClickListener;

public class StrokesAdapter extends RecyclerView.Adapter {
    /**
     * Each entry is a drawable resource id, and the item at position i shows strokeIds[i].
     */
    private int[] strokeIds;
    private LayoutInflater inflater;
    /**
     * This is passed back unchanged with every click, so the listener can tell which category's
     * list was tapped.
     */
    private int categoryIndex;
    private ItemClickListener listener;

    public StrokesAdapter(Context ctx, int[] strokeIds, int categoryIndex, ItemClickListener listener) {
        this.strokeIds = strokeIds;
        this.categoryIndex = categoryIndex;
        this.listener = listener;
        inflater = LayoutInflater.from(ctx);
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the view, because RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.item_stroke, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public void bindHolder(MyViewHolder holder, final int position) {
        //初始化单个的数据(一个数据项)
        holder.iv_stroke.setImageResource(strokeIds[position]);
        // Every bind sets a new click listener, which replaces the one from the view's previous
        // position. The listener captures the position as it was at bind time.
        holder.iv_stroke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, categoryIndex);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_stroke)
        ImageView iv_stroke;
        //除了itemView其它的View（你要显示的内容）
        public MyViewHolder(View itemView)//当ViewHolder被创建时，itemView已赋值
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public int getItemCount() {
        return strokeIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MyViewHolder instances.
        bindHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
