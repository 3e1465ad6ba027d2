/*
 * Runs a word-tile exercise. setData restores or creates the stored answer and fills a
 * three-column grid of word buttons through ButtonAdapter, with this view as the listener. Each
 * onTextClick(String) appends the tapped text to tvModel9; when enabled, the delete icon clears it
 * and redraws the grid. getData copies tvModel9's text, untrimmed, into the first AnswerBean and
 * returns the same MaterialAnswer, so setData must run first.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.ButtonAdapter;
import com.veltavel.chinlab.listener.TextClickListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

public class ModelView9  extends BaseModelView implements View.OnClickListener, TextClickListener {
    @BindView(R.id.tv_model9)
    TextView tvModel9;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rv_model9)
    RecyclerView rvModel9;


    private AnswerBean answerBean;
    private List<AnswerBean> answer;
    private MaterialAnswer material;

    public ModelView9(Context context) {
        super(context);
    }

    public ModelView9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void setXianshengData(StringBuilder sb, int score_type){

    }
    public MaterialAnswer getData() {
        String remark = tvModel9.getText().toString();
        answerBean.setTopicAnswer(remark);
        return material;
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_nine_new, null);
        ButterKnife.bind(this, view);
        // Word buttons are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        rvModel9.setLayoutManager(layoutManager);
        addView(view);
    }

    /**
     * Created in each setData call; the delete handler refreshes it.
     */
    private ButtonAdapter buttonAdapter;
    public void setData(final StudyBean data, boolean isChinRoad, MaterialAnswer material, boolean isEnable) {
        this.material = material;
        answer = this.material.getAnswer();
        // When disabled, the delete icon gets no listener and is made non-clickable.
        if (isEnable) {
            ivDelete.setOnClickListener(this);
        }else {
            ivDelete.setClickable(false);
        }
        // Restores a saved answer into tvModel9, or attaches one empty AnswerBean with the HSK
        // type and a material id that prefers lgmt_testid.
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            tvModel9.setText(answerBean.getTopicAnswer());
        } else {
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            material.setAnswer(answer);
            material.setHsk_type(data.getHsk_type());
            if (data.getLgmt_testid() != null) {
                material.setMaterial_id(data.getLgmt_testid());
            } else {
                material.setMaterial_id(data.getLgmt_id());
            }
        }

        // The adapter gets this view as its click listener, the word list, and the current answer
        // text.
        buttonAdapter = new ButtonAdapter(mContext, this, data.getWord_list(), isChinRoad, answerBean.getTopicAnswer(), isEnable);
        // Text is 20 with the custom font and 16 with the default one.
        if (isChinRoad) {
            Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel9.setTypeface(typeFace);
            tvModel9.setTextSize(20);
        } else {
            tvModel9.setTextSize(16);
        }
        rvModel9.setAdapter(buttonAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                tvModel9.setText("");
                // Rebinds every grid item after the text is cleared.
                buttonAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onTextClick(int position, boolean isEnable, String text) {

    }

    @Override
    public void onTextClick(String text) {
        // Appends with no separator: "我" then "是" gives "我是".
        StringBuilder sb = new StringBuilder();
        sb.append(tvModel9.getText().toString());
        sb.append(text);
        tvModel9.setText(sb.toString());
    }
}
