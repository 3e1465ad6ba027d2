/*
 * Shows a free-writing task: a non-scrolling three-column grid of word buttons, a text box and a
 * "typed/target" character counter. setData fills the grid from the study bean's word list and
 * ties the view to a MaterialAnswer whose first AnswerBean holds the text, creating a blank one
 * when the list is empty or restoring saved text otherwise. While the user types, afterTextChanged
 * caps the input and refreshes the counter. getData copies the trimmed text into that AnswerBean
 * and returns the material. setData uses the views bound in initView, and getData uses the
 * AnswerBean chosen in setData, so the calls must run in that order.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.MyCircleButtonAdapter;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

public class ModelView28 extends BaseModelView implements TextWatcher {
    @BindView(R.id.rv_model28)
    RecyclerView rvModel28;
    @BindView(R.id.et_model28)
    EditText etModel28;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    private AnswerBean answerBean;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    /**
     * Hard character cap, set in setData as the word count times 1.2, truncated (100 gives 120).
     * It stays 0 until setData runs.
     */
    private int maxNum;

    public ModelView28(Context context) {
        super(context);
    }
    public ModelView28(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_twentyeight_new, null);
        ButterKnife.bind(this, view);
        // The watcher is attached here, before setData, so restoring saved text with setText also
        // passes through afterTextChanged.
        etModel28.addTextChangedListener(this);
        this.addView(view);
        // Overriding canScrollVertically to return false stops the grid from scrolling vertically
        // on its own.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvModel28.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }

    /**
     * Target count kept as the raw string from the first issues module and shown after the slash
     * in tvLeft.
     */
    private String word_count;
    public void setData(StudyBean studyBean, boolean useChinlabFont,MaterialAnswer material,boolean isenable){
        this.material=material;
        // Nothing re-enables the box, so once a call passes false it stays disabled for later
        // calls on the same view.
        if (!isenable)
            etModel28.setEnabled(false);
        answer=material.getAnswer();
        if (answer==null){
            answer=new ArrayList<>();
        }
        word_count=studyBean.getIssues_module().get(0).getWord_count();
        tvLeft.setText("0/"+word_count);
        maxNum = (int) (Integer.parseInt(studyBean.getIssues_module().get(0).getWord_count())*1.2f);
        MyCircleButtonAdapter myCircleButtonAdapter=new MyCircleButtonAdapter(mContext,studyBean.getWord_list(),useChinlabFont);
        rvModel28.setAdapter(myCircleButtonAdapter);
        // With no saved answer, one blank AnswerBean is added and the material is stamped with the
        // HSK type and an id, taking lgmt_testid when present and lgmt_id otherwise. With saved
        // answers, only the first one is used.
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
            etModel28.setText(answerBean.getTopicAnswer());
            tvLeft.setText(answerBean.getTopicAnswer().length()+"/"+word_count);
        }
        // Tapping this area hides the soft keyboard for this view's window.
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
     * Updates the material passed to setData in place and returns that same object, not a copy.
     */
    public MaterialAnswer getData(){
        answerBean.setTopicAnswer(etModel28.getText().toString().trim());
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
        // Text past maxNum is cut off. The delete changes the Editable and fires this method once
        // more, and that run finds the text within the limit. The counter counts trimmed
        // characters, so "ab " shows 2.
        if (s.length()>maxNum)
            s.delete(maxNum, s.length());
        tvLeft.setText(etModel28.getText().toString().trim().length()+"/"+word_count);
    }


}
