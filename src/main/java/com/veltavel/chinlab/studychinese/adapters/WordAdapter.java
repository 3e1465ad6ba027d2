/*
 * Shows an array of words as RecyclerView items and reports taps to an ItemClickListener with the
 * item position and the category index fixed at construction. onCreateViewHolder and
 * onBindViewHolder delegate to the typed createHolder and bindHolder. The item count follows the
 * array length.
 */
package com.veltavel.chinlab.studychinese.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.ItemClickListener;

public class WordAdapter extends RecyclerView.Adapter {
    /**
     * The item at position i shows words[i], and the array is read on every bind.
     */
    private String[] words;
    private LayoutInflater inflater;
    /**
     * This is sent unchanged with every click, so one listener can serve several word lists.
     */
    private int categoryIndex;
    private ItemClickListener listener;

    public WordAdapter(Context ctx, String[] words, int categoryIndex, ItemClickListener listener) {
        this.words = words;
        this.categoryIndex = categoryIndex;
        this.listener = listener;
        inflater = LayoutInflater.from(ctx);
    }

    public  MyViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the item the parent's layout params while leaving
        // the attaching to RecyclerView.
        View view = inflater.inflate(R.layout.item_word, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

     public void bindHolder(MyViewHolder holder, final int position) {
        holder.tvWord.setText(words[position]);
        // The click target is the whole background layout, not just the text. The listener is
        // replaced on each bind and reports the position captured at that bind.
        holder.rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, categoryIndex);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_word)
        TextView tvWord;
        @BindView(R.id.rl_back)
        RelativeLayout rlBack;
        //除了itemView其它的View（你要显示的内容）
        public MyViewHolder(View itemView)//当ViewHolder被创建时，itemView已赋值
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public int getItemCount() {
        return words.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast is sound because createHolder only returns MyViewHolder.
        bindHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
