/*
 * Shows a multi-question exercise with one MyItemFragment per issue module in a vertical pager,
 * dot indicators beside it and a three-column picture grid below it. setData fills the shared
 * answer list inside the MaterialAnswer, padding it with empty AnswerBeans so that every page has
 * an entry. The fragments write their answers back through onClick, and getData returns that same
 * material. play schedules MyRunnable on the play control, which plays the standard audio as many
 * times as the study's voice value says and posts a timer-start event in test mode. onDestroy
 * stops playback and cancels the pending runnable.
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
import com.veltavel.chinlab.studychinese.message.EventTimeStartMessage;
import com.veltavel.chinlab.utils.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * AnswerClickListener lets the fragments replace answers in the shared list, and ImageDownloader
 * lets PicAdapter ask this view to load its pictures.
 */
public class ModelView3 extends BaseModelView implements AnswerClickListener,ImageDownloader{
    @BindView(R.id.rl_model3_bottom)
    RelativeLayout rlModel3Bottom;
    @BindView(R.id.ll_indication)
    LinearLayout llIndication;
    @BindView(R.id.vvp)
    VerticalViewPager vvp;
    @BindView(R.id.rv_model3)
    RecyclerView rvModel3;
    @BindView(R.id.single_syllable_play_control)
    PlayControlViewStudy single_syllable_play_control;
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;
    /**
     * One indicator dot per page, in pager order, so a dot's index matches the pager position and
     * the index in frags.
     */
    private List<View> views = new ArrayList<>();
    private List<Fragment> frags = new ArrayList<>();
    private PicAdapter picAdapter;
    private boolean needPinYin;//是否写入拼音
    private List<AnswerBean> answer;

    public ModelView3(Context context) {
        super(context);
    }

    public ModelView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Plays still left in the current run; it is reset from voice in setData and in play, and
     * MyRunnable lowers it by one per play.
     */
    private int count;
    private String voice;
    private StudyBean studyBean;
    private MaterialAnswer material;
    private AnswerBean answerBean;
    private String stage_id;
    private MyRunnable myRunnable;
    private boolean isTest;
    private Boolean first;
    /**
     * Stays null when the study has no voice_list; MyRunnable returns before building a File from
     * it in that case.
     */
    private String mStandardUrl = null;

    @Override
    void initView(Context context) {
        // Inflated without a parent and then attached with addView, so the layout's root view
        // becomes the only child of this view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_model_three, null);
        ButterKnife.bind(this, view);
        // Three columns, with vertical scrolling switched off so the grid shows all its rows and
        // never scrolls inside the page; setNestedScrollingEnabled(false) below supports this.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvModel3.setLayoutManager(gridLayoutManager);
        addView(view);
    }

    private Animation.AnimationListener wordViewAnimListener = null;
    long durationMillis = 1000;
    long delayMillis = 0;
    private Animation chooseViewAnimation = null;

