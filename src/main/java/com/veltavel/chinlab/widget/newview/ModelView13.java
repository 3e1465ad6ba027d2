/*
 * Shows a fill-in-the-blank item: a question with its pinyin, an input field driven by a custom
 * keyboard, and three tappable candidate words, one of which is the correct answer. setData parses
 * the question and places the candidates in an order that depends on the clock. It then restores
 * or creates the AnswerBean in the MaterialAnswer and hooks up the keyboard and its scroll
 * handling. While the keyboard is shown the outer layout scrolls so the field stays visible, and
 * the scroll distance is kept in height so hiding can undo it. getData copies the trimmed field
 * text into the shared AnswerBean and returns the material.
 */
package com.veltavel.chinlab.widget.newview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.utils.DensityUtil;
import com.veltavel.chinlab.utils.ScreenUtil;
import com.veltavel.chinlab.widget.EditView;
import com.veltavel.chinlab.widget.SKeyboardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ModelView13 extends LinearLayout {


    /**
     * Holds the constructor's context cast to Activity; a context that is not an Activity makes
     * the cast in initViews throw.
     */
    private Activity mContext = null;
    @BindView(R.id.tv_hao)
    TextView tvHao;
    @BindView(R.id.edit_view)
    EditView editView;
    @BindView(R.id.tv_hao1)
    TextView tvHao1;
    @BindView(R.id.tv_keyboardtishi)
    TextView tv_keyboardtishi;
    @BindView(R.id.tv_hao2)
    TextView tvHao2;
    @BindView(R.id.tv_chinapricatice_pinyin)
    TextView tv_chinapricatice_pinyin;
    @BindView(R.id.ll_up)
    RelativeLayout llUp;
    @BindView(R.id.ll_guan)
    RelativeLayout ll_guan;
    @BindView(R.id.keyboard_view)
    SKeyboardView keyboardView;
    @BindView(R.id.ll_keyboard)
    LinearLayout llKeyboard;
    @BindView(R.id.tv_model13_left)
    TextView tvModel13Left;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    private View mView = null;
    /**
     * Overlap in pixels, set when the keyboard shows and read again when it hides, so the two
     * scrolls cancel out.
     */
    private int height = 0;

    public ModelView13(Context context) {
        super(context);
        initViews(context);
    }

    public ModelView13(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    private void initEvent() {
        editView.setOnKeyboardListener(new EditView.OnKeyboardListener() {
            @Override
            public void onShow() {
                // Posted so the measuring runs on a later pass of the message loop, after the
                // keyboard has been laid out.
                ll_guan.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        editView.getLocationOnScreen(location);
                        // Field bottom minus the top of the keyboard. For example, field top 1500
                        // and height 100 on a 1920 screen with a 600 keyboard gives 1600 - 1320 =
                        // 280, so the field is covered by 280 pixels.
                        height = location[1] + editView.getHeight() - (ScreenUtil.getScreenHeight(mContext) - keyboardView.getHeight());
                        // A covered field scrolls by the overlap plus an 80dp margin, an uncovered
                        // one by a fixed 30dp, and exactly 0 leaves the layout where it is.
                        if (height > 0) {
                            //输入框被键盘遮挡
                            ll_guan.scrollBy(0,   height+DensityUtil.dpToPx(mContext,80));
                        } else if (height < 0) {
                            ll_guan.scrollBy(0, DensityUtil.dpToPx(mContext,30));
                        }
                    }
                });
            }

            @Override
            public void onPress(int primaryCode) {

            }

            @Override
            public void onHide(boolean isForce) {
               // Undoes whichever scroll onShow made, using the same stored height.
               if(height>0){
                   ll_guan.scrollBy(0,  -(height+DensityUtil.dpToPx(mContext,80)));
               }else if(height<0){
                   ll_guan.scrollBy(0,  -(DensityUtil.dpToPx(mContext,30)));
               }
                if (isForce) {
                    Log.i("", "你点击了完成按钮");
                }
            }
        });
    }


    private void initViews(Context context) {
        mContext = (Activity) context;
        mView = LayoutInflater.from(context).inflate(R.layout.layout_model_thirteen_new, null);
        ButterKnife.bind(this, mView);
        addView(mView);
    }


    /**
     * The hint is the pinyin key passed from setData; typing exactly that string shows llUp.
     */
    private void setEditListener(final String hint) {
        editView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    // Every gain of focus wipes the field, including a candidate picked earlier.
                    // It also resets the size to 16 from the 40 set after a pick.
                    editView.getText().clear();
                    editView.setTextSize(16);
                }
            }
        });


        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the field text into the tip view on every change.
                tv_keyboardtishi.setText(editView.getText().toString());
                if(editView.getText().toString().equals(hint)){
                    llUp.setVisibility(View.VISIBLE);
                }else{
                    llUp.setVisibility(View.GONE);
                }
            }
        });
    }


    private void setSubView() {
        //设置自定义键盘
        editView.setEditView(llKeyboard, keyboardView, false);
    }

    /**
     * Stops the animation on a Timer thread after duration seconds; for example 1.5 becomes 1500
     * ms. A null animation schedules nothing.
     */
    private void startTask(float duration, final AnimationDrawable animationDrawable) {
        if (animationDrawable == null) return;
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                animationDrawable.stop();
            }
        }, (int) (duration * 1000));
    }

    public void closeKeyboard() {
        // The null check lets this run after unbind has cleared editView.
        if (editView != null && editView.isShow()) {
            //隐藏键盘
            editView.hide(true);

        }
    }

    public MaterialAnswer getData() {
        //得到填写的答案
        String answerText = editView.getText().toString().trim();
        // answerBean is the object inside the material's answer list, so this write shows up in
        // the returned material. setData must have run first.
        answerBean.setTopicAnswer(answerText);
        return material;
    }

    //按名称查找drawable资源id
    public int getResource(String imageName) {
        // Resolves the name among drawables of the package of the Activity's base context.
        Context ctx = mContext.getBaseContext();
        int resId = getResources().getIdentifier(imageName, "drawable", ctx.getPackageName());
        //如果没有在"drawable"下找到imageName,将会返回0
        return resId;
    }

    /**
     * 点击返回时，键盘显示则先隐藏键盘
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed only to close an open keyboard; otherwise it goes to the default
            // handling.
            if (editView.isShow()) {
                editView.hide(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 键盘重置
     */
    private void keyboardViewReset() {
        tvHao.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvHao1.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvHao2.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvHao.setTextColor(getResources().getColor(R.color.black));
        tvHao1.setTextColor(getResources().getColor(R.color.black));
        tvHao2.setTextColor(getResources().getColor(R.color.black));
    }

    @OnClick({R.id.tv_hao, R.id.tv_hao1, R.id.tv_hao2})
    public void onViewClicked(View view) {
        // Clears every candidate's highlight before filling the field with the tapped word.
        keyboardViewReset();
        switch (view.getId()) {
            case R.id.tv_hao:
                editView.setText(tvHao.getText().toString());
                closeKeyboard();
                break;
            case R.id.tv_hao1:
                editView.setText(tvHao1.getText().toString());
                closeKeyboard();
                break;
            case R.id.tv_hao2:
                editView.setText(tvHao2.getText().toString());
                closeKeyboard();
                break;
        }

        // A picked candidate is shown at size 40, larger than the 16 used while typing.
        editView.setTextSize(40);

    }

    /**
     * 不可编辑状态下传入false
     */
    public void setData(StudyBean studyBean, final boolean isLargeFont, MaterialAnswer material, boolean isEdit) {

        this.material = material;
        // Only the first issue is used, so issues_module must be non-empty.
        String issues = studyBean.getIssues_module().get(0).getIssues();
        if (isLargeFont) {
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel13Left.setTypeface(typeface);
            tvModel13Left.setTextSize(20);
        }
        String hintPinyin = "";
        if (studyBean.getIssues_module().get(0).getInput_method() != null) {
            hintPinyin = studyBean.getIssues_module().get(0).getInput_method().getSpell();
            // spell是key拼音，alternative是备选的汉字
            String alternativeWord = studyBean.getIssues_module().get(0).getInput_method().getAlternative();
            // Needs at least two space-separated words, since both alternatives[0] and
            // alternatives[1] are read.
            String[] alternatives = alternativeWord.split(" ");
            //在插入的时候，让3个词语的顺序显得随机
            long t = System.currentTimeMillis() % 3;
            if (t == 0) {
                tvHao1.setText(alternatives[0]);
                tvHao2.setText(alternatives[1]);
                tvHao.setText(studyBean.getIssues_module().get(0).getSubjective().get(0).getAnswer());
            } else if (t == 1) {
                tvHao.setText(alternatives[0]);
                tvHao2.setText(alternatives[1]);
                tvHao1.setText(studyBean.getIssues_module().get(0).getSubjective().get(0).getAnswer());
            } else {
                tvHao1.setText(alternatives[0]);
                tvHao.setText(alternatives[1]);
                tvHao2.setText(studyBean.getIssues_module().get(0).getSubjective().get(0).getAnswer());
            }
        }
        // 拼音
        String questionPinyin = issues.substring(issues.indexOf("(") + 1, issues.lastIndexOf(")"));
        tv_chinapricatice_pinyin.setText(questionPinyin);
        // 题面
        String questionTitle = issues.replace("$", "____");
        tvModel13Left.setText(questionTitle);
        // 设置hint
        editView.setHint(hintPinyin);
        // 初始化键盘状态
        keyboardViewReset();
        keyboardView.setCurrentKeyboard(1);

        //materialAnswer对象已有answer时,在数据填充完成后进行回显
        answer = material.getAnswer();
        // A restored answer is put back into the field as plain text.
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            editView.setText(answerBean.getTopicAnswer());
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


        //设置键盘
        setSubView();
        // The keyboard listener is set again on each setData call, replacing the previous one.
        initEvent();

        // When not editable, the field keeps any restored text but gets no input listener, and
        // tapping the background does nothing.
        if (isEdit) {

            //可编辑状态下监听输入
            setEditListener(hintPinyin);

            //点击空白处隐藏键盘
            rl_contstrction_parient.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editView.isShow()) {
                        //隐藏键盘
                        editView.hide(true);
                    }
                }
            });
        }
    }
}
