/*
 * Shows a reading passage above a draggable list of questions, one per issue module, and keeps one
 * answer entry per question. setData pads the answer list, builds the question list with
 * QuestionButtonAdapter and places it in the DragView, sized from the screen. A chosen answer
 * comes back through onClick, which stores it at the question's index. getData returns the
 * material unchanged; answers are written only into the list that setData took from it or set on
 * it.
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

public class ModelView22 extends BaseModelView implements AnswerClickListener {

    @BindView(R.id.tv_model22)
    TextView tvModel22;
    @BindView(R.id.drag_view)
    DragView drag_view;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    /**
     * Number of issue modules, that is questions; the answer list is padded to at least this size.
     */
    private int fragmentNum;

    public ModelView22(Context context) {
        super(context);
    }

    public ModelView22(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAnswer getData() {
        return material;
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_twentytwo_new, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    public void setData(StudyBean studyBean, boolean isEn, MaterialAnswer answerStudy, boolean isAlready) {
        material = answerStudy;
        answer = material.getAnswer();
        if (answer == null) {
            answer = new ArrayList<>();
            // Attached before padding, so the entries added below go into the list handed to the
            // material.
            material.setAnswer(answer);
        }

        if (isEn) {
            Typeface font = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel22.setTypeface(font);
            tvModel22.setTextSize(20);
        }
        tvModel22.setText(studyBean.getWritings_list().get(0).getWritings());

        fragmentNum = studyBean.getIssues_module().size();

        // Pads only missing indices with empty answers and keeps saved ones; for example, 2 saved
        // answers and 4 modules add entries 2 and 3. The HSK type and material id are set each
        // time an entry is added.
        for (int i = 0; i < fragmentNum; i++) {
            if (answer.size() < i + 1) {
                answerBean = new AnswerBean();
                answerBean.setTopicAnswer("");
                answer.add(answerBean);
                material.setHsk_type(studyBean.getHsk_type());
                if (studyBean.getLgmt_testid() != null) {
                    material.setMaterial_id(studyBean.getLgmt_testid());
                } else {
                    material.setMaterial_id(studyBean.getLgmt_id());
                }
            }
        }
        // The cast requires mContext to be a BaseAcitivity; any other context throws
        // ClassCastException here.
        DisplayMetrics dm = new DisplayMetrics();
        ((BaseAcitivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        RecyclerView rvModel22 = new RecyclerView(mContext);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvModel22.setLayoutManager(manager);
        QuestionButtonAdapter questionAdapter = new QuestionButtonAdapter(mContext, studyBean.getIssues_module(), isEn, answer, isAlready, this);
        rvModel22.setAdapter(questionAdapter);
        // Every size is a fraction of the screen height. On a 1920 px tall screen, addDragView
        // gets 1056 (55%) as its second argument, and the limits become 480 and 1440.
        drag_view.addDragView(rvModel22, 0, height * 55 / 100, width, height, false, false);
        drag_view.setMiniHeight(height / 4);
        drag_view.setMaxHeight(height * 3 / 4);
    }
    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }
    @Override
    public void onClick(AnswerBean answerBean, int nowQuestion) {
        // nowQuestion must be below the list size, which the padding in setData ensures for each
        // module index. The entry is replaced, not merged.
        answer.set(nowQuestion, answerBean);
    }
}
