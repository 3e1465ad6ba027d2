/*
 * Shows a fixed row of five picture slots: hidden slots first, then one add slot, then the chosen
 * pictures with picPaths in reverse order. The slot layout is recomputed from totalSlots and the
 * current picPaths size on every bind and every click. Taps and deletions go to the
 * PicActionListener as indexes into picPaths. The adapter never edits the list itself; setPicPaths
 * swaps it and redraws every slot.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.PicActionListener;

import java.io.File;
import java.util.List;

public class AddPicAdapter
    extends RecyclerView.Adapter
{
    private final Context context;

    /**
     * getItemCount always returns this value, whatever the size of picPaths; every slot position
     * below is derived from it.
     */
    private int totalSlots = 5;

    private List<String> picPaths;

    private final PicActionListener listener;

    public AddPicAdapter(Context context, List<String> picPaths, PicActionListener listener)
    {
        this.listener = listener;
        this.context = context;
        this.picPaths = picPaths;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(context)
                                      .inflate(R.layout.pic_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * With five slots and two paths, the add slot is position 2, positions 0 and 1 are hidden,
     * position 3 shows path index 1 and position 4 shows index 0. With five or more paths no
     * position matches the add slot, so all five show pictures and paths beyond index 4 are not
     * shown.
     */
    public void bindHolder(ViewHolder holder, final int position)
    {
        if (position == totalSlots - picPaths.size() - 1) {
            holder.rl.setVisibility(View.VISIBLE);
            // 底部显示的添加图片的
            holder.iv.setImageResource(R.drawable.user_opinion_upload);
            holder.close.setVisibility(View.GONE);
        }
        else if (position < totalSlots - picPaths.size() - 1) {
            // 隐藏
            holder.rl.setVisibility(View.GONE);
        }
        else {
            // 显示
            holder.rl.setVisibility(View.VISIBLE);
            holder.close.setVisibility(View.VISIBLE);
            // The path is turned into a file Uri before loading, and its index is totalSlots -
            // position - 1, so position 4 loads picPaths.get(0).
            Glide.with(context)
                    .load(Uri.fromFile(new File(picPaths.get(totalSlots - position - 1))))
                    .into(holder.iv);
        }
        holder.iv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The add slot is recomputed from picPaths at tap time, not at bind time. The
                // second test always holds for positions within getItemCount.
                if (position == totalSlots - picPaths.size() - 1 && position < totalSlots) {
                    listener.onAddClick();
                    return;
                }

                // Uses the same position-to-index mapping as the image load, so the listener gets
                // the picPaths index of the tapped picture.
                listener.onPicSelected(totalSlots - position - 1);
            }
        });

        holder.close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Passes the picPaths index shown in this slot. The adapter does not remove the
                // path itself; the caller must supply a new list through setPicPaths.
                listener.onPicDelete(totalSlots - position - 1);
            }
        });
    }

    /**
     * Every slot is rebound because a new size shifts where the add slot and each picture sit.
     */
    public void setPicPaths(List<String> picPaths)
    {
        this.picPaths = picPaths;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return totalSlots;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    public class ViewHolder
        extends RecyclerView.ViewHolder
    {
        @BindView(R.id.close)
        ImageView close;

        @BindView(R.id.iv)
        ImageView iv;

        @BindView(R.id.rl)
        RelativeLayout rl;

        public ViewHolder(View itemView)
        {
            super(itemView);
            // Fills close, iv and rl from itemView; bindHolder uses all three.
            ButterKnife.bind(this, itemView);
        }
    }
}
