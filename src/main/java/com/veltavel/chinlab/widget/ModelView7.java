/*
 * Shows a text grid above a vertical pager of question fragments, one page per issue module, with
 * dots marking the current page. setData fills the MaterialAnswer's answer list to one entry per
 * module and hands each entry to its fragment; fragments write choices back through onClick into
 * that same list, which getData exposes. The grid shows either the word list or the sentence list.
 * addAnimation scales the bound container in from nothing, and both it and setData need the views
 * bound in initView.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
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

public class ModelView7 extends BaseModelView implements AnswerClickListener{
    @BindView(R.id.ll_indication)
    LinearLayout llIndication;
    @BindView(R.id.vvp)
    VerticalViewPager vvp;
    @BindView(R.id.rv_model7)
    RecyclerView rvModel7;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    /**
     * Default only; setData overwrites it with the module count.
     */
    private int fragmentNum = 5; //fragment的数量
    private List<View> views = new ArrayList<>();
    private List<Fragment> frags = new ArrayList<>();
    /**
     * Replaced by material's own list in setData.
     */
    private List<AnswerBean> answer = new ArrayList<>();
    private AnswerBean answerBean; //答案类
    private MaterialAnswer material; //最终提交的素材类

    private Animation.AnimationListener wordViewAnimListener =null;
    private Animation scaleIn(View view, long durationMillis,
                              long delayMillis, Animation.AnimationListener listener) {
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(durationMillis);
        scale.setStartOffset(delayMillis);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(scale);
        scale.setAnimationListener(listener);
        return scale;
    }
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation chooseViewAnimation = null;
    public void addAnimation(){
        if(rl_contstrction_parient ==null){
            return;
        }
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
        rl_contstrction_parient.post(new Runnable() {
            @Override
            public void run() {
                chooseViewAnimation.start();
            }
        });
    }

    public ModelView7(Context context) {
        super(context);
    }

    public ModelView7(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAnswer getData(){
        return material;
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_seven, null);
        ButterKnife.bind(this, view);
        // Three columns with normal scrolling.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        rvModel7.setLayoutManager(layoutManager);
        addView(view);
    }
    @Override
    public void onClick(AnswerBean bean,int index) {
        // Precondition: setData has run, so index falls inside the padded answer list.
        answer.set(index,bean);
    }
    /**
     * 使用StudyBean处理数据
     */
    public void setData(StudyBean studyBean, FragmentManager fm, boolean needPinYin, MaterialAnswer materialAnswer, boolean isTest) {
        this.material = materialAnswer;
        answer = material.getAnswer();
        if(answer==null){
            answer = new ArrayList<>();
        }
        // An empty list is seeded with one blank entry before padding; with zero modules it still
        // ends up holding that single entry.
        if(answer.size()==0){
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            material.setAnswer(answer);
            material.setHsk_type(studyBean.getHsk_type());
            if(studyBean.getLgmt_testid()!=null){
                material.setMaterial_id(studyBean.getLgmt_testid());
            }else{
                material.setMaterial_id(studyBean.getLgmt_id());
            }
        }
        // The module count drives both the padding loop and the page loop: 3 modules and one
        // seeded entry means two blank entries are added.
        fragmentNum = studyBean.getIssues_module().size();
        for(int i = 0; i < fragmentNum; i++){
            if(answer.size()<i+1) {
                answerBean = new AnswerBean();
                answerBean.setTopicAnswer("");
                answer.add(answerBean);
            }
        }
        frags.clear();
        for (int i = 0; i < fragmentNum; i++) {
            // Each fragment gets its own page number (1-based) and the AnswerBean object at index
            // i.
            MyItemFragment fragment = MyItemFragment.newInstance(i + 1, 3, studyBean.getIssues_module().get(i), needPinYin, answer.get(i),isTest);
            fragment.setAdapterListener(this);
            frags.add(fragment);
            View view = new View(getContext());
            // A 12×12 px dot with a 12 px bottom gap; the first starts white.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            params.width = 12;
            params.height = 12;
            params.bottomMargin = 12;
            view.setLayoutParams(params);
            view.setBackgroundResource(i == 0 ? R.drawable.white_round : R.drawable.gray_round);
            views.add(view);
            llIndication.addView(view);
        }
        vvp.setAdapter(new FragmentListPagerAdapter(fm, frags));
        vvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recolours every dot so only the one at the selected position is white.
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
        // Keeps up to five pages on each side of the current one alive.
        vvp.setOffscreenPageLimit(5);
        if(studyBean.getWord_list()!=null){
            rvModel7.setAdapter(new TextAdapter(mContext,studyBean.getWord_list(),needPinYin));
        }
        // When both lists are present, the sentence adapter is set last and is the one shown; with
        // neither, the grid keeps its previous adapter.
        if(studyBean.getSentence_list()!=null){
            rvModel7.setAdapter(new TextAdapter1(mContext,studyBean.getSentence_list(),needPinYin));
        }
    }
}
