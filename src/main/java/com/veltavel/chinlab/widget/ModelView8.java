/*
 * Shows a word-choice exercise: an image, a prompt split around a bracketed part, and three
 * candidate words, one of them the correct answer, that the learner picks or types into an
 * EditView with an on-screen keyboard. setData must run first, because it fills the views,
 * shuffles the candidates, and restores or creates the answer stored in the MaterialAnswer. When
 * needInit is true, setData also wires the keyboard and listeners through updateViewData. Clicking
 * a candidate copies it into the EditView and closes the keyboard. Showing the keyboard scrolls
 * rl_need up, and hiding it scrolls back by the same amount kept in the shared height field.
 * getData writes the typed text back into the stored answer and returns the same MaterialAnswer.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.DensityUtil;
import com.veltavel.chinlab.utils.ScreenUtil;
import com.veltavel.chinlab.utils.SoundLoader;
import com.veltavel.chinlab.utils.ViewAnimations;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 输入法选字组词
 */

public class ModelView8 extends BaseModelView {

    @BindView(R.id.iv_model8)
    ImageView iv_model8;

    @BindView(R.id.edit_view)
    EditView editView;
    @BindView(R.id.keyboard_view)
    SKeyboardView keyboardView;
    @BindView(R.id.tv_hao)
    TextView tvHao;
    @BindView(R.id.tv_hao1)
    TextView tvHao1;
    @BindView(R.id.tv_hao2)
    TextView tvHao2;

    @BindView(R.id.ll_keyboard)
    LinearLayout llKeyboard;
    /**
     * Answer list taken from the material in setData; after setData it always holds at least one
     * AnswerBean, whose first entry is the one edited.
     */
    private List<AnswerBean> answer;
    @BindView(R.id.ll_guan)
    LinearLayout ll_guan;


    /**
     * Plays the right or wrong sound on the given view, then a scale animation for a right answer
     * or a shake for a wrong one.
     */
    private void checkResult(TextView tv, boolean isAnswer, int rightKeyId) {
        if (isAnswer) {
            SoundLoader.loadSound(mContext, R.raw.right);
            ViewAnimations.playScaleAnimation( mContext , tv );
        } else {
            SoundLoader.loadSound(mContext, R.raw.wrong);
            ViewAnimations.playShakeAnimation(mContext , tv );
        }

    }



    /**
     * How far, in px, the EditView's bottom sits below the keyboard's top at the last show; onShow
     * writes it and onHide reads it to undo the scroll, and it is never left negative.
     */
    private int height = 0;

    private void initEvent() {

        // Keeps the EditView visible above the keyboard: onShow scrolls the content up and onHide
        // scrolls it back.
        editView.setOnKeyboardListener(new EditView.OnKeyboardListener() {
            @Override
            public void onPress(int keyCode) {

            }

            @Override
            public void onShow() {
                // Defers the measurement to a later pass on the UI thread so the screen positions
                // are read after the keyboard has just been shown.
                rl_need.post(new Runnable() {
                    @Override
                    public void run() {

                        int[] position = new int[2];
                        editView.getLocationOnScreen(position);

                        // Overlap is the field's bottom minus the keyboard's top (screen height
                        // minus keyboard height); for example bottom 1500, screen 1920 and
                        // keyboard 600 give 1500 - 1320 = 180 px, so content scrolls 180 px plus
                        // 80dp.
                        height = position[1] + editView.getHeight() - (ScreenUtil.getScreenHeight(mContext) - keyboardView.getHeight());


                        if (height > 0) {
                            rl_need.scrollBy(0, height + DensityUtil.dpToPx(mContext, 80));
                        } else if (height < 0) {
                            height = 0;
                        }
                    }
                });
            }

            @Override
            public void onHide(boolean isConfirm) {
                // Must mirror onShow exactly, including the 80dp margin, or the content stays
                // shifted after each show and hide. onShow leaves height at 0 when the field is
                // already clear of the keyboard, so nothing is scrolled back then.
                if (height > 0) {
                    rl_need.scrollBy(0, -(height + DensityUtil.dpToPx(mContext, 80)));
                }

                if (isConfirm) {
                    Log.i("", "你点击了完成按钮");
                }
            }
        });

    }


    private View mView = null;

    public ModelView8(Context context) {
        super(context);
    }

    public ModelView8(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        // Inflated with no parent and then added to this view, so the layout becomes a child of
        // ModelView8; binding has to happen before any bound field is used.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_model_eight, null);
        ButterKnife.bind(this, mView);
        this.addView(mView);
    }

