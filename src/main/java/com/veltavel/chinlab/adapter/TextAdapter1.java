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

/**
 * One row per sentence: tv_1 shows the letter and tv_2 the sentence. A divider separates rows but
 * is left out after the last row.
 */
public class TextAdapter1 extends RecyclerView.Adapter {

    private List<StudyBean.SentenceListBean> sentences;
    private Context context;
    private LayoutInflater inflater;
    private final boolean customFont;



    public TextAdapter1(Context context, List<StudyBean.SentenceListBean> sentences, boolean customFont) {
        this.sentences = sentences;
        this.context = context;
        this.customFont = customFont;
        inflater = LayoutInflater.from(context);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_2)
        TextView tv_2;
        @BindView(R.id.tv_1)
        TextView tv_1;
        @BindView(R.id.view)
        View view;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_text, parent, false);
        return new MyViewHolder(view);
    }

    public void bindItemView(MyViewHolder holder, int position) {

        // customFont is final, so every holder gets the same font and 20sp size. Nothing needs
        // resetting when a holder is recycled.
        if (customFont){
            Typeface typeface =
                Typeface.createFromAsset(context.getAssets(), "chinlabfont.ttf");
            holder.tv_2.setTypeface(typeface);
            holder.tv_2.setTextSize(20);
        }

        holder.tv_1.setText(sentences.get(position).getLetter());
        holder.tv_2.setText(sentences.get(position).getSentence());
        // Only the final row hides its divider. An empty list binds no rows, so this comparison
        // never runs with a size of 0.
        if (position == sentences.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            // recycled holders may have had the divider hidden
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return sentences.size();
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
