/*
 * Shows a picture and a prompt word with a text box for a written answer of limited length.
 * setData reads the word count, loads the image, and restores or creates the single answer. The
 * TextWatcher registered in initView trims input beyond 1.2 times the word count and refreshes the
 * count shown in tvLeft. getData copies the trimmed text into the answer and returns the material,
 * so it must follow setData.
 */
package com.veltavel.chinlab.widget.newview;

import android.content.Context;
import android.graphics.Typeface;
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

public class ModelView23 extends BaseModelView implements TextWatcher {

    @BindView(R.id.iv_model23)
    ImageView ivModel23;
    @BindView(R.id.tv_model23)
    TextView tvModel23;
    @BindView(R.id.et_model23)
    EditText etModel23;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    private String word_count;
    private MaterialAnswer material;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    /**
     * Hard cap on characters: the word count times 1.2, truncated; it is 0 until setData runs.
     */
    private int maxNum;

    public ModelView23(Context context) {
        super(context);
    }

    public ModelView23(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAnswer getData() {
        // Stores the trimmed text, so leading and trailing spaces are dropped; answerBean is null
        // before setData.
        answerBean.setTopicAnswer(etModel23.getText().toString().trim());
        return material;
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_twentythree_new, null);
        ButterKnife.bind(this, view);
        etModel23.addTextChangedListener(this);
        addView(view);
    }

    public void setData(final StudyBean studyBean, boolean isEn, MaterialAnswer answerStudy, String fileDir, boolean mode) {
        material = answerStudy;
        // With mode false the answer is read-only.
        if (!mode) {
            etModel23.setEnabled(false);
        }
        if (isEn) {
            Typeface font = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel23.setTypeface(font);
            tvModel23.setTextSize(20);
        }

        word_count = studyBean.getIssues_module().get(0).getWord_count();
        tvLeft.setText("0/" + word_count);
        // Must be set before the saved answer is put into the box, because that setText fires
        // afterTextChanged, which truncates to maxNum; for example, a word count of "80" gives 96.
        // A non-numeric count throws NumberFormatException.
        maxNum = (int) (Integer.parseInt(studyBean.getIssues_module().get(0).getWord_count()) * 1.2f);
        // Only the first picture is used. A file already in the corpus folder is loaded with
        // rounded corners, centre crop and no memory or disk caching; otherwise setPic gets the
        // folder and the name.
        if (studyBean.getPicture_list() != null) {
            StudyBean.PictureListBean pictureListBean = studyBean.getPicture_list().get(0);
            String picName = pictureListBean.getName();
            File image = new File(AppConstants.corpusDir + fileDir + "/" + picName);
            if (image.exists()) {
                File file = new File(AppConstants.corpusDir + fileDir + "/" + picName);
                RequestOptions requestOptions = new RequestOptions().centerCrop()
                        .placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideRoundTransform(mContext, 5))
                        .priority(Priority.HIGH);
                Glide.with(mContext).load(file).apply(requestOptions).into(ivModel23);
            } else {
                setPic(ivModel23, AppConstants.corpusDir + fileDir + "/", pictureListBean.getName());
            }
        }

        StudyBean.WordListBean wordListBean = studyBean.getWord_list().get(0);
        tvModel23.setText(wordListBean.getWord());

        answer = material.getAnswer();
        if (answer == null) {
            answer = new ArrayList<>();
        }

        // A saved answer fills the box, which runs afterTextChanged and updates the counter.
        // Otherwise an empty answer is created, and the material gets the HSK type and an id,
        // using the test id when present.
        if (answer.size() > 0) {
            answerBean = answer.get(0);
            //初始化
            etModel23.setText(answerBean.getTopicAnswer());

        } else {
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

        // Tapping this area hides the soft keyboard, using this view's window token.
        rl_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }
            }
        });
    }

    @Override
    protected void setXianshengData(StringBuilder sb, int score_type) {

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting inside afterTextChanged calls this method again with the shorter text, which
        // then passes the check; with maxNum 96, pasting up to 100 characters leaves 96.
        if (s.length() > maxNum) {
            s.delete(maxNum, s.length());
        }
        // Shows the trimmed length against the target word count, so it can exceed the target up
        // to maxNum, for example "96/80".
        tvLeft.setText(etModel23.getText().toString().trim().length() + "/" + word_count);
    }
}
