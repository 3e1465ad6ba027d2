/*
 * Shows a reading item: the words or sentences of the study data in an upper list, and the
 * questions in a draggable panel below. setData links the MaterialAnswer and makes sure it has at
 * least one answer and one per issue module. It gives that list to QuestionAdapter, whose onClick
 * callback replaces the bean at a position. The upper list's layout depends on which content lists
 * are non-null.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.adapter.QuestionAdapter;
import com.veltavel.chinlab.adapter.TextAdapter;
import com.veltavel.chinlab.adapter.TextAdapter1;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.activity.BaseAcitivity;
import com.veltavel.chinlab.studychinese.view.DragView;

import java.util.ArrayList;
import java.util.List;

public class ModelView7 extends BaseModelView implements AnswerClickListener{
    /**
     * Replaced in setData by the issue module count, which bounds the padding loop.
     */
    private int fragmentNum = 5;
    @BindView(R.id.rv_model7)
    RecyclerView rvModel7;
    @BindView(R.id.drag_view)
    DragView drag_view;

    private AnswerBean answerBean;
    /**
     * Replaced in setData by the material's own list, so edits made through onClick reach the
     * MaterialAnswer returned by getData.
     */
    private List<AnswerBean> answer = new ArrayList<>();
    private List<View> views = new ArrayList<>();
    private List<Fragment> frags = new ArrayList<>();
    private MaterialAnswer material;

    public ModelView7(Context context) {
        super(context);
    }

    public ModelView7(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAnswer getData() {
        return material;
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_seven_new, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }

    @Override
    public void onClick(AnswerBean answer, int position) {
        this.answer.set(position, answer);
    }

    public void setData(StudyBean studyBean, boolean isHave4, MaterialAnswer material, boolean isClick) {
        this.material = material;

        answer = this.material.getAnswer();
        if(answer == null) {
            answer = new ArrayList<>();
        }

        // An empty list gets one blank bean and is attached with its hsk type and material id,
        // preferring lgmt_testid when it is non-null. With zero issue modules that single bean
        // remains.
        if(answer.size() == 0){
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(studyBean.getHsk_type());
            if(studyBean.getLgmt_testid() != null){
                this.material.setMaterial_id(studyBean.getLgmt_testid());

            }else {
                this.material.setMaterial_id(studyBean.getLgmt_id());
            }
        }

        fragmentNum = studyBean.getIssues_module().size();

        // Tops the list up to the module count; for example, 4 modules and 1 bean adds three blank
        // beans.
        for (int i = 0; i < fragmentNum; i++) {
            if (answer.size() < i + 1) {
                answerBean = new AnswerBean();
                answerBean.setTopicAnswer("");
                answer.add(answerBean);
            }
        }

        // The panel geometry matches the picture item: it starts at 55% of the screen height and
        // is bounded between 25% and 75%. The cast requires mContext to be a BaseAcitivity.
        DisplayMetrics dm = new DisplayMetrics();
        ((BaseAcitivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screen_width = dm.widthPixels;
        int screen_height = dm.heightPixels;

        RecyclerView recycler_view = new RecyclerView(mContext);
        LinearLayoutManager linearManager = new LinearLayoutManager(mContext);
        linearManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(linearManager);
        QuestionAdapter adapter = new QuestionAdapter(mContext, studyBean.getIssues_module(), isHave4, answer, isClick, this);
        recycler_view.setAdapter(adapter);
        drag_view.addDragView(recycler_view, 0, screen_height * 55 / 100, screen_width, screen_height, false, false);
        drag_view.setMiniHeight(screen_height / 4);
        drag_view.setMaxHeight(screen_height * 3 / 4);

        // Words appear in a two-column grid.
        if (studyBean.getWord_list() != null) {
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            rvModel7.setLayoutManager(manager);
            TextAdapter adapter1 = new TextAdapter(mContext, studyBean.getWord_list(), isHave4);
            rvModel7.setAdapter(adapter1);
        }

        // Sentences use a single vertical column on a background shape. When both lists are
        // non-null this block runs last, so the sentences replace the words.
        if (studyBean.getSentence_list() != null) {
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            linearManager.setOrientation(RecyclerView.VERTICAL);
            rvModel7.setBackgroundResource(R.drawable.shape_neiwrite);
            rvModel7.setLayoutManager(manager);
            TextAdapter1 adapter1 = new TextAdapter1(mContext, studyBean.getSentence_list(), isHave4);
            rvModel7.setAdapter(adapter1);
        }
    }
}
