/*
 * Shows a reading passage and an illustration beside a vertical pager of question pages, with one
 * page for each entry in the study data's issue module list, and stores the learner's answers in a
 * MaterialAnswer. setData must run after initView has bound the layout. It prepares the answer
 * list, builds one fragment and one indicator dot per question, makes the pager recolor the dots,
 * loads the picture and fills in the passage text. Each question fragment reports a choice back
 * through onClick, which overwrites the answer at that position. getData returns the
 * MaterialAnswer that was passed to setData, and addAnimation pops the construction container in
 * with a scale-up.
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

/**
 * 功能：模块二十七
 */

public class ModelView27 extends BaseModelView implements AnswerClickListener {

    @BindView(R.id.ll_indication)
    LinearLayout llIndication;
    @BindView(R.id.vvp)
    VerticalViewPager vvp;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.mtv)
    MixtureTextView mtv;
    /**
     * Holds one answer per question, indexed like the pages. setData pads it so every question
     * index has an entry before that question's fragment is created.
     */
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    /**
     * Indicator dots in page order, so the page index reported by the pager also indexes this
     * list.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Question fragments handed to the pager adapter. Index i here matches index i in views and
     * answer.
     */
    private List<Fragment> frags = new ArrayList<>();
    private boolean isTest;
    private String stage_id;
    private MaterialAnswer material;
    private Animation.AnimationListener wordViewAnimListener = null;
    /**
     * Length of the scale animation in milliseconds, and its start offset, both used by
     * addAnimation.
     */
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation chooseViewAnimation = null;


    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;

    public ModelView27(Context context) {
        super(context);
    }

    public ModelView27(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        // The layout is inflated with no parent and then attached with addView, so the inflater
        // does not apply the root's layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_twentyseven, null);
        // Binds the annotated fields against the inflated tree. This must happen before setData
        // touches fields such as llIndication.
        ButterKnife.bind(this, view);
        addView(view);
    }

    public void setData(FragmentManager manager, StudyBean data, boolean isUseCustomFont, MaterialAnswer material, String stage_id, boolean isTest) {
        this.material = material;
        this.stage_id = stage_id;
        this.isTest = isTest;

        // On a first attempt the material has no answers yet. A one-entry list is created and
        // attached to it, along with hsk_type and the material id; the test id is used in
        // preference to lgmt_id when present.
        answer = this.material.getAnswer();
        if (null == answer || answer.size() == 0) {//是否是第一次答题
            answer = new ArrayList<>();
            answerBean = new AnswerBean();
            answerBean.setTopicAnswer("");
            answer.add(answerBean);
            this.material.setAnswer(answer);
            this.material.setHsk_type(data.getHsk_type());
            if (null != data.getLgmt_testid()) {
                this.material.setMaterial_id(data.getLgmt_testid());
            } else {
                this.material.setMaterial_id(data.getLgmt_id());
            }
        }

        // Pads answer until it has index i. With 3 questions and 1 stored answer, for example, the
        // loop adds empty entries at 1 and 2, so answer.get(i) never goes out of bounds. Every
        // call appends to frags, views and llIndication, so calling setData a second time adds a
        // second set of pages and dots.
        for (int i = 0; i < data.getIssues_module().size(); i++) {
            if (answer.size() < i + 1) {
                answerBean = new AnswerBean();
                answerBean.setTopicAnswer("");
                answer.add(answerBean);
            }

            // Question numbers start at 1 while list indexes start at 0. Each fragment receives
            // its own answer entry and calls back into onClick.
            MyItemFragment fragment = MyItemFragment.newInstance(i + 1, 2,
                    data.getIssues_module().get(i),
                    isUseCustomFont, answer.get(i), isTest);
            fragment.setAdapterListener(this);
            frags.add(fragment);

            //添加指示器
            View view = new View(getContext());
            // Size and margin are in raw pixels. The first dot starts white because the pager
            // opens on page 0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            params.width = 12;
            params.height = 12;
            params.bottomMargin = 12;
            view.setLayoutParams(params);
            view.setBackgroundResource(i == 0 ? R.drawable.white_round : R.drawable.gray_round);
            views.add(view);
            llIndication.addView(view);
        }

        vvp.setAdapter(new FragmentListPagerAdapter(manager, frags));
        // Keeps up to five pages on each side of the current one alive, so nearby question
        // fragments are not destroyed while the learner swipes.
        vvp.setOffscreenPageLimit(5);
        vvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Repaints every dot so that only the dot at the selected index is white.
                for (int j = 0; j < views.size(); j++) {
                    views.get(j).setBackgroundResource(i == j ? R.drawable.white_round : R.drawable.gray_round);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        //添加图片，先查看是否插图还存在没有
        if (null != data.getPicture_list()) {
            // Only the first picture is used. A list that is non-null but empty would throw here.
            StudyBean.PictureListBean pictureListBean = data.getPicture_list().get(0);
            String picName = pictureListBean.getName();
            File destFile = new File(AppConstants.corpusDir + stage_id + "conceal" + picName);
            // If a file named with the "conceal" segment exists, Glide loads the picture file from
            // the stage folder directly, with memory and disk caching off. Otherwise loading is
            // handed to setPic with the stage folder and the picture name.
            if (destFile.exists()) {
                File file = new File(AppConstants.corpusDir + stage_id + "/" + picName);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_image)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .priority(Priority.HIGH);
                Glide.with(mContext)
                        .load(file)
                        .apply(options)
                        .into(iv1);
            } else {
                setPic(iv1, AppConstants.corpusDir + stage_id + "/", pictureListBean.getName());
            }
        }

        String writingText = "";
        // Each writing becomes one line, prefixed with the no_break_space_chinese string and ended
        // with a newline. When there is no writings list, the passage is empty.
        for (int i = 0; null != data.getWritings_list() && i < data.getWritings_list().size(); i++) {
            writingText += getResources().getString(R.string.no_break_space_chinese) + data.getWritings_list().get(i).getWritings() + "\n";
        }
        mtv.setText(writingText);
    }

    @Override
    public void onClick(AnswerBean tickBean, int position) {
        // Replaces the stored answer at the fragment's position. position must be a valid index
        // into answer, or the call throws.
        answer.set(position, tickBean);
    }

    /**
     * Scales the view from zero to full size around its center, makes it visible and starts the
     * animation at once. The listener is attached after the start call.
     */
    private Animation scaleIn(View v, long duration, long delay, Animation.AnimationListener al) { // 放大
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(duration);
        anim.setStartOffset(delay);
        v.setVisibility(View.VISIBLE);
        v.startAnimation(anim);
        anim.setAnimationListener(al);
        return anim;
    }

    /**
     * Does nothing when the container is not bound. The listener callbacks are empty. The posted
     * start() runs on the UI thread after the current pass and resets the animation, so it plays
     * from its beginning once the view is laid out.
     */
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


    /**
     * Returns the MaterialAnswer given to setData, with its answers created on a first attempt.
     * The field is null until setData has run.
     */
    public MaterialAnswer getData() {
        return this.material;
    }

}
