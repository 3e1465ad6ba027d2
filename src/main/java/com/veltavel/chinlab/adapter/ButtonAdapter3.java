/*
 * Shows a single-choice list of option buttons, using the button_item_1 row layout. Each label
 * comes from the writings entry at the same position when writings is non-empty, and from the
 * option's own text otherwise. The choice is always stored as the option's letter in the shared
 * AnswerBean, and selectedStates is recomputed from it on every bind. A tap toggles the choice,
 * reports the answer to the listener and redraws all rows.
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
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

public class ButtonAdapter3
        extends RecyclerView.Adapter
{
    private AnswerClickListener listener;

    // 上下文
    private Context context;

    // 要显示的信息的集合
    private final List<StudyBean.IssuesModuleBean.WordOptionsBean> options;

    // 保存当前选中的答案
    private final AnswerBean answer;

    // 是否使用中文字体
    private final boolean customFont;

    private final boolean clickable;

    /**
     * Supplies alternative labels only; selection and the stored answer still come from options.
     */
    private List<StudyBean.WritingsListBean> writings;

    // 将Resource的某个界面转变成View
    private final LayoutInflater inflater;

    /**
     * options sets the item count. A non-empty writings list needs at least as many entries,
     * because it is indexed by the same position.
     */
    public ButtonAdapter3(Context context,
            AnswerClickListener listener,
            List<StudyBean.IssuesModuleBean.WordOptionsBean> options,
            List<StudyBean.WritingsListBean> writings,
            boolean customFont,
            AnswerBean answer,
            boolean canClick)
    {
        this.context = context;
        this.options = options;
        this.customFont = customFont;
        this.listener = listener;
        this.answer = answer;
        this.clickable = canClick;
        this.writings = writings;
        inflater = LayoutInflater.from(context);
        for (int i = 0; i < options.size(); i++) {
            selectedStates.add(false);
        }
    }

    /**
     * Created by its initialiser before the constructor body adds one false per option. Its size
     * is fixed there, so options must keep that size or set(position) throws.
     */
    private List<Boolean> selectedStates = new ArrayList<>();

    public MyViewHolder createHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.button_item_1, parent, false);
        return new MyViewHolder(view);
    }

    //给页面赋值
    public void bindHolder(final MyViewHolder holder, final int position)
    {
        if (customFont) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "chinlabfont.ttf");
            holder.btnOption.setTypeface(tf);
            holder.btnOption.setTextSize(20);
        }
        else {
            holder.btnOption.setTextSize(16);
        }

        // If writings is null or empty, the option text is the label. For example, with three
        // options and three writings, row 1 shows writings.get(1) but is selected by
        // options.get(1)'s letter.
        if (writings != null && writings.size() > 0) {
            holder.btnOption.setText(writings.get(position)
                                             .getWritings());
        }
        else {
            holder.btnOption.setText(options.get(position)
                                            .getOptions());
        }
        // Selection compares letters, not the displayed label, so it works the same whichever
        // source supplied the text. getTopicAnswer must not be null.
        selectedStates.set(position,
                answer.getTopicAnswer()
                      .equals(options.get(position)
                                     .getLetter()));
        holder.btnOption.setSelected(selectedStates.get(position));
        // 可点击时，点击切换选中状态（单选）
        if (clickable) {
            holder.btnOption.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // 取消选中的item
                    if (selectedStates.get(position)) {
                        // Deselecting stores an empty string, which no letter equals, so the
                        // redraw shows every row unselected.
                        selectedStates.set(position, false);
                        answer.setTopicAnswer("");
                    }
                    else {
                        // 如果之前没有选中item，那么当前点击的item就会保持选中状态
                        selectedStates.set(position, true);
                        // The letter, not the writings text, goes into answer, matching the
                        // comparison used when rows are bound.
                        answer.setTopicAnswer(options.get(position)
                                                     .getLetter());
                        // Clears every other flag so that only the tapped row stays selected.
                        for (int i = 0; i < selectedStates.size(); i++) {
                            if (i != position) {
                                selectedStates.set(i, false);
                            }
                        }
                    }
                    // Passes the shared AnswerBean after it has changed; the second argument is
                    // always 0.
                    listener.onClick(answer, 0);

                    // 刷新视图
                    notifyDataSetChanged();
                    holder.btnOption.setSelected(true);
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return options.size();
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only returns MyViewHolder.
        bindHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    // 持有选项按钮
    public class MyViewHolder
        extends RecyclerView.ViewHolder
    {
        @BindView(R.id.btn_option)
        Button btnOption;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
