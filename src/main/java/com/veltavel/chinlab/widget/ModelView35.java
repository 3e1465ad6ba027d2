/*
 * Shows a list of words or sentences alongside a vertical pager of question pages, one fragment
 * per issue module, with a column of dots marking the current page. setData binds a
 * MaterialAnswer, pads its answer list so each question has an AnswerBean, and hands each fragment
 * its own entry. Fragments report changes through onClick, which writes them into that same list,
 * so getData returns the material with those answers in place. The word or sentence list of the
 * StudyBean fills the RecyclerView through a text adapter.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.adapter.FragmentListPagerAdapter;
import com.veltavel.chinlab.adapter.TextAdapter;
import com.veltavel.chinlab.adapter.TextAdapter1;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.fragment.MyItemFragment;

import java.util.ArrayList;
import java.util.List;

public class ModelView35 extends BaseModelView implements AnswerClickListener {
    @BindView(R.id.vvp)
    VerticalViewPager vvp;
    @BindView(R.id.ll_indication)
    LinearLayout llIndication;
    @BindView(R.id.rv_model7)
    RecyclerView rvModel7;
    /**
     * Number of pages, reset in setData to the count of issue modules.
     */
    private int fragmentNum = 5;
    /**
     * Indicator dots in page order, recolored when the selected page changes.
     */
    private List<View> views = new ArrayList<>();
    private List<Fragment> frags = new ArrayList<>();
    private List<AnswerBean> answer = new ArrayList<>();
    private AnswerBean answerBean;
    private MaterialAnswer material;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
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
    public ModelView35(Context context) {
        super(context);
    }

    public ModelView35(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_seven, null);
        ButterKnife.bind(this, view);

        // A vertical linear layout stacks the text rows top to bottom.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvModel7.setLayoutManager(manager);

        addView(view);
    }

    public void setData(final StudyBean bean, FragmentManager manager, boolean needPinYin, MaterialAnswer material, boolean editable){
        this.material = material;

        // The list is shared with the material, so changes made to it show up through getData.
        answer = this.material.getAnswer();

        // When there are no answers yet, an empty list is attached and the material takes the
        // bean's HSK type and id, lgmt_testid first and lgmt_id when that is null.
        if (answer == null || answer.size() == 0) {
            answer = new ArrayList<>();
            this.material.setAnswer(answer);
            this.material.setHsk_type(bean.getHsk_type());
            if (bean.getLgmt_testid() != null) {
                this.material.setMaterial_id(bean.getLgmt_testid());
            } else {
                this.material.setMaterial_id(bean.getLgmt_id());
            }
        }

        fragmentNum = bean.getIssues_module().size();
        // 每个题目都要有一个答案
        for (int i = 0;i < fragmentNum;i++){
            // Pads the list up to the number of issues without touching existing entries: with 3
            // issues and 1 saved answer, two empty beans are appended for indices 1 and 2.
            if (answer.size() < i + 1){
                answerBean = new AnswerBean();
                answerBean.setTopicAnswer("");
                answer.add(answerBean);
            }
        }

        // Fragments are rebuilt on each call so the adapter below gets exactly one per issue.
        frags.clear();
        for (int i = 0; i < fragmentNum; i++) {
            // Page numbers start at 1, and each fragment gets this view as its listener so edits
            // come back through onClick.
            MyItemFragment myItemFragment = MyItemFragment.newInstance(i+1,3, bean.getIssues_module().get(i), needPinYin, answer.get(i), editable);
            myItemFragment.setAdapterListener(this);
            frags.add(myItemFragment);

            View v = new View(getContext());
            // Each dot is 12 by 12 pixels with a 12-pixel gap below; the first starts white
            // because page 0 is shown first.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            params.width = 12;
            params.height = 12;
            params.bottomMargin = 12;
            v.setLayoutParams(params);
            v.setBackgroundResource(i == 0 ? R.drawable.white_round : R.drawable.gray_round);
            views.add(v);
            llIndication.addView(v);
        }

        vvp.setAdapter(new FragmentListPagerAdapter(manager, frags));
        // Keeps up to five pages on each side of the current one loaded while paging.
        vvp.setOffscreenPageLimit(5);
        vvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Makes only the dot at the selected index white and turns all others gray.
                for (int i = 0; i < views.size(); i++) {
                    views.get(i).setBackgroundResource(i == position ? R.drawable.white_round : R.drawable.gray_round);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rvModel7.setFocusable(false);
        vvp.setFocusable(false);

        if (bean.getWord_list() != null){
            TextAdapter adapter = new TextAdapter(mContext,bean.getWord_list(), needPinYin);
            rvModel7.setAdapter(adapter);
        }

        // When both lists exist, this sentence adapter replaces the word adapter set above and is
        // the one shown.
        if (bean.getSentence_list() != null){
            TextAdapter1 adapter = new TextAdapter1(mContext,bean.getSentence_list(), needPinYin);
            rvModel7.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(AnswerBean a, int position) {
        // Replaces the entry at position in the shared list; position must be within the padded
        // list size or set throws IndexOutOfBoundsException.
        answer.set(position, a);
    }

    public MaterialAnswer getData(){
        return material;
    }
    /**
     * Makes the container grow from zero to full size, starting the animation inside scaleIn and
     * again from a task posted to the container.
     */
    public void addAnimation() {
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
     * Scales the view from 0 to 1 about its center over durationMillis after delayMillis; the view
     * is made visible before the animation starts.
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