    /**
     * Grows rl_contstrction_parient from nothing to full size about its centre over durationMillis
     * (1000 ms) with no delay. scaleIn already starts the animation, and the posted start()
     * restarts it from the beginning when that runnable runs. The listener's callbacks are empty.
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

    private Animation scaleIn(View view, long durationMillis, long delayMillis, Animation.AnimationListener wordViewAnimListener) {
        // The x and y scales go from 0 to 1 with the pivot at half the view's own width and
        // height, so the view grows outward from its centre.
        Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(durationMillis);
        scaleAnimation.setStartOffset(delayMillis);
        // The view is made visible first, or the animation would run on a hidden view.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(wordViewAnimListener);
        return scaleAnimation;
    }

    /**
     * data must not be null, because its answer list is read at once; a null list is replaced by a
     * new list that is stored back into the material.
     */
    public void setData(FragmentManager fragmentManager, StudyBean study, Boolean first, boolean needPinYin, MaterialAnswer data, String stage_id, boolean isTest) {
        this.studyBean = study;
        this.needPinYin = needPinYin;
        this.material = data;
        this.first = first;//判断单词是否是第一次出现
        this.stage_id = stage_id;
        this.isTest = isTest;
        answer = material.getAnswer();
        if (answer == null) {
            answer = new ArrayList<>();
            material.setAnswer(answer);
        }

        for (int i = 0; i < study.getIssues_module().size(); i++) {
            // Pads the list so that index i exists. For example, with three modules and one saved
            // answer, empty beans are added for i = 1 and i = 2 and the saved one is reused. The
            // HSK type and material id are set only when such padding happens.
            if (answer.size() < i + 1) {
                answerBean = new AnswerBean();
                answerBean.setTopicAnswer("");
                answer.add(answerBean);
                material.setHsk_type(study.getHsk_type());
                // Uses the test id when there is one, and otherwise the lgmt id.
                if(studyBean.getLgmt_testid()!=null) {
                    material.setMaterial_id(studyBean.getLgmt_testid());
                }else{
                    material.setMaterial_id(studyBean.getLgmt_id());
                }
            }

            //生成片段
            MyItemFragment myItemFragment =
                    MyItemFragment.newInstance(i + 1, 3, study.getIssues_module().get(i), needPinYin, answer.get(i), isTest);
            myItemFragment.setAdapterListener(this);
            // Arguments are read straight after newInstance, before the pager attaches the
            // fragment.
            myItemFragment.readArguments();
            frags.add(myItemFragment);
            //设置指示器
            View indicationView = new View(getContext());
            // Each dot is 12 by 12 pixels with a 12-pixel bottom margin; the first starts white to
            // mark the selected page and the rest are gray.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(12, 12);
            layoutParams1.width = 12;
            layoutParams1.height = 12;
            layoutParams1.bottomMargin = 12;
            indicationView.setLayoutParams(layoutParams1);
            indicationView.setBackgroundResource(i == 0 ? R.drawable.white_round : R.drawable.gray_round);
            views.add(indicationView);
            llIndication.addView(indicationView);
        }
        voice = study.getVoice();
        if (voice == null) {
            // With no voice value the audio plays once; parseInt throws NumberFormatException if
            // the value is not a whole number.
            voice = "1";
        }
        count = Integer.parseInt(voice);

        vvp.setAdapter(new FragmentListPagerAdapter(fragmentManager, frags));
        // Keeps up to five pages on each side of the current one alive, so the fragments hold
        // their state while the user pages.
        vvp.setOffscreenPageLimit(5);
        vvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Recolours every dot so that only the dot at the selected position is white.
                for (int i = 0; i < views.size(); i++) {
                    views.get(i).setBackgroundResource(i == arg0 ? R.drawable.white_round : R.drawable.gray_round);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        rvModel3.setNestedScrollingEnabled(false);
        rvModel3.setFocusable(false);
        // The adapter is built once and then kept. A new one is made only if the RecyclerView has
        // no adapter, and otherwise the existing one is just notified.
        if (picAdapter == null) {
            picAdapter = new PicAdapter(mContext, study.getPicture_list(), needPinYin, AppConstants.corpusDir + stage_id + "/");
            picAdapter.setDownloader(this);
            rvModel3.setAdapter(picAdapter);
        } else {
            if (rvModel3.getAdapter() == null) {
                picAdapter = new PicAdapter(mContext, study.getPicture_list(), needPinYin, AppConstants.corpusDir + stage_id + "/");
                picAdapter.setDownloader(this);
                rvModel3.setAdapter(picAdapter);
            }
            picAdapter.notifyDataSetChanged();
        }
        if (study.getVoice_list() != null) {
            // The standard audio path is corpusDir, then stage_id, then a slash and the voice file
            // name, which is the same folder the pictures are loaded from.
            mStandardUrl = AppConstants.corpusDir + stage_id + "/" + study.getVoice_list().getName();
        }
        // The control shows only its left button, not clicked, with the centre and right parts
        // hidden.
        single_syllable_play_control.setStandardUrl(mStandardUrl);
        single_syllable_play_control.setCenterGone();
        single_syllable_play_control.setLeftCicked(false);
        single_syllable_play_control.setRightGone();
    }

    /**
     * 重新播放
     */
    public void play(boolean firstTime) {
        // Nothing is scheduled outside test mode. In test mode the play count is reset, any
        // pending run is cancelled and a new run starts after 1000 ms.
        if (!isTest) {
            return;
        }
        first = firstTime;
        canPlay = true;
        count = Integer.parseInt(voice);
        // Removing the old runnable stops two chains from running at once and doubling the plays.
        if (myRunnable != null) {
            single_syllable_play_control.removeCallbacks(myRunnable);
        }
        myRunnable = new MyRunnable();
        single_syllable_play_control.postDelayed(myRunnable, 1000);
    }

    @Override
    public void downloadImag(ImageView ivPic, String name) {
        setPic(ivPic, AppConstants.corpusDir + stage_id + "/", name);
    }

    public MaterialAnswer getData() {
        return material;
    }

    @Override
    public void onClick(AnswerBean answerBean, int index) {
        // index must be below the size of answer, which setData padded to the module count;
        // otherwise set throws IndexOutOfBoundsException.
        answer.set(index, answerBean);
    }

    class MyRunnable implements Runnable {

        @Override
        public void run() {
            //汉语水平等级小于3、单词不是第一次出现或处于测试时，自动播放音频
            if (((Integer.parseInt(studyBean.getHsk_level()) >= 3 && first) && !isTest) || studyBean.getVoice_list() == null || !canPlay) {
                return;
            }
            File file = new File(mStandardUrl);
            if (!file.exists() || file.length() <= 0) {
                // If the standard file is missing or empty, it is handed to setVoice with the
                // remaining count, and no new run is posted here.
                setVoice(single_syllable_play_control, AppConstants.corpusDir + stage_id + "/", studyBean.getVoice_list().getName(), count);
            } else {
                // The value returned is used as a delay in milliseconds. For example, with voice
                // "3" and a return of 2000, a play starts at 1000 ms and the next run is posted
                // 2500 ms later, so count goes 3, 2, 1, 0 over three plays.
                int playStandardFiles = single_syllable_play_control.playStandardFiles();
                count -= 1;
                if (count > 0) {
                    single_syllable_play_control.postDelayed(myRunnable, playStandardFiles + 500);
                }
                if(isTest){
                    // In test mode the timer-start event is posted after every play, not only the
                    // first one.
                    EventBus.getDefault().post(new EventTimeStartMessage(true));
                }
            }
        }
    }

    public void onDestroy() {
        // canPlay is cleared and the pending run is removed only when the control is bound;
        // removeRunnable runs in either case.
        if (single_syllable_play_control != null) {
            single_syllable_play_control.destory();
            canPlay = false;
            if(myRunnable!=null) {
                single_syllable_play_control.removeCallbacks(myRunnable);
            }
        }
        removeRunnable();
    }

}
