/*
 * Shows one button per word in a word list, each labelled with that word's text. The adapter reads
 * the list it is given and never changes it, so the item count follows that list's size. The font
 * choice is fixed at construction and applied in bindItem.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.List;

public class MyCircleButtonAdapter extends RecyclerView.Adapter {
    private final List<StudyBean.WordListBean> words;
    private final Context context;
    private final boolean useChinlabFont;
    private final LayoutInflater inflater;


    public MyCircleButtonAdapter(Context context, List<StudyBean.WordListBean> words, boolean useChinlabFont){
        this.context = context;
        this.words = words;
        this.useChinlabFont = useChinlabFont;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((MyViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    public MyViewHolder inflateHolder(ViewGroup group, int viewType){
        // Inflates without attaching to the parent; the RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.circle_button_item, group, false);
        return new MyViewHolder(view);
    }

    public void bindItem(final MyViewHolder holder, final int position){
        // The flag is the same for every row, so either all buttons get the asset font and a text
        // size of 20, or none do. When they do, the font file is read from assets on every bind.
        if(useChinlabFont){
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"chinlabfont.ttf");
            holder.btnOption.setTypeface(typeface);
            holder.btnOption.setTextSize(20F);
        }
        StudyBean.WordListBean bean = words.get(position);
        holder.btnOption.setText(bean.getWord());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_option) Button btnOption;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
