/*
 * Shows a picture, a passage and a draggable panel of sub-questions, with one answer per
 * sub-question. setData first makes sure the material owns an answer list and pads it to the
 * number of issue modules. It then loads the first picture, builds the passage and hands the same
 * list to the panel's adapter. Clicks come back through onClick and replace the entry at the
 * clicked index, so the material returned by getData carries the updated answers.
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
import com.veltavel.chinlab.adapter.QuestionButtonAdapter;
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

/*
 * 类型：  图片 + 语段 + 可拖动面板中的小题
 */

public class ModelView27 extends BaseModelView implements AnswerClickListener {

    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.mtv)
    MixtureTextView mtv;
    @BindView(R.id.drag_view)
    DragView drag_view;

    private MaterialAnswer material;

    private AnswerBean answerBean;
    private List<AnswerBean> answer;

    public ModelView27(Context context) {
        super(context);
    }

    public ModelView27(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_model_twentyseven_new, null);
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
        // The index is in range because setData padded the list to one entry per sub-question.
        answer.set(index, bean);
    }

    public void setData(StudyBean data, boolean useCustomFont, MaterialAnswer m, String folder, boolean isTest) {
        material = m;
        answer = m.getAnswer();
        // A null or empty list is replaced by a new list holding one blank answer. It is attached
        // to the material along with the hsk type and the test id, or the plain id when the test
        // id is null.
        if (answer == null || answer.size() == 0) {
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

        int fragmentNum = data.getIssues_module().size();

        // 每道小题补齐一个空答案
        for (int i = 0; i < fragmentNum; i++) {
            // Tops the list up: with 3 sub-questions and a fresh one-entry list, i = 1 and i = 2
            // each append a blank answer. A list that already holds 3 or more entries is left as
            // it is.
            if (answer.size() < i + 1) {
                answerBean = new AnswerBean();
                answerBean.setTopicAnswer("");
                answer.add(answerBean);
            }
        }


        /*
        * 加载图片
        * */
        if (data.getPicture_list() != null) {
            StudyBean.PictureListBean pictureList = data.getPicture_list().get(0);
            final String filename = pictureList.getName();

            final File file = new File(AppConstants.corpusDir + folder + "/" + filename);
            // Only the first picture is used. If it is on disk, it is loaded directly, with no
            // caching and with corners of radius 10; otherwise setPic gets the folder and the
            // name.
            if (file.exists()) {
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.default_image)
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideRoundTransform(mContext, 10))
                        .priority(Priority.HIGH);
                Glide.with(mContext).load(file).apply(options).into(iv1);
            } else {
                setPic(iv1, AppConstants.corpusDir + folder + "/", pictureList.getName());
            }
        }

        String s = "";
        // Each writing gets the no_break_space_chinese prefix and a trailing newline; a null
        // writings list leaves the text empty.
        for (int i = 0; null != data.getWritings_list() && i < data.getWritings_list().size(); i++) {
            s += getResources().getString(R.string.no_break_space_chinese) + data.getWritings_list().get(i).getWritings() + "\n";
        }
        mtv.setText(s);

        // The context must be a BaseAcitivity, whose window manager gives the screen size in
        // pixels.
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((BaseAcitivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        RecyclerView recyclerView = new RecyclerView(mContext);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new QuestionButtonAdapter(mContext, data.getIssues_module(), useCustomFont, answer, isTest, this));
        // The panel starts at 55% of the screen height and resizes between a quarter and three
        // quarters of it. For a height of 1600 px, that gives 880, 400 and 1200.
        drag_view.addDragView(recyclerView, 0, height * 55 / 100, width, height, false, false);
        drag_view.setMiniHeight(height / 4);
        drag_view.setMaxHeight(height * 3 / 4);


    }

}
