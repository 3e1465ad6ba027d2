/*
 * Edits a free-text answer, showing a live length counter and a cap of 1.2 times the required word
 * count. The text lives in the first AnswerBean of the caller's MaterialAnswer. getData and the
 * add button both copy the trimmed text into that bean, and the button then passes the material to
 * the AnswerListener. Outside test mode the saved answer is shown read-only. setData must run
 * before getData or onClick, because both use answerBean.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.AnswerListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

public class ModelView34_2 extends BaseModelView implements TextWatcher, View.OnClickListener {
    @BindView(R.id.btn_add)
    ImageButton btnAdd;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.et_model34)
    EditText etModel34;

    private AnswerListener lisener;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    /**
     * Kept as the raw string from the question and shown as the counter's denominator.
     */
    private String word_count;
    /**
     * Stays 0 until setData parses it; while 0, afterTextChanged deletes any text that is set.
     */
    private int maxNum;

    public ModelView34_2(Context context) {
        super(context);
    }

    public ModelView34_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }

    public MaterialAnswer getData() {
        // The text is trimmed before it is stored, so surrounding spaces are never saved.
        answerBean.setTopicAnswer(etModel34.getText().toString().trim());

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
        // Excess characters are cut in place. With word_count "100", maxNum is 120, and a
        // 130-character paste keeps the first 120.
        if (s.length() > maxNum) {
            s.delete(maxNum,s.length());
        }
        // The counter shows the trimmed length, so it can be smaller than the length the cap
        // checks.
        int len = etModel34.getText().toString().trim().length();
        tvLeft.setText(len + "/" + word_count);

    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_thirtyfour_two_new, null);
        ButterKnife.bind(this, view);
        etModel34.addTextChangedListener(this);
        btnAdd.setOnClickListener(this);
        addView(view);
    }

    public void setData(MaterialAnswer material,StudyBean bean, boolean isTest) {
        this.material = material;
        if (this.material.getAnswer()==null){
            this.material.setAnswer(answer);
        }
        // The same list object is shared with the material, so changes to answerBean show up in
        // it.
        answer = this.material.getAnswer();
        if (answer != null && answer.size() != 0) {
            answerBean = answer.get(0);
            // maxNum may still be 0 here, so this text can be wiped by afterTextChanged; it is set
            // again below.
            etModel34.setText(answerBean.getTopicAnswer());
        } else {
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer = new ArrayList<>();
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(bean.getHsk_type());
            this.material.setMaterial_id(bean.getLgmt_testid() != null ? bean.getLgmt_testid() : bean.getLgmt_id());
        }
        word_count = bean.getIssues_module().get(0).getWord_count();
        // The cap is truncated after multiplying: "45" gives 54 and "7" gives 8. A non-numeric
        // count makes parseInt throw NumberFormatException.
        maxNum = (int) (Integer.parseInt(bean.getIssues_module().get(0).getWord_count()) * 1.2f);
        // Outside test mode the editor and the add button are disabled, so the saved answer can
        // only be viewed.
        if (!isTest) {
            // Overwritten at once, because the setText below fires afterTextChanged, which writes
            // the trimmed length.
            tvLeft.setText(answerBean.getTopicAnswer().length() + "/" + word_count);
            etModel34.setText(answerBean.getTopicAnswer());
            etModel34.setEnabled(false);
            btnAdd.setEnabled(false);
        } else {
            // The saved answer is set again now that maxNum is known; afterTextChanged then
            // counts it.
            tvLeft.setText("0/" + word_count);
            etModel34.setText(answerBean.getTopicAnswer());
        }
    }

    public void setLisener(AnswerListener l) {
        lisener = l;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                // lisener must be set through setLisener before the first tap; onClick calls it
                // without a null check.
                final String et1 = etModel34.getText().toString().trim();
                answerBean.setTopicAnswer(et1);
                lisener.onAnswer(material);
                break;
        }
    }
}
