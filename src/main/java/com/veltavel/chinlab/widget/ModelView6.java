/*
 * Shows a picture grid above a vertical pager of question fragments, one page per issue module,
 * with a column of dots marking the current page. setData makes sure the MaterialAnswer's answer
 * list has one entry per module and hands each entry to its page's fragment. Fragments report
 * choices back through onClick, which replaces the entry at that index in the same list, so
 * getData returns the updated answers. Grid images are loaded through downloadImag from corpusDir
 * plus stage_id. addAnimation grows the bound container in from nothing; it and setData need the
 * views bound in initView.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.adapter.FragmentListPagerAdapter;
import com.veltavel.chinlab.adapter.PicAdapter;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.listener.ImageDownloader;
import com.veltavel.chinlab.studychinese.fragment.MyItemFragment;
import com.veltavel.chinlab.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class ModelView6 extends BaseModelView implements AnswerClickListener,ImageDownloader {
    @BindView(R.id.ll_indication)
    LinearLayout llIndication;
    @BindView(R.id.vvp)
    VerticalViewPager vvp;
    @BindView(R.id.rv_model6)
    RecyclerView rvModel6;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    /**
     * Indicator dots in page order; onPageSelected indexes this list by pager position, so its
     * order must match frags.
     */
    private List<View> views = new ArrayList<>();
    private List<Fragment> frags = new ArrayList<>();
    private MaterialAnswer material; //最终提交的素材类

    private PicAdapter picAdapter;
    /**
     * After setData this is the same list object held by material, so writes from onClick show up
     * in getData's result.
     */
    private List<AnswerBean> answer;
    private AnswerBean answerBean;

    private StudyBean studyBean;
    private String stage_id;
    private boolean needPinYin;

    private Animation.AnimationListener wordViewAnimListener =null;
    /**
     * One-second scale with no start delay, used by addAnimation.
     */
    long durationMillis = 1000;
    long delayMillis = 0;
    //缩放进入动画
    private Animation scaleIn(View view, long durationMillis,
                              long delayMillis, Animation.AnimationListener listener) {
        // Scales both axes from 0 to 1 around the view's own centre (0.5 of its width and height),
        // so it grows outward from the middle.
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(durationMillis);
        scale.setStartOffset(delayMillis);
        // Made visible first so a hidden container appears as it scales in.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(scale);
        scale.setAnimationListener(listener);
        return scale;
    }

    //让View出现动画
    private Animation chooseViewAnimation = null;
    public void addAnimation(){
        // Returns quietly when the container is not bound, for example before initView or after
        // unbinding.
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
        // The posted start() re-arms the same animation to begin at the next frame after work
        // already queued, so it plays from the start once the container is laid out.
        rl_contstrction_parient.post(new Runnable() {
            @Override
            public void run() {
                chooseViewAnimation.start();
            }
        });
    }

    @Override
    public void downloadImag(ImageView view,String url) {
        // Uses the same directory string given to PicAdapter, e.g. stage_id "12" gives corpusDir +
        // "12/".
        setPic(view, AppConstants.corpusDir+ stage_id+"/",url);
    }

    public ModelView6(Context context) {
        super(context);
    }

    public ModelView6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the object passed to setData, holding the answers gathered so far; null before
     * setData.
     */
    public MaterialAnswer getData(){
        return material;
    }

    @Override
    void initView(Context context) {
        // Inflated without a parent, so the layout root's own layout params are not applied;
        // addView then attaches it to this view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_six, null);
        ButterKnife.bind(this, view);
        // Three columns, with vertical scrolling turned off so the grid never scrolls by itself.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvModel6.setLayoutManager(layoutManager);
        addView(view);
    }

    @Override
    public void onClick(AnswerBean bean,int index) {
        // Precondition: setData has run, so answer holds one entry per module and index falls
        // inside it.
        answer.set(index,bean);
    }

    /**
     * 使用StudyBean处理数据
     */
    public void setData(final StudyBean studyBean, FragmentManager fm, boolean needPinYin, MaterialAnswer materialAnswer,String stage_id,boolean isTest) {
        this.studyBean = studyBean;
        this.needPinYin=needPinYin;
        this.material = materialAnswer;
        this.stage_id = stage_id;
        // materialAnswer must not be null here.
        answer = material.getAnswer();
        if(answer==null){
            answer = new ArrayList<>();
        }
        // Only a fresh, empty answer list is attached to material and gets the type and material
        // id; existing answers keep their metadata.
        if(answer.size()==0){
            material.setAnswer(answer);
            material.setHsk_type(studyBean.getHsk_type());
            // The test id is preferred; lgmt_id is used only when it is null.
            if(studyBean.getLgmt_testid()!=null){
                material.setMaterial_id(studyBean.getLgmt_testid());
            }else{
                material.setMaterial_id(studyBean.getLgmt_id());
            }
        }
        // Clears old fragments so a repeated call does not stack pages.
        frags.clear();
        for (int i = 0; i < studyBean.getIssues_module().size(); i++) {
            // Pads the list to one entry per module, keeping existing entries: with 4 modules and
            // 2 saved answers, blank entries are added at indices 2 and 3.
            if(answer.size()<i+1) {
                answerBean = new AnswerBean();
                answerBean.setTopicAnswer("");
                answer.add(answerBean);
            }
            // Page number is 1-based; the fragment receives the very AnswerBean stored at index i.
            MyItemFragment fragment = MyItemFragment.newInstance(i + 1, 3, studyBean.getIssues_module().get(i), needPinYin,answer.get(i),isTest);
            fragment.setAdapterListener(this);
            frags.add(fragment);
            View view = new View(getContext());
            // A 12×12 px dot with a 12 px bottom gap; the first starts white, the rest gray.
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
                // Recolours every dot: on position 2, dot 2 turns white and all others gray.
                for (int i = 0; i < views.size(); i++) {
                    views.get(i).setBackgroundResource(i == position ? R.drawable.white_round : R.drawable.gray_round);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rvModel6.setVerticalScrollBarEnabled(false);
        rvModel6.setFocusable(false);
        // The first call builds the adapter; later calls rebuild it only if the grid has lost its
        // adapter, otherwise they just refresh the one that keeps its original picture list and
        // directory.
        if (picAdapter == null) {
            picAdapter = new PicAdapter(mContext, studyBean.getPicture_list(),needPinYin, AppConstants.corpusDir+ stage_id+"/");
            picAdapter.setDownloader(this);
            rvModel6.setAdapter(picAdapter);
        } else {
            if (rvModel6.getAdapter()==null){
                picAdapter = new PicAdapter(mContext, studyBean.getPicture_list(),needPinYin, AppConstants.corpusDir+ stage_id+"/");
                picAdapter.setDownloader(this);
                rvModel6.setAdapter(picAdapter);
            }
            picAdapter.notifyDataSetChanged();
        }
        rvModel6.setFocusable(false);
        vvp.setFocusable(false);
    }
}
