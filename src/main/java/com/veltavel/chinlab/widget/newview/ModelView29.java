/*
 * Shows a writing task built around a picture: an image, a text box and a "typed/target" character
 * counter. setData shows the first listed picture, loading the file through Glide when it is
 * already in the stage's corpus folder and handing off to setPic otherwise. It then ties the view
 * to a MaterialAnswer whose first AnswerBean holds the text, creating a blank one or restoring
 * saved text. afterTextChanged caps input at 1.2 times the word count and updates the counter.
 * getData writes the trimmed text back and returns the material, so it must follow setData.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class ModelView29 extends BaseModelView implements TextWatcher {


    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.et_model29)
    EditText et_model29;
    @BindView(R.id.iv_model29)
    ImageView ivModel29;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    private MaterialAnswer material;
    private AnswerBean answerBean;
    private List<AnswerBean> answer;
    /**
     * Character cap derived from the word count (50 gives 60). It is 0 until setData sets it.
     */
    private int maxNum;

    public ModelView29(Context context) {
        super(context);
    }

    public ModelView29(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_twentynine_new, null);
        ButterKnife.bind(this, view);
        et_model29.addTextChangedListener(this);
        this.addView(view);

    }

    /**
     * Target count as given by the first issues module, shown after the slash in tvLeft.
     */
    private String word_count;
    public void setData(StudyBean studyBean, boolean useChinlabFont, MaterialAnswer material, boolean isenable,String stageIds){
        this.material=material;
        if (!isenable)
            et_model29.setEnabled(false);
        answer=material.getAnswer();
        if (answer==null){
            answer=new ArrayList<>();
        }
        // Only the first picture is used, and a non-null but empty list throws here. The path is
        // corpusDir, then stageIds, then the picture name.
        if (studyBean.getPicture_list()!=null){
            StudyBean.PictureListBean pictureListBean=studyBean.getPicture_list().get(0);
            String picName=pictureListBean.getName();
            File imagePath=new File(AppConstants.corpusDir+stageIds+"/"+picName);
            if (imagePath.exists()){
                File imageFile=new File(AppConstants.corpusDir+stageIds+"/"+picName);
                // Glide loads the local file with a default_image placeholder, centre crop,
                // rounded corners of radius 10 and high priority, and with both memory and disk
                // caching turned off.
                RequestOptions ro= new RequestOptions().centerCrop().placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideRoundTransform(mContext,10))
                        .priority(Priority.HIGH);
                Glide.with(mContext).load(imageFile).apply(ro).into(ivModel29);
            }else setPic(ivModel29, AppConstants.corpusDir+stageIds+"/",pictureListBean.getName());
        }
        word_count=studyBean.getIssues_module().get(0).getWord_count();
        maxNum=(int)( Integer.parseInt(studyBean.getIssues_module().get(0).getWord_count())*1.2f);
        tvLeft.setText("0/"+word_count);
        // With an empty list, one blank AnswerBean is created and the material gets the HSK type
        // and an id, preferring lgmt_testid over lgmt_id. Otherwise the first saved answer is
        // reused.
        if (answer.size()==0){
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            material.setAnswer(answer);
            material.setHsk_type(studyBean.getHsk_type());
            if (studyBean.getLgmt_testid() != null) {
                material.setMaterial_id(studyBean.getLgmt_testid());
            } else {
                material.setMaterial_id(studyBean.getLgmt_id());
            }
        }else {
            this.answerBean=answer.get(0);
            et_model29.setText(answerBean.getTopicAnswer());
            tvLeft.setText(answerBean.getTopicAnswer().length()+"/"+word_count);
        }
        // Tapping the back area hides the soft keyboard.
        rl_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE );
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * Mutates and returns the same MaterialAnswer that setData received.
     */
    public MaterialAnswer getData(){
        answerBean.setTopicAnswer(et_model29.getText().toString().trim());
        return material;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Truncates anything past maxNum, which triggers one more callback that finds the text
        // within the limit. The counter shows the trimmed length.
        if (s.length()>maxNum)
            s.delete(maxNum, s.length());
        tvLeft.setText(et_model29.getText().toString().trim().length()+"/"+word_count);
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }
}
