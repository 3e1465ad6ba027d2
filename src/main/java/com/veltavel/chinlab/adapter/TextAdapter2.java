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
 * One row per writing, shown in tv_2 of the shared item_text layout. tv_1 is bound but never set
 * here.
 */
public class TextAdapter2 extends RecyclerView.Adapter {

    private List<StudyBean.WritingsListBean> writings;
    private Context context;
    private LayoutInflater inflater;
    private final boolean customFont;


    public TextAdapter2(Context context, List<StudyBean.WritingsListBean> writings, boolean customFont) {
        this.writings = writings;
        this.context = context;
        this.customFont = customFont;
        inflater = LayoutInflater.from(context);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_2)
        TextView tv_2;
        @BindView(R.id.tv_1)
        TextView tv_1;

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

        // customFont is final, so every holder gets the same font and 20sp size. Recycled holders
        // need no reset.
        if (customFont){
            Typeface typeface =
                    Typeface.createFromAsset(context.getAssets(), "chinlabfont.ttf");
            holder.tv_2.setTypeface(typeface);
            holder.tv_2.setTextSize(20);
        }

        // The row text comes only from getWritings().
        holder.tv_2.setText(writings.get(position).getWritings());
    }

    @Override
    public int getItemCount() {
        return writings.size();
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
