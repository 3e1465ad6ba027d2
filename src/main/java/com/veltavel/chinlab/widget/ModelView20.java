/*
 * Shows several choice questions on a vertical pager, one MyButtonFragment per issue module, with
 * a column of dots marking the current page and one shared audio clip. setData builds the answer
 * list, pads it to one AnswerBean per question, and creates the fragments, dots and pager.
 * Fragments report choices through onClick, which replaces entries in the same list the
 * MaterialAnswer holds, so getData reflects them. play and MyRunnable repeat the audio in test
 * mode, and onDestroy stops it.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.AnswerClickListener;
import com.veltavel.chinlab.adapter.FragmentListPagerAdapter;
import com.veltavel.chinlab.bean.AnswerBean;
import com.veltavel.chinlab.bean.MaterialAnswer;
import com.veltavel.chinlab.bean.StudyBean;
import com.veltavel.chinlab.studychinese.fragment.MyButtonFragment;
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.utils.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 多道选择题，纵向翻页，每页一个fragment
 **/
public class ModelView20 extends BaseModelView implements AnswerClickListener {


    @BindView(R.id.vvp)
    VerticalViewPager vvp;
    @BindView(R.id.ll_indication)
    LinearLayout llIndication;
    /**
     * Page indicator dots, one per fragment, kept in page order so index i matches pager position
     * i.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Fragments handed to the pager adapter; entry a shows issue module a.
     */
    private List<Fragment> frags = new ArrayList<>();
    private int fragmentNum;
    private List<AnswerBean> answer;
    private AnswerBean answerBean;
    private StudyBean studyBean;
    private String mStandardUrl = null;
    private MyRunnable myRunnable;
    private int count;
    private String voice;
    private MaterialAnswer material;

    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    @BindView(R.id.single_syllable_play_control)
    PlayControlViewStudy single_syllable_play_control;

    private Animation chooseViewAnimation = null;

    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation.AnimationListener wordViewAnimListener = null;

