/*
 * Shows a reading task: one picture from the stage's corpus folder, the passage text, and a
 * draggable panel that lists the questions. initView inflates and binds the layout, and it must
 * run before setData, which uses the bound views. setData makes sure the caller's MaterialAnswer
 * holds an answer list with at least one entry per question. It hands that same list to the
 * question adapter, along with this view as click listener, so onClick replaces entries in place.
 * getData then returns the same material object with those answers inside it.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.QuestionButtonAdapter1;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.activity.BaseAcitivity;
import com.veltavel.chinlab.studychinese.view.DragView;
import com.veltavel.chinlab.studychinese.view.MixtureTextView;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.widget.GlideRoundTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModelView33 extends BaseModelView implements AnswerClickListener {
    @BindView(R.id.drag_view)
    DragView drag_view;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.mtv)
    MixtureTextView mtv;
    /**
     * The caller's object is changed in place rather than copied, so the caller sees every answer
     * written here.
     */
    private MaterialAnswer material;
    /**
     * Entry i holds the answer to question i of getIssues_module(); the padding loop in setData
     * keeps the list at least that long.
     */
    private List<AnswerBean> answer;
    private AnswerBean answerBean;

    public ModelView33(Context context) {
        super(context);
    }

    public ModelView33(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }

    public MaterialAnswer getData() {
        return material;
    }

    @Override
    void initView(Context context) {
        // The layout is inflated with no parent and then added to this view, so Butter Knife binds
        // against the inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_thirtythree_new, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    public void setData(final StudyBean bean, boolean useCustomFont, MaterialAnswer material, String stage_id, boolean isTest) {
        this.material = material;
        // A null or empty list is replaced below by a new list with one blank answer; the
        // material's type and id are filled in only in that case.
        answer = this.material.getAnswer();

        if (answer != null && answer.size() != 0) {
            answerBean = answer.get(0);
        } else {
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(bean.getHsk_type());
            // The test id wins whenever it is non-null; lgmt_id is used only when lgmt_testid is
            // null.
            this.material.setMaterial_id(bean.getLgmt_testid() != null ? bean.getLgmt_testid() : bean.getLgmt_id());
        }

        // Only the first picture is shown. An existing file is loaded directly, and anything else
        // goes to setPic with the stage folder and the file name.
        if (bean.getPicture_list() != null) {
            StudyBean.PictureListBean pictureListBean = bean.getPicture_list().get(0);
            String photoPath = pictureListBean.getName();
            File f = new File(AppConstants.corpusDir + stage_id + "/" + photoPath);
            if (f.exists()) {
                File file = new File(AppConstants.corpusDir + stage_id + "/" + photoPath);

                // Skipping both the memory and disk caches makes every load read the file from
                // disk again. The image is center-cropped with rounded corners of radius 5.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideRoundTransform(mContext, 5))
                        .priority(Priority.HIGH);
                Glide.with(mContext).load(file).apply(requestOptions).into(iv1);
            } else {
                setPic(iv1, AppConstants.corpusDir + stage_id + "/", pictureListBean.getName());
            }
        }

        // Each writing is prefixed with the no-break-space string resource and ends in a newline;
        // two writings "A" and "B" give <sp>A\n<sp>B\n.
        String allContent = "";
        for (int j = 0; j < bean.getWritings_list().size(); j++) {

            allContent += getResources().getString(R.string.no_break_space_chinese) + bean.getWritings_list().get(j).getWritings() + "\n";
        }
        mtv.setText(allContent);
        // Blank answers are appended until there is one per question. With 3 questions and 1 saved
        // answer, two blanks are added, giving size 3; surplus answers are kept, and answerBean
        // ends up pointing at the last blank added.
        for (int i = 0; i < bean.getIssues_module().size(); i++) {
            if (answer.size() < (i + 1)) {
                answerBean = new AnswerBean();
                answerBean.setTopicAnswer("");
                answer.add(answerBean);
            }
        }

            // The screen size comes from the hosting activity, so mContext must be a BaseAcitivity
            // or the cast throws ClassCastException.
            DisplayMetrics dm = new DisplayMetrics();
            ((BaseAcitivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int w = dm.widthPixels;  //获取宽
            int h = dm.heightPixels; //获取高
            RecyclerView recyclerView = new RecyclerView(mContext);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new QuestionButtonAdapter1(mContext, bean.getIssues_module(), useCustomFont, answer, isTest, this,bean.getOption_count()));
            // The question list starts with its offset at 55% of the screen height. With h = 1920
            // that is 1056, and the drag limits below become 480 and 1440.
            drag_view.addDragView(recyclerView, 0, h * 55 / 100, w, h, false, false);
            drag_view.setMiniHeight(h / 4);//限制最小高度是屏幕4分之一
            drag_view.setMaxHeight(h * 3 / 4);//可拖拽的最大高度为屏幕4分之3


    }

    @Override
    public void onClick(AnswerBean answerBean, int i) {
                // Slot i is replaced rather than appended; i must be below the list size, which
                // the padding in setData guarantees for every question index.
                answer.set(i, answerBean);
    }
}
