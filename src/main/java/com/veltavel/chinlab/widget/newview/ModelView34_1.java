/*
 * Shows a writing prompt: the passage text, plus an optional subtitle as a tip. A tap on the write
 * button is forwarded to the MaterialListener set through setListener. initView wires the button
 * to this view, so the listener must be set before the user can tap it.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.MaterialListener;
import com.veltavel.chinlab.bean.StudyBean;

public class ModelView34_1 extends BaseModelView implements View.OnClickListener{
    @BindView(R.id.tv_model34)
    TextView tvModel34;
    @BindView(R.id.tv_model34_tip)
    TextView tvModel34Tip;
    @BindView(R.id.btn_write)
    ImageButton btnWrite;
    /**
     * Set only through setListener; onClick calls it without a null check.
     */
    private MaterialListener listener;


    public ModelView34_1(Context context) {
        super(context);
    }

    public ModelView34_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_thirtyfour_one_new, null);
        ButterKnife.bind(this, view);
        btnWrite.setOnClickListener(this);
        addView(view);
    }

    public void setData(StudyBean bean, boolean useCustomFont,boolean isTest) {
        String allContent = "";
        for (int j = 0; j < bean.getWritings_list().size(); j++) {
            // Same passage format as the reading views: each writing gets the no-break-space
            // prefix and a trailing newline.
            allContent += getResources().getString(R.string.no_break_space_chinese) + bean.getWritings_list().get(j).getWritings() + "\n";
        }
        tvModel34.setText(allContent);
        // With no subtitle, the tip keeps whatever text the layout gave it.
        if (bean.getSubtitle() != null) {
            final String temp = bean.getSubtitle();
            tvModel34Tip.setText(temp);
        }
    }
    public void setListener(MaterialListener l){
        listener = l;
    }

    @Override
    public void onClick(View v) {
        // Only btn_write is registered with this listener, so other ids fall through unhandled.
        switch (v.getId()){
            case R.id.btn_write:
                listener.onWriteClick();
                break;
        }

    }
}
