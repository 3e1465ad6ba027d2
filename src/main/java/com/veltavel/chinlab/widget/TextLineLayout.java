/*
 * A text field with an underline whose color shows whether it holds text. The layout is inflated
 * into this LinearLayout and ButterKnife binds the text and line views from it. setText switches
 * the line to the filled color and setTextEmpty clears the text and switches it to the lighter
 * color.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;

public class TextLineLayout extends LinearLayout{
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.view_line)
    View viewLine;
    private Context context;
    public TextLineLayout(Context context) {
        super(context);
        this.context=context;
        initView(context);
    }
    public TextLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView(context);
    }

    /**
     * Binding against the inflated view instead of this, because the ids live in that child
     * layout, which is added afterwards.
     */
    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.text_line, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    public String getText(){
        return tvText.getText().toString();
    }

    /**
     * Sets the filled line color even for an empty string; only setTextEmpty switches to the
     * lighter color.
     */
    public void setText(String text){
        tvText.setText(text);
        viewLine.setBackgroundColor(context.getResources().getColor(R.color.color_0066FF));
    }

    public void setTextEmpty(){
        tvText.setText("");
        viewLine.setBackgroundColor(context.getResources().getColor(R.color.color_80B2FF));
    }
}
