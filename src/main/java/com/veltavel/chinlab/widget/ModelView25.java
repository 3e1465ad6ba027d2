/*
 * Shows a reading text above a vertical pager that holds one question fragment per issue, beside a
 * column of dots that marks the current page. setData builds the text and pads the shared answer
 * list to one bean per issue. It then creates each fragment with its bean and this view as click
 * listener, and wires the pager and dots. onClick stores the returned bean at its index, so
 * getData returns the same material with its list filled in place. addAnimation scales the layout
 * in from its center.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.adapter.FragmentListPagerAdapter;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.fragment.MyItemFragment;

import java.util.ArrayList;
import java.util.List;

public class ModelView25 extends BaseModelView implements AnswerClickListener {

    @BindView(R.id.ll_indication)
    LinearLayout llIndication;
    @BindView(R.id.vvp)
    VerticalViewPager vvp;
    @BindView(R.id.rl_model25_bottom)
    RelativeLayout rlModel25Bottom;
    @BindView(R.id.tv_model25)
    TextView tvModel25;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    private MaterialAnswer material;
    /**
     * Number of issues, which sets how many fragments, dots and answer slots there are.
     */
    private int fragmentNum;
    /**
     * Dot views in page order; index j here matches pager page j.
     */
    private List<View> views = new ArrayList<>();
    private List<Fragment> frags = new ArrayList<>();
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    private boolean isTest;

    public ModelView25(Context context) {
        super(context);
    }

    public ModelView25(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_twentyfive, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    public void setData(FragmentManager supportFragmentManager, StudyBean studyBean, boolean isChinese, MaterialAnswer material, boolean isTest) {
        this.material = material;
        this.isTest = isTest;
        answer = material.getAnswer();
        // A missing list is created and set on material right away, so later additions land in
        // material's own list.
        if (answer == null) {
            answer = new ArrayList<AnswerBean>();
            material.setAnswer(answer);
        }
        if (isChinese) {
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "chinlabfont.ttf");
            tvModel25.setTypeface(typeface);
            tvModel25.setTextSize(20);
        }
        fragmentNum = studyBean.getIssues_module().size();
        String texts = "";
        // Each writing is added after a newline and the no_break_space_chinese string s, so the
        // text starts with a newline: writings "A" and "B" give "\n"+s+"A"+"\n"+s+"B".
        for (int m = 0; m < studyBean.getWritings_list().size(); m++) {
            String text = studyBean.getWritings_list().get(m).getWritings();
            texts = texts + "\n" + getResources().getString(R.string.no_break_space_chinese) + text;
        }
        tvModel25.setText(texts);
        for (int i = 0; i < fragmentNum; i++) {
            // Pads only the missing positions. With 1 stored answer and 3 issues, beans are added
            // for indexes 1 and 2 and index 0 is kept. The hsk type and material id are set only
            // when padding happens.
            if (answer.size() < i + 1) {
                answerBean = new AnswerBean();
                answerBean.setTopicAnswer("");
                answer.add(answerBean);
                material.setHsk_type(studyBean.getHsk_type());
                if (studyBean.getLgmt_testid() != null) {
                    material.setMaterial_id(studyBean.getLgmt_testid());
                } else {
                    material.setMaterial_id(studyBean.getLgmt_id());
                }
            }
            // Each fragment gets its 1-based position, its issue and the same bean object that
            // sits in answer at i.
            MyItemFragment myItemFragment = MyItemFragment.newInstance(i + 1, 2, studyBean.getIssues_module().get(i), isChinese, answer.get(i), isTest);
            myItemFragment.setAdapterListener(this);
            frags.add(myItemFragment);
            //tab
            View v = new View(getContext());
            // Dots are 12 by 12 pixels with a 12-pixel gap below; the first starts white and the
            // others gray.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
            layoutParams.width = 12;
            layoutParams.height = 12;
            layoutParams.bottomMargin = 12;
            v.setLayoutParams(layoutParams);
            v.setBackgroundResource(i == 0 ? R.drawable.white_round : R.drawable.gray_round);
            views.add(v);
            // Every setData call appends to frags, views and the indicator row, so a second call
            // adds another full set.
            llIndication.addView(v);
        }
        vvp.setAdapter(new FragmentListPagerAdapter(supportFragmentManager, frags));
        // Keeps up to five pages on each side of the current one alive.
        vvp.setOffscreenPageLimit(5);

        vvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                for (int j = 0; j < ModelView25.this.views.size(); j++) {
                    ModelView25.this.views.get(j).setBackgroundResource(j == i ? R.drawable.white_round : R.drawable.gray_round);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onClick(AnswerBean answerBean, int index) {
        // index must already exist in answer or set throws; the bean replaces the one held at that
        // position.
        answer.set(index, answerBean);
    }

    public MaterialAnswer getData() {
        return material;
    }

    private Animation.AnimationListener wordViewAnimListener = null;
    long durationMillis = 1000;
    long delayMillis = 0;

    private Animation chooseViewAnimation = null;

    private Animation scaleIn(final View view, long mDuration, long mDelayMillis, Animation.AnimationListener animationListener) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(mDuration);
        anim.setStartOffset(mDelayMillis);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(anim);
        anim.setAnimationListener(animationListener);
        return anim;
    }

    public void addAnimation() {
        if (rl_contstrction_parient != null) {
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
            chooseViewAnimation = scaleIn(rl_contstrction_parient, durationMillis, delayMillis, wordViewAnimListener);
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }
}
