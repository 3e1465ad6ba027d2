/*
 * Shows answer options as a single-choice list of buttons, where selecting one option deselects
 * the others, kept in step with a shared AnswerBean. Each bind labels a button with the option's
 * letter followed by its text. The button is marked selected when the answer's topic answer equals
 * that letter. When clickable, a tap toggles the row, writes the letter or an empty string into
 * the answer, notifies the listener, and redraws every row.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选Button列表，选中一项时取消其他项
 */
public class ButtonAdapter4 extends RecyclerView.Adapter {
    private Context context;
    private final LayoutInflater inflater;
    private final List<StudyBean.IssuesModuleBean.WordOptionsBean> options;
    private final boolean customFont;
    private final boolean clickable;
    private AnswerClickListener listener;
    private List<StudyBean.WritingsListBean> writings;
    /**
     * Holds one flag per option, all false at construction. Bind overwrites each row's flag from
     * the answer, so the answer decides what is shown.
     */
    private List<Boolean> selections;
    private final AnswerBean answer;

    public ButtonAdapter4(Context context, AnswerClickListener listener,
                          List<StudyBean.IssuesModuleBean.WordOptionsBean> options, boolean customFont,
                          AnswerBean answer, boolean clickable) {
        this.selections = new ArrayList<>();
        this.context = context;
        this.options = options;
        this.customFont = customFont;
        this.listener = listener;
        this.answer = answer;
        this.clickable = clickable;
        this.writings = writings;
        inflater = LayoutInflater.from(context);
        // The flag list must be as long as options, because bind and the click handler index it by
        // position.
        for (int i = 0; i < options.size(); i++) {
            selections.add(false);
        }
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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((MyViewHolder) holder, position);
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.button_item_1, parent, false);
        final MyViewHolder viewHolder = new MyViewHolder(itemView);
        return viewHolder;
    }

    public void bindViewHolder(final MyViewHolder holder, final int position) {

        holder.btnOption.setText(options.get(position).getLetter() + options.get(position).getOptions());
        // Example: a topic answer "B" selects only the row whose letter is "B", and an empty topic
        // answer selects none. A null topic answer throws here.
        boolean selected = answer.getTopicAnswer().equals(options.get(position).getLetter());
        selections.set(position, selected);
        holder.btnOption.setSelected(selections.get(position) ? true : false);
        if (clickable) {
            holder.btnOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected row clears the answer to an empty string. Tapping any
                    // other row stores its letter and clears every other flag.
                    if (selections.get(position)) {
                        selections.set(position, false);
                        answer.setTopicAnswer("");
                    } else {
                        selections.set(position, true);
                        answer.setTopicAnswer(options.get(position).getLetter());
                        for (int i = 0; i < selections.size(); i++) {
                            if (i != position) selections.set(i, false);
                        }
                    }
                    // The listener always receives the same AnswerBean with 0 as its second
                    // argument. notifyDataSetChanged then rebinds each row from the updated
                    // answer.
                    listener.onClick(answer, 0);
                    notifyDataSetChanged();
                    holder.btnOption.setSelected(true);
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
}
