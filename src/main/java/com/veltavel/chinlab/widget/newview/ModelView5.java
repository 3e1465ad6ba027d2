/*
 * Shows one true/false item: the first word of the study data, an optional first picture, and two
 * toggle buttons that record the learner's choice. setData must run before anything else. It
 * stores the MaterialAnswer and makes sure the answer list holds at least one AnswerBean. It then
 * restores the button state from that bean, and attaches the click listener only when isClick is
 * true. onClick writes "1" for the right button, "2" for the wrong button, or "" when the selected
 * button is pressed again, straight into that shared bean, so getData returns the same
 * MaterialAnswer with the choice already in it.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.widget.GlideRoundTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModelView5 extends BaseModelView implements View.OnClickListener {

    @BindView(R.id.iv_model5)
    ImageView ivModel5;
    @BindView(R.id.tv_model5)
    TextView tvModel5;
    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.btn_wrong)
    ImageView btnWrong;

    /**
     * The object passed to setData. Answers are written into it in place, and getData hands it
     * back.
     */
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    /**
     * First entry of the material's answer list and the only bean onClick edits. It is null until
     * setData runs.
     */
    private AnswerBean answerBean;

    public ModelView5(Context context) {
        super(context);
    }

    public ModelView5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAnswer getData() {
        return material;
    }

    @Override
    void initView(Context context) {
        // The layout is inflated without a parent and added to this view by hand. ButterKnife
        // binds the fields against that inflated tree, so the fields are usable only after this
        // call.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_five_new, null);
        ButterKnife.bind(this, view);

        addView(view);
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }

    @Override
    public void onClick(View v) {
        // The two buttons form an exclusive toggle: selecting one clears the other, and pressing
        // the selected one again resets the answer to "". For example, with right selected,
        // pressing wrong turns right off, turns wrong on and stores "2".
        switch (v.getId()){
            case R.id.btn_right:
                if(!btnRight.isSelected()){
                    btnRight.setSelected(true);
                    btnWrong.setSelected(false);
                    answerBean.setTopicAnswer("1");
                }else {
                    btnRight.setSelected(false);
                    answerBean.setTopicAnswer("");
                }
                break;
            case R.id.btn_wrong:
                if(!btnWrong.isSelected()){
                    btnWrong.setSelected(true);
                    btnRight.setSelected(false);
                    answerBean.setTopicAnswer("2");
                }else {
                    btnWrong.setSelected(false);
                    answerBean.setTopicAnswer("");
                }
                break;
        }
    }

    public void setData(StudyBean studyBean, boolean isHave4, MaterialAnswer material, String stage_id, boolean isClick) {
        this.material = material;
        // With isClick false no listener is attached and both buttons become unclickable, so the
        // view is read-only. The selection restored below still shows.
        if(isClick){
            btnRight.setOnClickListener(this);
            btnWrong.setOnClickListener(this);
        }else {
            btnRight.setClickable(false);
            btnWrong.setClickable(false);
        }

        // Requires a non-empty word list; only its first entry is displayed.
        StudyBean.WordListBean word = studyBean.getWord_list().get(0);

        // isHave4 switches the word to the bundled asset font at a size of 25 sp.
        if(isHave4){
            Typeface type = Typeface.createFromAsset(mContext.getAssets(),"chinlabfont.ttf");
            tvModel5.setTypeface(type);
            tvModel5.setTextSize(25);
        }

        answer = this.material.getAnswer();
        // With no saved answer, one blank bean is created and the list is attached to the material
        // with its hsk type and material id. lgmt_testid is preferred over lgmt_id whenever it is
        // non-null.
        if(answer == null || answer.size() <= 0){
            answer = new ArrayList<AnswerBean>();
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
        }else {
            // With a saved answer, the selection is restored from its value. Any value other than
            // "1" or "2", including "", leaves both buttons unselected. getTopicAnswer must be
            // non-null here.
            answerBean = answer.get(0);
            if(answerBean.getTopicAnswer().equals("1")){
                btnRight.setSelected(true);
            }else if(answerBean.getTopicAnswer().equals("2")){
                btnWrong.setSelected(true);
            }
        }

        tvModel5.setText(word.getWord());

        // Only the first picture is used. If the file already exists under corpusDir/stage_id/,
        // Glide loads it with rounded corners and skips both its memory and disk caches. Otherwise
        // the name and the same directory go to the inherited setPic.
        if (studyBean.getPicture_list() != null) {
            StudyBean.PictureListBean pic = studyBean.getPicture_list().get(0);
            String name = pic.getName();

            File file = new File(AppConstants.corpusDir + stage_id + "/" + name);
            if (file.exists()) {
                file = new File(AppConstants.corpusDir + stage_id + "/" + name);
                RequestOptions options = new RequestOptions()
                        .optionalCenterCrop().placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideRoundTransform(mContext, 10))
                        .priority(Priority.HIGH);

                Glide.with(mContext).load(file).apply(options).into(ivModel5);
            } else {
                setPic(ivModel5, AppConstants.corpusDir + stage_id + "/", pic.getName());
            }
        }
    }
}
