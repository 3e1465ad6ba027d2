/*
 * Shows one answer that the learner builds by tapping word buttons. setData loads or creates the
 * answer held in a MaterialAnswer, shows its text, and attaches a ButtonAdapter over the study
 * bean's word list, with this view passed in as the listener. Each onTextClick(String) appends the
 * tapped text, the delete icon clears it, and getData copies the current text back into the first
 * AnswerBean and returns that same MaterialAnswer. setData must run before getData or a delete
 * click, because both use fields it sets. addAnimation is called separately to scale the answer
 * container in.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.ButtonAdapter;
import com.veltavel.chinlab.listener.TextClickListener;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;

import java.util.ArrayList;
import java.util.List;

public class ModelView9 extends BaseModelView implements View.OnClickListener, TextClickListener
{
    @BindView(R.id.tv_model9) TextView tvModel9;
    @BindView(R.id.iv_delete) ImageView ivDelete;
    @BindView(R.id.rv_model9) RecyclerView rvModel9;
    @BindView(R.id.rl_contstrction_parient) RelativeLayout rl_contstrction_parient;

    /**
     * After setData, answerBean is always the first entry of answer, and answer is the list held
     * by material, so getData's write lands inside the returned object.
     */
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    private ButtonAdapter buttonAdapter;
    private MaterialAnswer material;

    public ModelView9(Context context)
    {
        super(context);
    }

    public ModelView9(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /* The animation listener of the word view. */
    private Animation.AnimationListener wordViewAnimListener = null;
    /* Duration of the scale animation. */
    long durationMillis = 1000;
    /* Start offset of the scale animation. */
    long delayMillis = 0;
    /* The animation object of the choose view. */
    private Animation chooseViewAnimation = null;

    /* Scale in one view. */
    private Animation scaleIn(View view,long durationMillis,long startOffsetMillis,Animation.AnimationListener animListener){
        // Create a scale animation object.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);

        // Set animation duration.
        scaleAnimation.setDuration(durationMillis);

        // Set animation start offset.
        scaleAnimation.setStartOffset(startOffsetMillis);

        // Set the view visable.
        view.setVisibility(View.VISIBLE);

        // The animation start.
        view.startAnimation(scaleAnimation);

        // Set the animation listener.
        scaleAnimation.setAnimationListener(animListener);

        // Return this scale animation object.
        return scaleAnimation;
    }

    /**
     * Scales the answer container from zero to full size around its center, over durationMillis
     * (1000 ms by default) with no start offset. scaleIn already starts the animation on the view,
     * and the posted Runnable then calls start on the same object once the view's message queue
     * reaches it. Does nothing while the container field is still unbound.
     */
    public void addAnimation()
    {
        if(rl_contstrction_parient!=null)
        {
            wordViewAnimListener = new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation arg0)
                {

                }

                @Override
                public void onAnimationRepeat(Animation arg0)
                {

                }

                @Override
                public void onAnimationEnd(Animation arg0)
                {

                }
            };
            chooseViewAnimation = scaleIn(rl_contstrction_parient, durationMillis, delayMillis, wordViewAnimListener);

            rl_contstrction_parient.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Start the animation.
                    chooseViewAnimation.start();
                }
            });
        }
    }

    /**
     * Requires a prior setData call, otherwise answerBean is null; callers read the edited text
     * through the shared MaterialAnswer rather than a copy.
     */
    public MaterialAnswer getData()
    {
        String s = tvModel9.getText().toString();
        answerBean.setTopicAnswer(s);

        return material;
    }

    @Override
    void initView(Context context)
    {
        // The layout is inflated without a parent and then added to this view, so the bound fields
        // point into that inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_nine, null);
        ButterKnife.bind(this, view);
        // Word buttons are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        rvModel9.setLayoutManager(layoutManager);

        addView(view);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            default:
                break;
            case R.id.iv_delete:
                // Clears the whole built answer at once rather than removing one piece, then tells
                // the adapter its data changed.
                tvModel9.setText("");
                buttonAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * The position and selection form of the callback is ignored here; only the text form builds
     * the answer.
     */
    @Override
    public void onTextClick(int position, boolean selected, String letter)
    {
    }

    @Override
    public void onTextClick(String text)
    {
        // Appends rather than replaces: tapping "ab" then "c" leaves "abc" in the view.
        String str = tvModel9.getText().toString() + text;
        tvModel9.setText(str);
    }

    /**
     * materialAnswer must not be null. canClick enables the delete icon. customFont
     * selects the bundled font at size 25, otherwise size 18. Both flags are also passed to the
     * adapter.
     */
    public void setData(StudyBean studyBean, boolean customFont, MaterialAnswer materialAnswer, boolean canClick)
    {
        material = materialAnswer;
        answer = material.getAnswer();
        if (canClick)
            ivDelete.setOnClickListener(this);
        else
            ivDelete.setClickable(false);

        if ((answer != null) && (answer.size() > 0)){
            // An existing first answer is reused and shown, so a previously saved entry is edited
            // in place.
            answerBean = answer.get(0);
            tvModel9.setText(answerBean.getTopicAnswer());
        }
        else{
            // With no saved answer, a one-entry list holding an empty answer is created and
            // attached to material with its type and id, so getData always has an entry to fill.
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);

            material.setAnswer(answer);
            material.setHsk_type(studyBean.getHsk_type());
            // The test id is used when present; lgmt_id is the fallback only when getLgmt_testid
            // returns null.
            if (null != studyBean.getLgmt_testid()) {
                material.setMaterial_id(studyBean.getLgmt_testid());
            } else {
                material.setMaterial_id(studyBean.getLgmt_id());
            }
        }
        // Recreated on every setData call and given the current answer text, both flags, and this
        // view as its listener.
        buttonAdapter = new ButtonAdapter(mContext, this, studyBean.getWord_list(), customFont, answerBean.getTopicAnswer(), canClick);
        if (customFont)
        {
            // The font is loaded from the app's assets on each call with customFont set.
            tvModel9.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf"));
            tvModel9.setTextSize(25);
        }
        else
        {
            tvModel9.setTextSize(18);
        }

        rvModel9.setAdapter(buttonAdapter);
    }
}
