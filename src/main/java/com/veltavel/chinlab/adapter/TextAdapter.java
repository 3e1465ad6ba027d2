/*
 * Lists word entries in one row layout, putting each entry's letter in tv_1 and its word in tv_2.
 * The word can optionally be shown in a custom font.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.List;

public class TextAdapter extends RecyclerView.Adapter {

    private List<StudyBean.WordListBean> words;
    private Context context;
    /**
     * Fixed for the adapter's lifetime, so either every row gets the custom font or none does. A
     * recycled row therefore never needs its typeface reset.
     */
    private final boolean customFont;
    private LayoutInflater inflater;

    public TextAdapter(Context context, List<StudyBean.WordListBean> words, boolean customFont) {
        this.words = words;
        this.context = context;
        this.customFont = customFont;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_text_1, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        bindViewHolder(myViewHolder, position);
    }

    public void bindViewHolder(MyViewHolder holder, int position) {
        if (customFont) {
            // The font file is read from the app's assets on every bind. tv_2 also gets text size
            // 20 in scaled pixels, the unit setTextSize(float) uses.
            Typeface mTypeface = Typeface.createFromAsset(context.getAssets(),"chinlabfont.ttf");
            holder.tv_2.setTypeface(mTypeface);
            holder.tv_2.setTextSize(20);
        }
        holder.tv_1.setText(words.get(position).getLetter());
        holder.tv_2.setText(words.get(position).getWord());
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list as held, so changes to that list need a notify
        // call before they show.
        return words.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_2)
        TextView tv_2;
        @BindView(R.id.tv_1)
        TextView tv_1;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
