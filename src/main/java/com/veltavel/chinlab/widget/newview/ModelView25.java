/*
 * Shows a passage of text above a draggable panel that lists several sub-questions, with one
 * answer per sub-question. setData pads the material's answer list to one entry per issue module
 * and hands that same list to the adapter. Clicks come back through onClick and replace the entry
 * at the clicked index. Because the material holds that list, getData returns the updated answers.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.QuestionButtonAdapter;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.activity.BaseAcitivity;
import com.veltavel.chinlab.studychinese.view.DragView;

import java.util.ArrayList;
import java.util.List;

/**
 * 语段文字 + 可拖动面板中的多道小题，每道小题一个答案
 */
public class ModelView25 extends BaseModelView implements AnswerClickListener {

    @BindView(R.id.tv_model25)
    TextView tvModel25;

    @BindView(R.id.drag_view)
    DragView drag_view;

    private MaterialAnswer material;

    private AnswerBean answerBean;
    private List<AnswerBean> answer;
    private int fragmentNum;

    public ModelView25(Context context) {
        super(context);
    }

    public ModelView25(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_model_twentyfive_new, null);
        ButterKnife.bind(this, mView);
        addView(mView);
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }

    public MaterialAnswer getData() {
        return material;
    }

    @Override
    public void onClick(AnswerBean bean, int index) {
        // The index stays in range only because setData padded the list to the number of
        // sub-questions.
        answer.set(index, bean);
    }

    public void setData(StudyBean data, boolean useCustomFont, MaterialAnswer m, boolean isTest) {
        this.material = m;
        answer = material.getAnswer();
        // A missing list is created and attached, so later additions reach the material.
        if (answer == null) {
            answer = new ArrayList<>();
            material.setAnswer(answer);
        }

        if (useCustomFont) {
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel25.setTypeface(typeface);
            tvModel25.setTextSize(20f);
        }

        fragmentNum = data.getIssues_module().size();

        String s = "";
        // Each writing is preceded by a newline and the no_break_space_chinese string, so the text
        // begins with a line break.
        for (int i = 0; i < data.getWritings_list().size(); i++) {
            s += "\n" + getResources().getString(R.string.no_break_space_chinese) + data.getWritings_list().get(i).getWritings();
        }
        tvModel25.setText(s);

        // 每道小题补齐一个空答案
        for (int i = 0; i < fragmentNum; i++) {
            // Only missing slots are added: with 3 sub-questions and 1 stored answer, i = 1 and i
            // = 2 each append a blank answer. The hsk type and id are set only when some slot is
            // added.
            if (answer.size() < i + 1) {
                answerBean = new AnswerBean();
                answerBean.setTopicAnswer("");
                answer.add(answerBean);
                material.setHsk_type(data.getHsk_type());
                if (data.getLgmt_testid() != null) {
                    material.setMaterial_id(data.getLgmt_testid());
                } else {
                    material.setMaterial_id(data.getLgmt_id());
                }
            }
        }

        // The context must be a BaseAcitivity, whose window manager supplies the screen size.
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((BaseAcitivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        RecyclerView recyclerView = new RecyclerView(mContext);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(new QuestionButtonAdapter(mContext, data.getIssues_module(), useCustomFont, answer, isTest, this));
        // The panel starts 55% down the screen and resizes between a quarter and three quarters of
        // the height. With a height of 2000 px, that is a top of 1100, a minimum of 500 and a
        // maximum of 1500.
        drag_view.addDragView(recyclerView, 0, height * 55 / 100, width, height, false, false);
        drag_view.setMiniHeight(height / 4);
        drag_view.setMaxHeight(height * 3 / 4);
    }


}