    /**
     * Resets the candidate colours, copies the clicked candidate's text into the EditView and
     * closes the keyboard, then enlarges the text to 40. The focus listener shrinks the text back
     * to 16 when the field is focused again.
     */
    @OnClick({R.id.tv_hao, R.id.tv_hao1, R.id.tv_hao2})
    public void onViewClicked(View view) {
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
        editView.setTextSize( 40 );
    }

    private StudyBean studyBean;
    private MaterialAnswer material;
    private String stage_id;

    @BindView(R.id.tv_keyboardtishi)
    TextView tv_keyboardtishi;
    @BindView(R.id.tv_model8_left)
    TextView tvModel8Left;
    @BindView(R.id.tv_model8_right)
    TextView tvModel8Right;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_chinapricatice_pinyin)
    TextView tv_chinapricatice_pinyin;
    @BindView(R.id.ll_up)
    RelativeLayout llUp;
    @BindView(R.id.rl_need)
    RelativeLayout rl_need;

    /**
     * Requires issues_module and its first entry to exist. Only the first picture and the first
     * subjective answer are used.
     */
    public void setData(StudyBean studyBean, boolean isCJK, MaterialAnswer material, final String stageId, boolean needInit) {

        this.studyBean = studyBean;
        this.material = material;
        this.stage_id = stageId;
        //设置图片bitmap
        if (studyBean.getPicture_list() != null) {

            // Assumes a non-empty picture list, since get(0) throws on an empty one.
            StudyBean.PictureListBean bean = studyBean.getPicture_list().get(0);
            String imgName = bean.getName();

            // No separator sits between stageId and "conceal". If that file exists, the
            // image is loaded from the template directory through Glide; otherwise setPic searches
            // the same directory.
            String conceal = AppConstants.corpusDir + stageId + "conceal" + imgName;
            File f1 = new File(conceal);
            if (f1.exists()) {
                File f = new File(AppConstants.corpusDir + stageId + "/" + imgName);
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop().placeholder( R.drawable.default_image ).skipMemoryCache(true)
                        .diskCacheStrategy( DiskCacheStrategy.NONE )
                        .priority(Priority.HIGH);
                Glide.with(mContext).load(f).apply( requestOptions ).into(iv_model8);

            } else {
                //获取到模拟题糟在的目录，进行查找
                setPic(iv_model8, AppConstants.corpusDir + stageId + "/", bean.getName());
            }


        }

        String question = studyBean.getIssues_module().get(0).getIssues();

        if (isCJK) {
            // Loads the font from assets on every call and applies it only to the two side labels.
            Typeface font = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel8Left.setTypeface(font);
            tvModel8Right.setTypeface(font);
        }



        // pinyin is only updated when input-method data exists, so otherwise it keeps any earlier
        // value.
        if (null != studyBean.getIssues_module().get(0).getInput_method()) {
            pinyin = studyBean.getIssues_module().get(0).getInput_method().getSpell();
            String alt = studyBean.getIssues_module().get(0).getInput_method().getAlternative();
            // The alternatives string must hold at least two space-separated words, or indexing
            // alternative[1] throws.
            String[] alternative = alt.split(" ");

            // The clock value modulo 3 picks which of the three slots gets the correct answer. For
            // example, 1000 ms gives 1, which puts the answer in tvHao1 and the alternatives in
            // tvHao and tvHao2.
            long flag = System.currentTimeMillis() % 3;
            if (flag == 0) {
                tvHao1.setText(alternative[0]);
                tvHao2.setText(alternative[1]);
                tvHao.setText(studyBean.getIssues_module().get(0).getSubjective().get(0).getAnswer());
            } else if (flag == 1) {
                tvHao.setText(alternative[0]);
                tvHao2.setText(alternative[1]);
                tvHao1.setText(studyBean.getIssues_module().get(0).getSubjective().get(0).getAnswer());
            } else {
                tvHao1.setText(alternative[0]);
                tvHao.setText(alternative[1]);
                tvHao2.setText(studyBean.getIssues_module().get(0).getSubjective().get(0).getAnswer());
            }
        }


        // The issue text must contain "(" and ")", or the substrings throw. For "ab(cd)ef",
        // question becomes "cd", lefts "ab" and rights "ef".
        question = question.substring(question.indexOf("(") + 1, question.lastIndexOf(")"));

        String lefts = studyBean.getIssues_module().get(0).getIssues().substring(0, studyBean.getIssues_module().get(0).getIssues().indexOf("("));
        String rights;
        rights = studyBean.getIssues_module().get(0).getIssues().substring(studyBean.getIssues_module().get(0).getIssues().lastIndexOf(")") + 1, studyBean.getIssues_module().get(0).getIssues().length());
        // A side label is hidden when its part of the prompt is empty; "$" marks are stripped
        // before display.
        if (TextUtils.isEmpty(lefts)) {
            tv_left.setVisibility(View.GONE);
        } else {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText(lefts.replace("$", ""));
        }
        if (TextUtils.isEmpty(rights)) {
            tv_right.setVisibility(View.GONE);
        } else {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(rights.replace("$", ""));
        }


        tv_chinapricatice_pinyin.setText(question);

        // The pinyin shows as the hint; the text watcher later compares typed text against the
        // same value.
        editView.setHint(pinyin);


         answer = material.getAnswer();

        // With no saved answer, a single empty AnswerBean is attached to the material together
        // with the HSK type and a material id, using lgmt_testid when present and lgmt_id
        // otherwise. With a saved answer, the first one is restored into the EditView.
        if (answer == null || answer.size() <= 0) {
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


        } else {
            answerBean = answer.get(0);

            String ans = answerBean.getTopicAnswer();

            editView.setText(ans);

        }


        // Keyboard, listeners and the tap-to-hide handler on the outer layout are set up only when
        // needInit is true.
        if (needInit) {
            updateViewData();
            rl_contstrction_parient.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editView.isShow()) {
                        editView.hide(true);
                    }
                }
            });

        }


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

    private String pinyin;

    /**
     * Focusing the field clears it and sets the text size to 16. Each edit mirrors the text into
     * tv_keyboardtishi and shows llUp only while the text equals words exactly.
     */
    private void setEditListener(final String words) {
        editView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editView.getText().clear();
                    editView .setTextSize( 16 );
                }
            }
        });
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_keyboardtishi.setText(editView.getText().toString());

                if (editView.getText().toString().equals(words)) {


                    llUp.setVisibility(VISIBLE);
                } else {
                    llUp.setVisibility(GONE);
                }
            }
        });
    }

    private void setSubView() {
        // Links the keyboard container and keyboard view to the EditView.
        editView.setEditView(llKeyboard, keyboardView, false);

    }


    /**
     * Stops the drawable after animTime seconds, so 1.5 gives 1500 ms. The stop runs on the
     * Timer's own thread, not the UI thread, and returns at once when the drawable is null.
     */
    private void startTask(float animTime, final AnimationDrawable animationDrawable) {


        if (null == animationDrawable) {
            return;
        }

        int time = (int) (animTime * 1000);
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                animationDrawable.stop();

            }

        }, time);
    }


    /**
     * Order: reset the candidate styles, select keyboard 1, attach it to the EditView, then
     * register the show/hide listener. The text listeners are added only when pinyin is non-empty.
     */
    private void updateViewData() {

        keyboardViewReset();

        keyboardView.setCurrentKeyboard(1);

        setSubView();

        initEvent();
        if (!TextUtils.isEmpty(pinyin)) {
            setEditListener(pinyin);

        }
    }

    private Animation.AnimationListener wordViewAnimListener = null;

    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    /**
     * Timing for scaleIn in addAnimation: one second, with no start delay.
     */
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation chooseViewAnimation = null;


    private AnswerBean answerBean;
    private TextView[] tvs = {tvHao, tvHao1, tvHao2};

    /**
     * Does nothing if the outer layout is not bound. scaleIn already starts the animation on the
     * layout, and the posted start() restarts it on a later UI pass.
     */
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
     * Grows the view from zero to full size around its centre, makes it visible and starts the
     * animation before attaching the listener, then returns the animation.
     */
    private Animation scaleIn(View view, long durationMillis, long delayMillis,
                              Animation.AnimationListener animationListener) {

        final ScaleAnimation animation = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );

        animation.setDuration(durationMillis);
        animation.setStartOffset(delayMillis);
        view.setVisibility(VISIBLE);
        view.startAnimation(animation);
        animation.setAnimationListener(animationListener);
        return animation;
    }

    /**
     * Hides the keyboard only when the EditView is bound and the keyboard is showing.
     */
    public void closeKeyboard() {

        if (null != editView) {
            if (editView.isShow()) {
                editView.hide(true);
            }
        }
    }

    /**
     * answerBean is set only in setData, so that must run first. The trimmed text is stored in
     * place in the bean held by the material's answer list.
     */
    public MaterialAnswer getData() {
        String answer = this.editView.getText().toString().trim();
        answerBean.setTopicAnswer(answer);
        return material;
    }

    /**
     * Looks up a drawable id by name in this app's package; Resources.getIdentifier returns 0 when
     * no drawable has that name.
     */
    public int getResource(String imageName) {
        return getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());

    }
}
