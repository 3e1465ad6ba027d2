/*
 * Shows a reading exercise with several questions: a picture, the passage text, and a vertical
 * pager with one MyItemFragment per issue module, plus a dot per page marking the current one.
 * initView binds the views, so it must run before setData. setData reuses or creates the answer
 * list and pads it so each question has its own AnswerBean, then passes bean i to fragment i.
 * Fragments report picks through onClick, which writes them into the list by position. getData
 * returns the material unchanged.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.adapter.FragmentListPagerAdapter;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.fragment.MyItemFragment;
import com.veltavel.chinlab.studychinese.view.MixtureTextView;
import com.veltavel.chinlab.utils.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModelView33 extends BaseModelView implements AnswerClickListener {
    @BindView(R.id.ll_indication)
    LinearLayout llIndication;
    @BindView(R.id.vvp)
    VerticalViewPager vvp;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.mtv)
    MixtureTextView mtv;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    private MaterialAnswer material;
    private AnswerBean answerBean;
    /**
     * Indicator dots, index-aligned with the pager pages and recoloured by the page listener.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Pager pages, one per issue module, in issue order.
     */
    private List<Fragment> frags = new ArrayList<>();
    private String stage_id;
    private boolean isTest;
    private List<AnswerBean> answer;

    private Animation.AnimationListener wordViewAnimListener = null;
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation chooseViewAnimation = null;


    public ModelView33(Context context) {
        super(context);
    }

    public ModelView33(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Grows the view from zero to full size around its centre over durationMillis after
     * delayMillis and starts it at once.
     */
    private Animation scaleIn(View view, long durationMillis, long delayMillis, Animation.AnimationListener animationListener) {
        ScaleAnimation scalePivotAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scalePivotAnim.setDuration(durationMillis);
        scalePivotAnim.setStartOffset(delayMillis);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(scalePivotAnim);
        scalePivotAnim.setAnimationListener(animationListener);
        return scalePivotAnim;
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
            // start() is posted so the scale replays from the next frame after this run.
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });


        }
    }

    public MaterialAnswer getData() {
        //获取所有的答案
        return material;
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_thirtythree, null);
        ButterKnife.bind(this, view);
        this.addView(view);
    }

    @Override
    public void onClick(AnswerBean answer, int position) {
        // position must be below answer.size(); setData grows the list to at least the number of
        // issues.
        this.answer.set(position, answer);
    }

    public void setData(FragmentManager fragmentManager, StudyBean studyBean, boolean customFont, MaterialAnswer material, String stage_id, boolean isTest) {
        this.material = material;
        this.stage_id = stage_id;
        this.isTest = isTest;
        this.answer = material.getAnswer();
        // A missing or empty list becomes one empty answer, and the material gets its type and id
        // with the test id preferred over lgmt_id.
        if (answer == null || answer.size() == 0) {
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(studyBean.getHsk_type());
            if (studyBean.getLgmt_testid() != null)
                this.material.setMaterial_id(studyBean.getLgmt_testid());
            else
                this.material.setMaterial_id(studyBean.getLgmt_id());
        } else {
            answerBean = answer.get(0);
        }
        if (studyBean.getPicture_list() != null) {
            // Only the first picture is shown; a non-null but empty list makes get(0) throw.
            StudyBean.PictureListBean pictureListBean = studyBean.getPicture_list().get(0);
            String name = pictureListBean.getName();
            // When the file at corpusDir + stage_id + "conceal" + name exists, the image at
            // corpusDir/stage_id/name is loaded by Glide with no memory or disk cache, so it is
            // reread each time; otherwise setPic gets the folder and the name.
            if (new File(AppConstants.corpusDir + stage_id + "conceal" + name).exists()) {
                File file = new File(AppConstants.corpusDir + stage_id + "/" + name);
                RequestOptions myOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .priority(Priority.HIGH);
                Glide.with(mContext).load(file).apply(myOptions).into(iv1);
            } else {
                setPic(iv1, AppConstants.corpusDir + stage_id + "/", pictureListBean.getName());
            }
        }
        String writings = "";
        for (int i = 0; i < studyBean.getWritings_list().size(); i++) {
            // Each entry is prefixed with the no-break-space string and ended by a newline, so "A"
            // and "B" give "<prefix>A\n<prefix>B\n".
            writings = writings + getResources().getString(R.string.no_break_space_chinese) + studyBean.getWritings_list().get(i).getWritings() + "\n";
        }
        mtv.setText(writings);
        for (int i = 0; i < studyBean.getIssues_module().size(); i++) {
            // Pads the list: with 3 issues and 1 saved answer, empty beans are added for i = 1 and
            // 2, the size becomes 3, and answer.get(i) below always exists.
            if (answer.size() < i + 1) {
                answerBean = new AnswerBean();
                answerBean.setTopicAnswer("");
                answer.add(answerBean);
            }
            // Passes i + 1 as the question number together with this question's bean, and
            // registers this view for the fragment's picks.
            MyItemFragment myItemFragment = MyItemFragment.newInstance(i + 1, 3, studyBean.getIssues_module().get(i), customFont, answer.get(i), isTest);
            myItemFragment.setAdapterListener(this);
            frags.add(myItemFragment);
            View v = new View(getContext());
            // Dots are 12 by 12 pixels with a 12 pixel gap below them; the first starts white and
            // the rest gray.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(12, 12);
            lp.width = 12;
            lp.height = 12;
            lp.bottomMargin = 12;
            v.setLayoutParams(lp);
            v.setBackgroundResource(i == 0 ? R.drawable.white_round : R.drawable.gray_round);
            views.add(v);
            llIndication.addView(v);
        }
        // The pager receives the fragments only after the loop, so it sees all of them.
        vvp.setAdapter(new FragmentListPagerAdapter(fragmentManager, frags));
        // With N issues the pager keeps N pages on each side, so no question fragment is destroyed
        // while swiping.
        vvp.setOffscreenPageLimit(studyBean.getIssues_module().size());
        vvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int positon, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Repaints every dot, and only the selected page's dot turns white.
                for (int i = 0; i < views.size(); i++) {
                    views.get(i).setBackgroundResource(i == position ? R.drawable.white_round : R.drawable.gray_round);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
