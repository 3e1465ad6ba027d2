/*
 * Shows a letter-slot exercise: one empty slot per word option of the first issue module, filled
 * and cleared as option taps arrive through onTextClick. Each tap also appends or removes that
 * option's text, followed by a comma or full stop, in a running result line. setData must run
 * before getData or onTextClick, because it creates the slots, sets studyBean and binds answerBean
 * to the first entry of the material's answer list. getData writes the slot letters back into that
 * answer as one string.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.ButtonVerticalAdapter;
import com.veltavel.chinlab.listener.TextClickListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.widget.TextLineLayout;

import java.util.ArrayList;
import java.util.List;

public class ModelView21 extends BaseModelView implements TextClickListener {

    @BindView(R.id.rv_model21)
    RecyclerView rvModel21;
    @BindView(R.id.ll_model21)
    LinearLayout ll_model21;
    @BindView(R.id.tv_result)
    TextView tvResult;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    private ButtonVerticalAdapter buttonAdapter;
    /**
     * Slots in on-screen order; index i here is the position used when choosing the separator and
     * when rebuilding a saved answer character by character.
     */
    private List<TextLineLayout> textMap = new ArrayList<>();
    private StudyBean studyBean;
    private int nowPosition;
    /**
     * Running display text of the chosen options; it only changes by appending or by
     * String.replace and is never rebuilt from the slots.
     */
    private String resultText = "";
    private String separator;

    public ModelView21(Context context) {
        super(context);
    }

    public ModelView21(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requires setData first, since answerBean is null until then and this call would throw.
     * answerBean is the entry setData added to, or took from, the material's answer list.
     */
    public MaterialAnswer getData() {
        answerBean.setTopicAnswer(getStr());
        return material;
    }

    /**
     * Concatenates the text of every slot in slot order.
     */
    private String getStr() {
        String str = "";
        for (int i = 0; i < textMap.size(); i++) {
            str += textMap.get(i).getText();
        }
        return str;
    }

    @Override
    void initView(Context context) {
        // ButterKnife.bind must follow inflation, because the bound views live in this inflated
        // tree, which is then added to this view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_twentyone_new, null);
        ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvModel21.setLayoutManager(manager);
        addView(view);
    }

    public void setData(StudyBean studyBean, boolean isEn, MaterialAnswer answerStudy, boolean isAlready) {
        material = answerStudy;
        this.studyBean = studyBean;
        answer = material.getAnswer();
        if (answer == null) {
            answer = new ArrayList<>();
        }

        // One slot per word option, so a saved answer longer than the option count cannot be fully
        // placed.
        for (int i = 0; i < studyBean.getIssues_module().get(0).getWord_options().size(); i++) {
            TextLineLayout textLineLayout = new TextLineLayout(mContext);
            textLineLayout.setTextEmpty();
            ll_model21.addView(textLineLayout);
            textMap.add(textLineLayout);
        }

        // No saved answer: start an empty one and stamp the material with the HSK type and an id,
        // using the test id when it is present.
        if (answer.size() == 0) {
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
        } else {
            answerBean = answer.get(0);
            //初始化
            if (answerBean.getTopicAnswer() != null && !TextUtils.isEmpty(answerBean.getTopicAnswer())) {
                int i = 0;
                try {
                    while (i < answerBean.getTopicAnswer().length()) {
                        textMap.get(i).setText(answerBean.getTopicAnswer().substring(i, i + 1));
                        for (int j = 0; j < studyBean.getIssues_module().get(0).getWord_options().size(); j++) {
                            if (studyBean.getIssues_module().get(0).getWord_options().get(j).getLetter()
                                    .equals(answerBean.getTopicAnswer().substring(i, i + 1))) {
                                separator = i == studyBean.getIssues_module().get(0).getWord_options().size() - 1 ? "。" : "，";
                                resultText += studyBean.getIssues_module().get(0).getWord_options().get(j).getOptions() + separator;
                            }
                        }
                        i++;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvResult.setText(resultText);
            }
        }
        // The adapter gets the first answer and this view as its TextClickListener.
        buttonAdapter = new ButtonVerticalAdapter(mContext, this, studyBean.getIssues_module().get(0).getWord_options(), isEn, answer.get(0), isAlready);
        rvModel21.setAdapter(buttonAdapter);
    }
    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }
    @Override
    public void onTextClick(String text) {

    }

    /**
     * When isClick is true, letter goes into the first empty slot. When it is false, the first slot
     * holding letter is cleared. nowPosition keeps its old value when no slot matches.
     */
    @Override
    public void onTextClick(int position, boolean isClick, String letter) {
        if (isClick) {
            for (int i = 0; i < textMap.size(); i++) {
                TextLineLayout textLineLayout = textMap.get(i);
                if (textLineLayout.getText().isEmpty()) {
                    textLineLayout.setText(letter);
                    nowPosition = i;
                    break;
                }
            }
            // The separator follows the slot just filled: a full stop for the last slot, a comma
            // otherwise. If no slot was empty, nowPosition keeps its earlier value and the option
            // text is still appended.
            separator = nowPosition == studyBean.getIssues_module().get(0).getWord_options().size() - 1 ? "。" : "，";
            resultText += studyBean.getIssues_module().get(0).getWord_options().get(position).getOptions() + separator;
        } else {
            for (int i = 0; i < textMap.size(); i++) {
                TextLineLayout textLineLayout = textMap.get(i);
                if (textLineLayout.getText().equals(letter)) {
                    textLineLayout.setTextEmpty();
                    nowPosition = i;
                    break;
                }
            }
            separator = nowPosition == studyBean.getIssues_module().get(0).getWord_options().size() - 1 ? "。" : "，";
            // String.replace removes every occurrence of the option text joined with the separator
            // chosen from the cleared slot's index.
            resultText = resultText.replace(studyBean.getIssues_module().get(0).getWord_options().get(position).getOptions() + separator, "");

        }

        tvResult.setText(resultText);
    }
}
