/*
 * Runs a fill-in exercise with a picture, pinyin and a custom keyboard. setData loads the first
 * picture and splits the question text around its parentheses into left text, a pinyin line and
 * right text. It puts the correct answer and two distractors on three tappable labels, and
 * restores or creates the stored answer in the MaterialAnswer. When enabled, updateViewData
 * attaches the keyboard, scrolls rl_need so the field stays above it, and shows llUp only while
 * the typed text equals the spell string. getData writes the trimmed field text into the first
 * AnswerBean and needs setData to have run first.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.veltavel.chinlab.widget.EditView;
import com.veltavel.chinlab.widget.GlideRoundTransform;
import com.veltavel.chinlab.widget.SKeyboardView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModelView8 extends BaseModelView {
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
    @BindView(R.id.rl_need)
    RelativeLayout rl_need;
    @BindView(R.id.ll_guan)
    LinearLayout ll_guan;
    @BindView(R.id.keyboard_view)
    SKeyboardView keyboardView;
    @BindView(R.id.ll_keyboard)
    LinearLayout llKeyboard;
    /**
     * Root inflated in initView; every bound field is found inside it.
     */
    private View mView = null;
    @BindView(R.id.iv_model8)
    ImageView iv_model8;
    @BindView(R.id.tv_model8_left)
    TextView tvModel8Left;
    @BindView(R.id.tv_model8_right)
    TextView tvModel8Right;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    /**
     * Spell string from the input method, set in setData; it serves as the hint and as the exact
     * target the text watcher compares against, and stays unset when the module has no input
     * method.
     */
    private String pinyin;

    /**
     * The first element of material's answer list, so writing its topic answer in getData also
     * changes the MaterialAnswer that getData returns.
     */
    private AnswerBean answerBean;
    private List<AnswerBean> answer;
    private MaterialAnswer material;
    private StudyBean studyBean;

    public ModelView8(Context context) {
        super(context);
    }

    public ModelView8(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        // Inflated without a parent, bound by looking up views inside mView, then attached as this
        // view's child.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_model_eight_new, null);
        ButterKnife.bind(this, mView);
        addView(mView);
    }

    /**
     * Pixels rl_need was scrolled down in onShow, not counting the 80dp margin; onHide reads it to
     * scroll back by the same amount.
     */
    private int height = 0;


    private void initEvent() {
        editView.setOnKeyboardListener(new EditView.OnKeyboardListener() {
            @Override
            public void onShow() {
                // post runs the measurement later on the UI thread, after the work already queued
                // ahead of it.
                rl_need.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        editView.getLocationOnScreen(location);
                        int edit_y = location[1] + editView.getHeight();
                        int screenHeight = ScreenUtil.getScreenHeight(mContext);
                        // Overlap of the field's bottom edge with the keyboard's top edge; e.g.
                        // field bottom 1500, screen 1920, keyboard 600 gives 1500 - 1320 = 180, so
                        // rl_need scrolls by 180 plus 80dp.
                        height = edit_y - (screenHeight - keyboardView.getHeight());
                        if (height > 0) {
                            rl_need.scrollBy(0, height + DensityUtil.dpToPx(mContext, 80));
                        } else if (height < 0) {
                            // A negative value means the field is already above the keyboard;
                            // zeroing it makes onHide skip the scroll back.
                            height = 0;
                        }
                    }
                });

            }

            @Override
            public void onHide(boolean isClick) {
                if (height > 0) {
                    rl_need.scrollBy(0, -(height + DensityUtil.dpToPx(mContext, 80)));
                }
            }

            @Override
            public void onPress(int value) {

            }
        });
    }

    private void setEditListener(String pinyin) {
        // Copied into a final local so the anonymous listeners below can capture it.
        final String pinyin_ture = pinyin;
        editView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Any text already in the field, a restored answer or a label's text, is wiped
                    // as soon as the field gains focus.
                    editView.getText().clear();
                    editView.setTextSize(16);
                }
            }
        });
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the field into tv_keyboardtishi after every edit, including the
                // programmatic setText from label taps.
                tv_keyboardtishi.setText(editView.getText().toString());
                // Exact, case-sensitive match with no trimming, so "ni hao " does not reveal llUp
                // when the target is "ni hao".
                if (editView.getText().toString().equals(pinyin_ture)) {
                    llUp.setVisibility(View.VISIBLE);
                } else {
                    llUp.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setSubView() {
        editView.setEditView(llKeyboard, keyboardView, false);
    }

    public void closeKeyboard() {
        // editView is null after unbind, so calling this afterwards does nothing.
        if (editView != null) {
            {
                if (editView.isShow()) {
                    editView.hide(true);
                }

            }

        }

    }
    /**
     * Order: clear label highlights, select keyboard 1, attach the keyboard to the field, register
     * show/hide scrolling, and only with a non-empty spell string add the focus and text
     * listeners.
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
    /**
     * The returned MaterialAnswer holds answerBean in its list, so the caller sees the field text
     * written just before.
     */
    public MaterialAnswer getData() {

        String answerText=editView.getText().toString().trim();
        answerBean.setTopicAnswer(answerText);
        return material;
    }
    @Override
    protected void setXianshengData(StringBuilder sb, int score_type){

    }


    public void setData(StudyBean data, boolean isChinRoad, MaterialAnswer material, String pic_path, boolean isEnable) {
        this.studyBean=data;
        this.material = material;

        // Only the first picture is shown. A file under corpusDir/pic_path is loaded directly by
        // Glide; otherwise the base class setPic handles the directory and name.
        if (data.getPicture_list() != null) {
            StudyBean.PictureListBean m = data.getPicture_list().get(0);
            if (new File(AppConstants.corpusDir + pic_path + "/" + m.getName()).exists()){
                File file=new File(AppConstants.corpusDir + pic_path + "/" + m.getName());
                RequestOptions options;
                // Memory and disk caching are both off, so each bind reads the file again; corners
                // are rounded with radius 10.
                options = new RequestOptions().centerCrop()
                        .placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideRoundTransform(mContext, 10))
                        .priority(Priority.HIGH);

                Glide.with(mContext)
                        .load(file)
                        .apply(options)
                        .into(iv_model8);

            }else {
                setPic(iv_model8,AppConstants.corpusDir + pic_path + "/",m.getName());

            }
        }

        final String issues = data.getIssues_module().get(0).getIssues();
        if (isChinRoad) {
            Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel8Left.setTypeface(typeFace);
            tvModel8Right.setTypeface(typeFace);
        }

        // Without an input method the three labels and pinyin stay unset, and the hint is set from
        // that unset value.
        if (data.getIssues_module().get(0).getInput_method()!= null) {

            pinyin = data.getIssues_module().get(0).getInput_method().getSpell();
            String alternative=data.getIssues_module().get(0).getInput_method().getAlternative();

            // Split on single spaces. At least two distractors are needed, since alternatives[0] and
            // alternatives[1] are read.
            String alternatives[]=alternative.split(" ");

            // put the correct answer on a randomly chosen one of the three buttons
            long index = System.currentTimeMillis() % 3;
            // Places the correct answer by the time modulo 3: 0 puts it on tvHao, 1 on tvHao1, 2
            // on tvHao2. For example 1234 ms gives 1, so tvHao gets alternatives[0], tvHao1 the
            // answer and tvHao2 alternatives[1].
            if (index == 0) {
                tvHao.setText(data.getIssues_module().get(0).getSubjective().get(0).getAnswer());
                tvHao1.setText(alternatives[0]);
                tvHao2.setText(alternatives[1]);
            } else if (index == 1) {
                tvHao.setText(alternatives[0]);
                tvHao2.setText(alternatives[1]);
                tvHao1.setText(data.getIssues_module().get(0).getSubjective().get(0).getAnswer());
            } else {
                tvHao1.setText(alternatives[0]);
                tvHao.setText(alternatives[1]);
                tvHao2.setText(data.getIssues_module().get(0).getSubjective().get(0).getAnswer());

            }

        }
        String chinapricatice_pinyin = "";
        String left;
        String right;
        // Uses the first "(" and the last ")": "$ab(cd)ef" gives pinyin "cd", left "$ab" and right
        // "ef"; inner parentheses stay inside the pinyin part.
        chinapricatice_pinyin = issues.substring(issues.indexOf("(") + 1, issues.lastIndexOf(")"));
        left = issues.substring(0, issues.indexOf("("));
        right = issues.substring(issues.lastIndexOf(")") + 1, issues.length());

        // A side is hidden when empty or exactly "$"; otherwise its dollar signs are removed, so
        // "$ab" shows "ab".
        if (!TextUtils.isEmpty(left) && (!left.equals("$"))) {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText(left.replace("$", ""));
        } else {
            tv_left.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(right) && (!right.equals("$"))) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(right.replace("$", ""));
        } else {
            tv_right.setVisibility(View.GONE);
        }


        tv_chinapricatice_pinyin.setText(chinapricatice_pinyin);
        editView.setHint(pinyin);


        // A saved answer is put back into the field; otherwise one empty AnswerBean is created and
        // attached, with the HSK type and a material id that prefers lgmt_testid over lgmt_id.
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
            material.setHsk_type(data.getHsk_type());
            if (data.getLgmt_testid() != null) {
                material.setMaterial_id(data.getLgmt_testid());
            } else {
                material.setMaterial_id(data.getLgmt_id());
            }
        }
        // When disabled, the keyboard is not attached and no focus, text or container listeners
        // are added here.
        if (isEnable){
            updateViewData();
            // Tapping the outer container hides the keyboard if it is shown.
            rl_contstrction_parient.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editView.isShow()) {
                        editView.hide(true);
                    }
                }
            }); }

    }
    public int getResource(String imageName) {
        // Looks up a drawable id by name in this app's package; getIdentifier returns 0 when no
        // such drawable exists.
        return getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
    }
    /**
     * Puts all three labels back to a transparent background and black text.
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
     * Copies the tapped label's text into the field, which fires the text watcher, and then hides
     * the keyboard.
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
    }


}
