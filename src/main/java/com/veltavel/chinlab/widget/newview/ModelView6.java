/*
 * Shows a question set built on pictures: a three-column grid of images above a draggable panel of
 * questions. setData links the MaterialAnswer, pads its answer list to one bean per issue module,
 * and passes that same list to QuestionAdapter. The adapter's onClick callback then replaces the
 * bean at the given position. PicAdapter gets this view as its downloader, and downloadImag
 * resolves names against the stage directory stored by setData.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.adapter.PicAdapter;
import com.veltavel.chinlab.adapter.QuestionAdapter;
import com.veltavel.chinlab.listener.ImageDownloader;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.activity.BaseAcitivity;
import com.veltavel.chinlab.studychinese.view.DragView;
import com.veltavel.chinlab.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class ModelView6 extends BaseModelView implements AnswerClickListener, ImageDownloader {
    @BindView(R.id.rv_model6)
    RecyclerView rvModel6;
    @BindView(R.id.drag_view)
    DragView drag_view;

    private PicAdapter picAdapter;
    private AnswerBean answerBean;
    private List<AnswerBean> answer;
    private MaterialAnswer material;
    /**
     * Set in setData; downloadImag builds its directory from it, so it must be set before any
     * download request.
     */
    private String stage_id;

    public ModelView6(Context context) {
        super(context);
    }

    public ModelView6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void downloadImag(ImageView iv, String name) {
        setPic(iv, AppConstants.corpusDir + stage_id + "/", name);
    }

    public MaterialAnswer getData() {
        return material;
    }

    @Override
    void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_six_new, null);

        ButterKnife.bind(this, view);

        // Three columns, with vertical scrolling switched off for the grid.
        GridLayoutManager gm = new GridLayoutManager(context, 3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvModel6.setLayoutManager(gm);
        addView(view);
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }

    @Override
    public void onClick(AnswerBean answer, int position) {
        // Replaces the bean at position. setData has already padded the list, so positions from
        // zero to the module count minus one exist.
        this.answer.set(position, answer);
    }

    public void setData(StudyBean studyBean, boolean isHave4, MaterialAnswer material, String stage_id, boolean isClick) {
        this.material = material;
        this.stage_id = stage_id;

        answer = this.material.getAnswer();
        if(answer == null) {
            answer = new ArrayList<>();
        }

        // A new or empty list is attached to the material with its hsk type and material id,
        // preferring lgmt_testid over lgmt_id when it is non-null.
        if(answer.size() == 0){
            this.material.setAnswer(answer);
            this.material.setHsk_type(studyBean.getHsk_type());
            if(studyBean.getLgmt_testid() != null){
                this.material.setMaterial_id(studyBean.getLgmt_testid());

            }else {
                this.material.setMaterial_id(studyBean.getLgmt_id());
            }
        }

        // Adds empty beans until there is one per issue module. For example, 3 modules with 1
        // saved answer adds two. Saved answers are kept, and entries beyond the module count are
        // left in place.
        for (int i = 0; i < studyBean.getIssues_module().size(); i++) {
            if (answer.size() < i + 1) {
                answerBean = new AnswerBean();
                answerBean.setTopicAnswer("");
                answer.add(answerBean);
            }
        }


        // The question list is a fresh RecyclerView placed in the DragView. It starts at 55% of
        // the screen height and may be dragged between a quarter and three quarters of it. For a
        // 1920 px screen that is a start of 1056, a minimum of 480 and a maximum of 1440. The cast
        // requires mContext to be a BaseAcitivity.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((BaseAcitivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        RecyclerView recycler_view = new RecyclerView(mContext);
        LinearLayoutManager recyclerlayoutManager = new LinearLayoutManager(mContext);
        recyclerlayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(recyclerlayoutManager);

        QuestionAdapter adapter = new QuestionAdapter(mContext, studyBean.getIssues_module(), isHave4, answer, isClick, this);
        recycler_view.setAdapter(adapter);
        drag_view.addDragView(recycler_view, 0, screenHeight * 55 / 100, screenWidth, screenHeight, false, false);
        drag_view.setMiniHeight(screenHeight / 4);
        drag_view.setMaxHeight(screenHeight * 3 / 4);

        // The picture adapter is built once and reused. On later calls it is rebuilt only if the
        // grid has no adapter, and it is then refreshed. A reused adapter keeps the picture list
        // and directory it was first built with.
        if(picAdapter == null) {
            picAdapter = new PicAdapter(mContext, studyBean.getPicture_list(), isHave4, AppConstants.corpusDir + stage_id + "/");
            picAdapter.setDownloader(this);
            rvModel6.setAdapter(picAdapter);
        }else {
            if(rvModel6.getAdapter() == null) {
                picAdapter = new PicAdapter(mContext, studyBean.getPicture_list(), isHave4, AppConstants.corpusDir + stage_id + "/");
                picAdapter.setDownloader(this);
                rvModel6.setAdapter(picAdapter);
            }
            picAdapter.notifyDataSetChanged();
        }
        rvModel6.setFocusable(false);
    }
}