    private Animation scaleIn(final View view, long durationMillis, long delayMillis, Animation.AnimationListener animationListener) {
        Animation scaleAnimation = new ScaleAnimation(0.0f, 1.0f,
                0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(durationMillis);
        scaleAnimation.setStartOffset(delayMillis);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(animationListener);
        return scaleAnimation;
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

    public MaterialAnswer getData() {
        return material;
    }

    public ModelView20(Context context) {
        super(context);
    }

    public ModelView20(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_twenty, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    /**
     * Replaces the slot at index frament in the shared answer list. The index must lie within the
     * list, which setData padded to fragmentNum entries.
     */
    @Override
    public void onClick(AnswerBean answer, int frament) {
        this.answer.set(frament, answer);
    }

    public void onDestroy() {

        // Cleared first, so any run that still fires plays nothing.
        canPlay =false;
        if (single_syllable_play_control != null) {
            single_syllable_play_control.destory();
            if (myRunnable != null)
                single_syllable_play_control.removeCallbacks(myRunnable);
        }
        removeRunnable();
    }

    /**
     * Plays once per run and reposts itself after the returned value plus 500 ms until count
     * reaches 0. A missing or empty file hands off to setVoice without counting down.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            // Skips playback at level 3 or higher on a first pass outside test mode. The level
            // string must parse as an integer.
            if ((Integer.parseInt(studyBean.getHsk_level())>=3&&first)&&!isTest)
                return;

            if (studyBean.getVoice_list() != null) {
                if (canPlay) {
                    File file = new File(mStandardUrl);
                    if (!file.exists() || file.length() <= 0) {
                        setVoice(single_syllable_play_control, AppConstants.corpusDir + stage_id + "/", studyBean.getVoice_list().getName(), count);
                    } else {
                        int i = single_syllable_play_control.playStandardFiles();
                        count--;
                        if (count > 0) {
                            single_syllable_play_control.postDelayed(myRunnable, i + 500);
                        }
                        if (isTest) {
                            EventBus.getDefault().post(new EventTimeStartMessage(true));
                        }
                    }
                }
            }
        }
    }

    private Boolean first;
    private String stage_id;
    private boolean isTest;

    /**
     * Acts only in test mode. It resets count from voice and cancels any pending run before
     * posting a new one after 1000 ms.
     */
    public void play(boolean first) {
        if (!isTest) {
            return;
        }
        this.first = first;
        canPlay = true;
        count = Integer.parseInt(voice);
        if (myRunnable != null)
            single_syllable_play_control.removeCallbacks(myRunnable);
        myRunnable = new MyRunnable();
        single_syllable_play_control.postDelayed(myRunnable, 1000);
    }

    /**
     * material and studyBean must be non-null, and voice must parse as an integer. Fragments, dots
     * and the pager adapter are created here, so this must run before the pager is shown.
     */
    public void setData(FragmentManager fragmentManager, Boolean first, StudyBean studyBean, boolean needPinYin, MaterialAnswer material, String stage_id, boolean isTest) {

        this.material = material;
        this.studyBean = studyBean;
        this.stage_id = stage_id;
        this.first = first;
        this.isTest = isTest;

        // A missing list is replaced by a new one. An empty list is attached to the material along
        // with the HSK type and a material id, preferring lgmt_testid over lgmt_id.
        answer = this.material.getAnswer();
        if (answer == null) {
            answer = new ArrayList<>();
        }
        if (answer.size() == 0) {
            material.setAnswer(answer);
            material.setHsk_type(studyBean.getHsk_type());
            if (studyBean.getLgmt_testid() != null) {
                material.setMaterial_id(studyBean.getLgmt_testid());
            }else {
                material.setMaterial_id(studyBean.getLgmt_id());
            }
        }
        fragmentNum = studyBean.getIssues_module().size();
        if (studyBean.getVoice_list() != null) {
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + studyBean.getVoice_list().getName();
        }
        single_syllable_play_control.setStandardUrl(mStandardUrl);
        single_syllable_play_control.setCenterGone();
        single_syllable_play_control.setRightGone();
        single_syllable_play_control.setLeftCicked(false);
        if (!isTest) {
            // Only the non-test case reaches this call, so it always passes false.
            single_syllable_play_control.setTouchable(isTest);
        }
        voice = studyBean.getVoice();
        if (voice == null) {
            voice = "1";
        }
        count = Integer.parseInt(voice);
        //创建fragment
        for (int a = 0; a < fragmentNum; a++) {
            // Pads the answer list so that index a exists. For example, with three questions and
            // one saved answer, a = 0 reuses it and a = 1 and 2 append blank beans, giving three
            // entries.
            if (!(answer.size() >= (a + 1))) {
                answerBean = new AnswerBean();
                answerBean.setTopicAnswer("");
                answer.add(answerBean);
            }
            // Fragment numbers are 1-based, while list indices are 0-based.
            MyButtonFragment fragment = MyButtonFragment.newInstance(a + 1, studyBean.getIssues_module().get(a), needPinYin, answer.get(a), isTest);
            fragment.setListener(this);
            frags.add(fragment);
            View view = new View(getContext());
            // Each dot is 12 by 12 pixels with a 12-pixel gap below it; only the first starts
            // white.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            params.width = 12;
            params.height = 12;
            params.bottomMargin = 12;
            view.setLayoutParams(params);
            view.setBackgroundResource(a == 0 ? R.drawable.white_round : R.drawable.gray_round);
            views.add(view);
            llIndication.addView(view);
        }
        vvp.setAdapter(new FragmentListPagerAdapter(fragmentManager, frags));
        // Keeps up to five pages on each side of the current one attached.
        vvp.setOffscreenPageLimit(5);
        vvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // Recolours every dot: the selected position turns white and the rest gray.
                for (int b = 0; b < views.size(); b++) {
                    if (b == i) {
                        views.get(b).setBackgroundResource(R.drawable.white_round);
                    } else {
                        views.get(b).setBackgroundResource(R.drawable.gray_round);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
