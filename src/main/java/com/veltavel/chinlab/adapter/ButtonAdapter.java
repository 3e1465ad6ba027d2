/*
 * Shows one Button per word in options. A word already found in answerText is shown as a blank
 * button. When clickable, tapping a button hands its current text to the TextClickListener and
 * then blanks it. Apart from the button text, the adapter keeps no record of taps, so any rebind
 * restores each label from options and answerText.
 */
package com.veltavel.chinlab.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.TextClickListener;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.List;

public class ButtonAdapter
        extends RecyclerView.Adapter
{
    private TextClickListener listener;

    // 上下文
    private Context context;

    // 要显示的信息的集合
    private final List<StudyBean.WordListBean> options;

    // 已填入的答案，其中包含的词显示为空
    private final String answerText;

    // 是否使用中文字体
    private final boolean customFont;

    /**
     * When false no click listener is attached, so the buttons only display their words.
     */
    private final boolean clickable;

    // 将Resource的某个界面转变成View
    private final LayoutInflater inflater;

    public ButtonAdapter(Context context,
            TextClickListener listener,
            List<StudyBean.WordListBean> options,
            boolean customFont,
            String answerText,
            boolean canClick)
    {
        this.context = context;
        this.options = options;
        this.customFont = customFont;
        this.listener = listener;
        this.answerText = answerText;
        this.clickable = canClick;
        inflater = LayoutInflater.from(context);
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.button_item, parent, false);
        return new MyViewHolder(view);
    }

    //给页面赋值
    public void bindHolder(final MyViewHolder holder, final int position)
    {
        // The font is loaded from assets on every bind. Text is 20sp with the custom font and 15sp
        // without it.
        if (customFont) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "chinlabfont.ttf");
            holder.btnOption.setTypeface(tf);
            holder.btnOption.setTextSize(20);
        }
        else {
            holder.btnOption.setTextSize(15);
        }

        // 默认写上按钮的名称
        if (TextUtils.isEmpty(answerText) || !answerText.contains(options.get(position)
                                                                         .getWord())) {
            holder.btnOption.setText(options.get(position)
                                            .getWord());
        }
        else {
            holder.btnOption.setText("");
        }

        // 可点击时，点击后把按钮上的字交给监听器并清空按钮
        if (clickable) {
            holder.btnOption.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Sends whatever the button shows at tap time, so tapping an already blank
                    // button passes an empty string.
                    listener.onTextClick(holder.btnOption.getText()
                                                         .toString());
                    holder.btnOption.setText("");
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
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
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
