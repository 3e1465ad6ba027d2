/*
 * Shows a sentence and a question for a right-or-wrong exercise and stores the learner's choice in
 * a MaterialAnswer. setData must run first. It fills in the text, then either reuses the first
 * AnswerBean already in the material and restores the matching button, or creates a new AnswerBean
 * and attaches it along with the type and material id. The view keeps that same AnswerBean in a
 * field. So onClick writes the choice straight into the list the material holds, and getData
 * returns the material with the choice already in it. Clicks are wired only when setData is told
 * it is a test.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

public class ModelView12 extends LinearLayout implements View.OnClickListener{

    private Context mContext;
    @BindView(R.id.tv_model12)
    TextView tvModel12;
    @BindView(R.id.tv_model12_question)
    TextView tvModel12Question;
    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.btn_wrong)
    ImageView btnWrong;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    /**
     * Same object as the first entry of answer, so writing "1", "2" or "" here changes what the
     * material reports.
     */
    private AnswerBean answerBean;
    private boolean isTest;

    public ModelView12(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public ModelView12(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }


    /**
     * 填充布局
     */
    private void initView(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_model_twelve_new, null);
        ButterKnife.bind(this, view);
        addView(view);

    }

    public MaterialAnswer getData() {
        return material;
    }

    /**
     * 对/错的点击事件的答案的设置
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                // Tapping an unselected button selects it and clears the other, so at most one
                // button is selected at a time. Tapping a selected button again clears the answer
                // back to the empty string.
                if (!btnRight.isSelected()) {
                    btnRight.setSelected(true);
                    btnWrong.setSelected(false);
                    answerBean.setTopicAnswer("1");
                } else {
                    btnRight.setSelected(false);
                    answerBean.setTopicAnswer("");
                }
                break;
            case R.id.btn_wrong:
                if (!btnWrong.isSelected()) {
                    btnWrong.setSelected(true);
                    btnRight.setSelected(false);
                    answerBean.setTopicAnswer("2");
                } else {
                    btnWrong.setSelected(false);
                    answerBean.setTopicAnswer("");
                }
                break;
        }
    }

    /**
     * 设置数据
     */
    public void setData(StudyBean studyBean, boolean isLargeFont, MaterialAnswer material, boolean test) {
        //对ModelView中的成员变量materialAnswer进行赋值
        this.material = material;
        //对成员变量isTest进行赋值
        this.isTest = test;

        // Outside a test the buttons take no clicks and only show a stored answer.
        if (test) {
            //如果test为TRUE,对对和错进行点击事件的注册,为点击点击事件做准备
            btnRight.setOnClickListener(this);
            btnWrong.setOnClickListener(this);

        }
        // Only the first sentence and the first issue are shown, so both lists must be non-empty
        // or get(0) throws.
        StudyBean.SentenceListBean sentenceListBean = studyBean.getSentence_list().get(0);
        //大字体
        if (isLargeFont) {
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel12.setTypeface(typeface);
            // setTextSize(float) takes scaled pixels, so 20 follows the user's font-scale setting.
            tvModel12.setTextSize(20);
            tvModel12Question.setTypeface(typeface);
            tvModel12Question.setTextSize(20);
        }
        tvModel12.setText(sentenceListBean.getSentence());
        tvModel12Question.setText(studyBean.getIssues_module().get(0).getIssues());
        answer = material.getAnswer();
        //materialAnswer对象已有answer时,在数据填充完成后进行回显
        if (answer != null && answer.size() > 0) {
            answerBean =  answer.get(0);
            // Any other stored value, such as the empty string, leaves both buttons unselected.
            if (answerBean.getTopicAnswer().equals("1")) {
                btnRight.setSelected(true);
            } else if (answerBean.getTopicAnswer().equals("2")) {
                btnWrong.setSelected(true);
            }
        } else {
            //当前没有答案,则创建新的answer保存在materialAnswer中
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            material.setAnswer(answer);
            material.setHsk_type(studyBean.getHsk_type());
            // The test id wins when present; lgmt_id is used only when getLgmt_testid() returns
            // null.
            if (studyBean.getLgmt_testid() != null)
                material.setMaterial_id(studyBean.getLgmt_testid());
            else
                material.setMaterial_id(studyBean.getLgmt_id());
        }
    }
}
