/*
 * Presents a fill-in-the-blank item with a custom on-screen keyboard. It shows the sentence with
 * its "$" blank as underscores, its pinyin, an edit field and three candidate words, one being the
 * correct answer. setData() must run first: it fills the texts and candidates, restores or creates
 * the answer entry in the MaterialAnswer, and attaches the keyboard with its show/hide scrolling.
 * Tapping a candidate copies it into the edit field, and getData() copies the trimmed text into
 * the stored entry.
 */
package com.veltavel.chinlab.widget;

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
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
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
import com.veltavel.chinlab.utils.ViewAnimations;
import com.veltavel.chinlab.utils.DensityUtil;
import com.veltavel.chinlab.utils.SoundLoader;
import com.veltavel.chinlab.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ModelView13 extends LinearLayout {
    @BindView(R.id.tv_model13_left)
    TextView tvModel13Left;
    @BindView(R.id.edit_view)
    EditView editView;

    @BindView(R.id.tv_hao)
    TextView tvHao;
    @BindView(R.id.tv_hao1)
    TextView tvHao1;
    @BindView(R.id.tv_hao2)
    TextView tvHao2;
    @BindView(R.id.ll_up)
    RelativeLayout llUp;
    @BindView(R.id.keyboard_view)
    SKeyboardView keyboardView;
    @BindView(R.id.ll_keyboard)
    LinearLayout llKeyboard;

    private Activity mContext = null;
    private boolean isTest;
    private AnswerBean answerBean;
    private List<AnswerBean> answer;
    private MaterialAnswer material;
    /**
     * Overlap in pixels between the bottom of editView and the top of the keyboard, measured in
     * onShow(). onHide() reads it to scroll back by the same amount.
     */
    private int height = 0;
    private View mView = null;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    @BindView(R.id.ll_guan)
    RelativeLayout ll_guan;
    @BindView(R.id.tv_chinapricatice_pinyin)
    TextView tv_chinapricatice_pinyin;
    @BindView(R.id.tv_keyboardtishi)
    TextView tv_keyboardtishi;

    private Animation.AnimationListener wordViewAnimListener = null;
    long durationMillis = 1000;// 动画播放时间
    long delayMillis = 0;// 延迟时间
    private Animation chooseViewAnimation = null;

    public ModelView13(Context context) {
        super(context);
        initViews(context);
    }

    public ModelView13(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    private void checkResult(TextView view, boolean isRight, int rightKeyId) {
        if (isRight) {
            SoundLoader.loadSound(mContext, R.raw.right);
            ViewAnimations.playScaleAnimation(mContext, view);
        } else {
            SoundLoader.loadSound(mContext, R.raw.wrong);
            ViewAnimations.playShakeAnimation(mContext, view);
        }
    }
    private void initEvent() {

        editView.setOnKeyboardListener(new EditView.OnKeyboardListener() {

            @Override
            public void onShow() { //当键盘弹起时被调用
                // Measuring inside a post runs it from ll_guan's message queue after the current
                // event has been handled.
                ll_guan.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        editView.getLocationOnScreen(location);
                        // Keyboard top is screen height minus keyboard height. E.g. screen 1920 px
                        // and keyboard 600 px give a top of 1320; editView at y 1200 with height
                        // 200 ends at 1400, so height = 80 and the content scrolls up 80 px plus
                        // 80 dp. A negative value scrolls a fixed 30 dp, and zero scrolls nothing.
                        height = location[1] + editView.getHeight() -
                                (ScreenUtil.getScreenHeight(mContext) - keyboardView.getHeight());

                        if (height > 0) {
                            ll_guan.scrollBy(0, height + DensityUtil.dpToPx(mContext, 80));
                        } else if (height < 0) {
                            ll_guan.scrollBy(0, DensityUtil.dpToPx(mContext, 30));

                        }
                    }
                });

            }

            @Override
            public void onHide(final boolean b) { //当键盘关闭时被调用(参数为true表示点击完成按钮关闭)
                // Reverses exactly the scroll made in onShow(), using the same height, so height
                // must not change between show and hide. The 80 dp and 30 dp amounts must stay in
                // step with onShow().
                if (height > 0 ) {
                    ll_guan.scrollBy(0, -(height + DensityUtil.dpToPx(mContext, 80)));

                } else {
                    if (height < 0) {
                        ll_guan.scrollBy(0, -DensityUtil.dpToPx(mContext, 30));
                    }
                }
                if (b) {
                    Log.i("", "你点击了完成按钮");

                }
            }

            @Override
            public void onPress(int num) { //当键盘按键被按下时被调用

            }
        });
    }
    private void initViews(Context context) {
        // The context is cast to Activity, so the widget can only be created with an Activity
        // context.
        mContext = (Activity) context;
        mView = LayoutInflater.from(context).inflate(R.layout.layout_model_thirteen, null);
        ButterKnife.bind(this, mView);
        addView(mView);
    }
    /**
     * Returns all three candidates to a transparent background and black text.
     */
    private void keyboardViewReset() {
        tvHao.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvHao1.setBackgroundColor(getResources().getColor(R.color.transparent));
        tvHao2.setBackgroundColor(getResources().getColor(R.color.transparent));

        tvHao.setTextColor(getResources().getColor(R.color.black));
        tvHao1.setTextColor(getResources().getColor(R.color.black));
        tvHao2.setTextColor(getResources().getColor(R.color.black));
    }
    /**
     * Makes the view visible and scales it from zero to full size about its centre, returning the
     * animation so addAnimation() can start it again.
     */
    private Animation scaleIn(final View view, long duration, long delay, Animation.AnimationListener listener) {
        ScaleAnimation scale = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration);
        scale.setStartOffset(delay);
        view.setVisibility(VISIBLE);
        view.startAnimation(scale);
        scale.setAnimationListener(listener);
        return scale;
    }

    /**
     * keyboardtext is the expected text. llUp is shown only while the edit text equals it exactly.
     */
    private void setEditListener(final String keyboardtext) {
        editView.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus wipes any earlier entry and goes back to text size 16 for typing,
                // unlike the 40 set after a candidate tap.
                if (hasFocus) {
                    editView.getText().clear();
                    editView.setTextSize(16.0f);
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
                // Runs after every change, including setText() from a candidate tap, and mirrors
                // the text into tv_keyboardtishi.
                tv_keyboardtishi.setText(editView.getText().toString());
                if (editView.getText().toString().equals(keyboardtext)) {
                    llUp.setVisibility(VISIBLE);
                } else {
                    llUp.setVisibility(GONE);
                }
            }
        });
    }
    private void setSubView() {
        editView.setEditView(llKeyboard, keyboardView, false);
    }
    private void startTask(float taskTime, AnimationDrawable animation) {
        if (animation == null) {
            return;
        }
        new Timer().schedule(new TimerTask() {
            public void run() {
                animation.stop();
            }
        }, (int) (taskTime * 1000));
    }


    public void addAnimation() {
        if (rl_contstrction_parient != null) {
            wordViewAnimListener = new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            };
            chooseViewAnimation = scaleIn(rl_contstrction_parient, durationMillis, delayMillis, wordViewAnimListener);
            // The posted runnable starts the same animation again after the current pass finishes.
            rl_contstrction_parient.post(new Runnable() {

                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }

    /**
     * Does nothing if editView is not bound or the keyboard is already hidden.
     */
    public void closeKeyboard() { //关闭键盘
        if (editView != null) {
            if(editView.isShow()){
                editView.hide(true);
            }
        }
    }

    /**
     * Writes the trimmed edit text into answerBean, which is entry 0 of material's answer list, so
     * the returned material carries it. setData() must have run first, or answerBean is null.
     */
    public MaterialAnswer getData() {
        String content = editView.getText().toString().trim();
        answerBean.setTopicAnswer(content);
        return material;
    }

    public int getResource(String imageName) {
        Context ctx = mContext.getBaseContext();
        int resId = getResources().getIdentifier(imageName, "drawable", ctx.getPackageName());
        return resId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //返回键监听
        // Back is consumed only while the keyboard is showing, and it hides the keyboard.
        // Otherwise the event goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && editView.isShow()) {
            editView.hide(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
    @OnClick({R.id.tv_hao, R.id.tv_hao1, R.id.tv_hao2})
    public void onViewClicked(View view) {
        // Clears the candidate styling, puts the tapped candidate's text into editView and closes
        // the keyboard. The text size is then set to 40 for every case.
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
        editView.setTextSize(40.0f);
    }

    /**
     * 设置数据
     * @param studyBean
     * @param issupportchinlab  是否支持CHINLAB字体
     * @param material
     * @param isTest
     */
    public void setData(StudyBean studyBean, boolean issupportchinlab, MaterialAnswer material, boolean isTest) {
        this.material = material;
        this.isTest = isTest;
        // Issue text from issues module 0. It must contain "(" and ")" for the pinyin step below.
        String addIssue = studyBean.getIssues_module().get(0).getIssues();
        if (issupportchinlab == true){
            Typeface fontType = Typeface.createFromAsset(mContext.getAssets(),"chinlabfont.ttf");
            tvModel13Left.setTypeface(fontType);
            tvModel13Left.setTextSize(20);
        }
        String spell = "";
        // Candidates are filled only when an input method is given. spell then becomes the hint;
        // otherwise the hint is empty.
        if (studyBean.getIssues_module().get(0).getInput_method() != null) {
            spell = studyBean.getIssues_module().get(0).getInput_method().getSpell();
            String alternative = studyBean.getIssues_module().get(0).getInput_method().getAlternative();
            // alternative is split on single spaces and needs at least two parts, for indexes 0
            // and 1.
            String[] alternatives = alternative.split(" ");
            // 随机决定正确答案放在哪个候选位置
            long temp = System.currentTimeMillis() % 3;
            // temp 0 puts the answer in tvHao, 1 in tvHao1 and 2 in tvHao2, and the two
            // alternatives fill the other slots. E.g. a time ending in 1003 ms gives 1003 % 3 = 1,
            // so tvHao1 holds the answer.
            if (temp == 0) {
                tvHao1.setText(alternatives[0]);
                tvHao2.setText(alternatives[1]);
                tvHao.setText(studyBean.getIssues_module().get(0).getSubjective().get(0).getAnswer());
            } else if (temp == 1) {
                tvHao.setText(alternatives[0]);
                tvHao2.setText(alternatives[1]);
                tvHao1.setText(studyBean.getIssues_module().get(0).getSubjective().get(0).getAnswer());
            } else {
                tvHao1.setText(alternatives[0]);
                tvHao.setText(alternatives[1]);
                tvHao2.setText(studyBean.getIssues_module().get(0).getSubjective().get(0).getAnswer());
            }

        }
        // Takes the text between the first "(" and the last ")". E.g. "你$吗(nǐ _ ma)" gives "nǐ _
        // ma". Without both brackets, substring throws.
        String pinyin = addIssue.substring(addIssue.indexOf("(") + 1, addIssue.lastIndexOf(")"));
        tv_chinapricatice_pinyin.setText(pinyin);
        // Every "$" becomes four underscores, and the bracketed pinyin stays in this text.
        String lefttext = addIssue.replace("$", "____");
        tvModel13Left.setText(lefttext);
        editView.setHint(spell);
        keyboardViewReset();
        keyboardView.setCurrentKeyboard(1);
        // A saved answer is shown in editView. Otherwise an empty entry is created and stored,
        // along with hsk_type and an id that takes lgmt_testid before lgmt_id.
        answer = material.getAnswer();
        if (answer != null && answer.size() > 0) {
            answerBean = answer.get(0);
            editView.setText(answerBean.getTopicAnswer());

        } else {
            answer = new ArrayList<>();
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
        }

        // The keyboard and its show/hide listener are attached on every setData() call, in test
        // mode or not.
        setSubView();
        initEvent();
        if (isTest) {
            // spell stays "" when there is no input method. In that case llUp shows only while the
            // text is empty.
            setEditListener(spell);

            // In test mode, a tap on the content container hides the keyboard if it is showing.
            rl_contstrction_parient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editView.isShow()) {
                        editView.hide(true);
                    }
                }
            });
        }
    }
}
