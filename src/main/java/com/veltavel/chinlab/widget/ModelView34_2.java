/*
 * Holds a free-text answer for a writing task: an edit box capped at 1.2 times the required word
 * count, a counter showing current length over that count, and a submit button. setData binds a
 * MaterialAnswer, makes sure it has one AnswerBean and a material id, and loads any saved text.
 * afterTextChanged then cuts overlong input and refreshes the counter on each edit. getData and
 * the button both copy the trimmed text into that AnswerBean, which sits in the material's own
 * answer list, so the returned or reported material carries it. setLisener must be called before
 * the button is tapped.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

/*
 * 写回答
 * */
public class ModelView34_2 extends BaseModelView implements TextWatcher, View.OnClickListener {
    /**
     * The material passed to setData; its answer list holds answerBean as the first entry.
     */
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    /**
     * Highest character count allowed in the edit box; it stays 0 until setData computes it.
     */
    private int maxNum;
    private AnswerListener lisener;

    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.et_model34)
    EditText etModel34;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    /**
     * Required count as given by the first issue module, shown after the slash in the counter.
     */
    private String word_count;
    /**
     * 控件从无到有的动画监听器.
     */
    private Animation.AnimationListener wordViewAnimListener = null;
    /**
     * 动画显示持续时间.
     */
    long durationMillis = 1000;
    /**
     * 动画延迟时间.
     */
    long delayMillis = 0;
    /**
     * 从 0倍 到 1倍的放大动画.
     */
    private Animation chooseViewAnimation = null;
    public ModelView34_2(Context context) {
        super(context);
    }

    public ModelView34_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_thirtyfour_two, null);
        ButterKnife.bind(this, view);

        etModel34.addTextChangedListener(this);
        btnAdd.setOnClickListener(this);

        addView(view);
    }

    public void setData(MaterialAnswer material, StudyBean bean, boolean editable){
        this.material = material;

        // A material with no list is given the list kept from an earlier setData call; on the
        // first call that is still null, and the empty case below builds one.
        if (this.material.getAnswer()==null){
            this.material.setAnswer(answer);
        }
        answer = material.getAnswer();

        // With no saved answer, one empty AnswerBean is created and the material is stamped with
        // the bean's HSK type and id, preferring lgmt_testid and falling back to lgmt_id.
        if (answer == null || answer.size() == 0) {
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer = new ArrayList<>();
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(bean.getHsk_type());
            if (bean.getLgmt_testid() != null) {
                this.material.setMaterial_id(bean.getLgmt_testid());
            } else {
                this.material.setMaterial_id(bean.getLgmt_id());
            }
        }else {
            answerBean = answer.get(0);
            // On the first call maxNum is still 0, so the watcher deletes this text at once; the
            // setText calls below restore it once maxNum is set.
            etModel34.setText(answerBean.getTopicAnswer());
        }

        word_count = bean.getIssues_module().get(0).getWord_count();
        // 允许输入到字数要求的 1.2 倍
        maxNum = (int) (Integer.parseInt(bean.getIssues_module().get(0).getWord_count()) * 1.2f);

        if (!editable){
            // The untrimmed length written here is replaced right away, since the setText below
            // runs afterTextChanged, which shows the trimmed length.
            tvLeft.setText(answerBean.getTopicAnswer().length() + "/" + word_count);
            etModel34.setText(answerBean.getTopicAnswer());

        }else {
            // In editable mode the counter starts at "0/" plus the required count. The saved
            // answer is set again now that maxNum is known; afterTextChanged then counts it.
            tvLeft.setText("0/" + word_count);
            etModel34.setText(answerBean.getTopicAnswer());
        }
    }

    public MaterialAnswer getData(){
        // answerBean is the same object as the first entry of the material's answer list, so
        // updating it updates the returned material.
        answerBean.setTopicAnswer(etModel34.getText().toString().trim());
        return material;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_add:
                String answer = etModel34.getText().toString().trim();
                answerBean.setTopicAnswer(answer);
                // Needs setLisener to have been called before the tap.
                lisener.onAnswer(material);

                break;
        }
    }

    public void setLisener(AnswerListener lisener){
        this.lisener = lisener;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting from the Editable runs this callback again; the second pass finds the length
        // equal to maxNum and only refreshes the counter. With maxNum 120, pasting 130 characters
        // keeps the first 120.
        if (s.length() > maxNum) {
            s.delete(maxNum, s.length());
        }
        // The counter uses the length after whitespace is trimmed from both ends, so it can be
        // lower than the length the cap works on.
        tvLeft.setText(etModel34.getText().toString().trim().length() + "/" + word_count);
    }

    private void addAnimation() {
        if (null != rl_contstrction_parient) {
            wordViewAnimListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            };

            chooseViewAnimation = scaleIn(rl_contstrction_parient, durationMillis, delayMillis,
                    wordViewAnimListener);

            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }
    /**
     * Scales the view from 0 to 1 about its center over durationMillis after delayMillis, making
     * it visible first, starting it at once and returning it for a later restart.
     */
    private Animation scaleIn(View view, long durationMillis, long delayMillis,
                              Animation.AnimationListener listener) {
        Animation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(durationMillis);
        scaleAnim.setStartOffset(delayMillis);
        view.setVisibility(VISIBLE);
        view.startAnimation(scaleAnim);
        scaleAnim.setAnimationListener(listener);
        return scaleAnim; }
}
