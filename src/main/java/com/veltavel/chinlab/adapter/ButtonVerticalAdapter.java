/*
 * Shows answer options as a vertical list of toggle buttons whose selection is read from an
 * AnswerBean's topic answer, so several letters can show as selected at once. Binding labels each
 * button with the letter, two spaces and the option text, and applies a font from assets when the
 * custom font is on. A click only flips that button's own selected state and reports the position,
 * the new state and the letter to a TextClickListener. The adapter never writes the answer itself;
 * setAnswer replaces the answer and rebinds all rows.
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
import com.veltavel.chinlab.listener.TextClickListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.List;

public class ButtonVerticalAdapter extends RecyclerView.Adapter {
    private Context context;
    private final LayoutInflater inflater;
    private final List<StudyBean.IssuesModuleBean.WordOptionsBean> options;
    private final boolean useCustomFont;
    private final boolean clickable;
    private TextClickListener listener;
    private AnswerBean answer;

    public ButtonVerticalAdapter(Context context, TextClickListener listener,
                                 List<StudyBean.IssuesModuleBean.WordOptionsBean> options,
                                 boolean useCustomFont, AnswerBean answer, boolean clickable) {
       this.context = context;
        this.listener = listener;
        this.options = options;
        this.useCustomFont = useCustomFont;
        this.answer = answer;
        this.clickable = clickable;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyViewHolder) holder, position);
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.button_vertical_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(itemView);
        return viewHolder;
    }

    public void bindViewHolder(final MyViewHolder holder, final int position) {
        if (useCustomFont) {
            // The font file is loaded from the app's assets on each bind of a row, and a text size
            // of 20 is in scaled pixels, the TextView default unit.
            final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "chinlabfont.ttf");
            holder.btnOption.setTypeface(typeface);
            holder.btnOption.setTextSize(20);
        }
        // Selection uses contains, so a topic answer such as "AC" selects both row A and row C. A
        // null topic answer throws here.
        if (answer.getTopicAnswer().contains(options.get(position).getLetter())) {
            holder.btnOption.setSelected(true);
        } else {
            holder.btnOption.setSelected(false);
        }
        holder.btnOption.setText(options.get(position).getLetter() + "  " + options.get(position).getOptions());
        if (clickable) {
            holder.btnOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the state after the flip. The shown state can differ
                    // from the answer until setAnswer is called and the rows rebind.
                    if (holder.btnOption.isSelected()) {
                        holder.btnOption.setSelected(false);
                    } else {
                        holder.btnOption.setSelected(true);
                    }
                    listener.onTextClick(position, holder.btnOption.isSelected(), options.get(position).getLetter());

                }
            });
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_option)
        Button btnOption;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces the answer and redraws every row, so each button's selected state is recomputed
     * from the new topic answer.
     */
    public void setAnswer(AnswerBean answer) {
        this.answer = answer;
        notifyDataSetChanged();

    }
}
