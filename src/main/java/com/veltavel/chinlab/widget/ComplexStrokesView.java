/*
 * Lesson view for compound strokes. It inflates complex_strokes_view, shows the stroke picture at
 * the current position, and hands the handwriting view a name built from that position. setData is
 * the central step. beforeWord and nextWord move the position, then call setData and the
 * next-lesson listener. The handwriting view calls back through touchWrong, which shakes rlView,
 * and through playComplete, which is relayed to the registered listener. Every position except 0
 * also replays a scale-in on the container.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.listener.TouchWrongListener;
import com.veltavel.chinlab.studychinese.view.ComplexStrokesHandWritingView;

/**
 * Implements both callback interfaces so that setData can register this view with bsvView for
 * wrong touches and completion.
 */
public class ComplexStrokesView extends LinearLayout implements TouchWrongListener, PlayCompleteListener {
    //复合笔画汉字
    @BindView(R.id.bsv_view)
    ComplexStrokesHandWritingView bsvView;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;

    @BindView(R.id.iv_name)
    ImageView ivName;
    /**
     * Index into imgRes and suffix of the stroke name. setData stores it, and nextWord and
     * beforeWord move it.
     */
    private int currentPosition;
    /**
     * Twenty stroke images, one per position, at indexes 0 to 19. The array length bounds
     * navigation and is reported as the total progress.
     */
    private int[] imgRes = new int[]{
            R.drawable.bihua_py_hg,
            R.drawable.bihua_py_hp,
            R.drawable.bihua_py_hz,
            R.drawable.bihua_py_hzz,
            R.drawable.bihua_py_hzzz,
            R.drawable.bihua_py_hzt,
            R.drawable.bihua_py_hzg,
            R.drawable.bihua_py_hzzg,
            R.drawable.bihua_py_hwg,
            R.drawable.bihua_py_hpwg,
            R.drawable.bihua_py_hzzwg,
            R.drawable.bihua_py_hzzp,
            R.drawable.bihua_py_sz,
            R.drawable.bihua_py_szz,
            R.drawable.bihua_py_st,
            R.drawable.bihua_py_sg,
            R.drawable.bihua_py_szg,
            R.drawable.bihua_py_szwg,
            R.drawable.bihua_py_pz,
            R.drawable.bihua_py_wg};

    /**
     * Built as complicated_ plus the position; for example, position 4 gives complicated_4.
     */
    private String name;

    private ProgressListener mListener = null;
    private NextLessonListener mNextListener = null;
    private Animation.AnimationListener wordViewAnimListener = null;
    private PlayCompleteListener comleteListener;
    private Animation chooseViewAnimation = null;
    /**
     * Scale-in length and start offset for addAnimation: one second, with no delay.
     */
    long durationMillis = 1000;
    long delayMillis = 0;
    private Context context;

    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;

    public ComplexStrokesView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public ComplexStrokesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * Runs only when the container was bound. scaleIn already starts the animation on the view,
     * and the posted Runnable calls start() again once the UI thread reaches it.
     */
    private void addAnimation() {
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
     * Called from both constructors, so the bound fields exist before any setData call.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.complex_strokes_view, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    //动画界面放大
    private Animation scaleBigIn(final View view, long durationMillis, long delayMillis, Animation.AnimationListener listener) {
        Animation anim = new ScaleAnimation(
                0f, 2f, 0f, 2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(durationMillis);
        // 设置动画延迟的时间
        anim.setStartOffset(delayMillis);
        // 让View动起来
        view.setVisibility(View.VISIBLE);
        view.startAnimation(anim);
        anim.setAnimationListener(listener);
        anim.cancel();
        return anim;
    }

    //动画界面复位
    private Animation scaleIn(final View view, long durationMillis, long delayMillis, Animation.AnimationListener listener) {
        // Grows from zero to full size around the view's own centre (pivot 0.5, 0.5). The view is
        // made visible first so the animation can be seen.
        Animation anim = new ScaleAnimation(
                0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(durationMillis);
        // 设置动画延迟的时间
        anim.setStartOffset(delayMillis);
        // 让View动起来
        view.setVisibility(View.VISIBLE);
        view.startAnimation(anim);
        anim.setAnimationListener(listener);
        return anim;
    }

    /**
     * Does nothing at position 0 and otherwise steps back one. mNextListener must already be set,
     * since it is called without a null check.
     */
    public void beforeWord() {
        if (currentPosition <= 0) {
            return;
        }
        currentPosition--;
        if (currentPosition < imgRes.length) {
            setData(currentPosition);
            mNextListener.onNextLesson(currentPosition);
        }
    }

    /**
     * Steps forward even past the end. From position 19 it moves to 20, fails the bound check, and
     * skips both setData and the listener. A later beforeWord then returns to 19.
     */
    public void nextWord() {
        currentPosition++;
        if (currentPosition < imgRes.length) {
            setData(currentPosition);
            mNextListener.onNextLesson(currentPosition);
        }
    }

    /**
     * Relays the handwriting view's completion to the listener set through setComleteListener.
     * Does nothing when none is set.
     */
    @Override
    public void playComplete() {
        if (comleteListener != null) {
            comleteListener.playComplete();
        }
    }

    public void setComleteListener(PlayCompleteListener comleteListener) {
        this.comleteListener = comleteListener;
    }

    /**
     * Precondition: currentPosition is 0 to 19, because imgRes is indexed without a check. For
     * example, position 3 shows the fourth image and loads complicated_3.
     */
    public void setData(int currentPosition) {
        this.currentPosition = currentPosition;
        ivName.setImageResource(imgRes[currentPosition]);
        name = "complicated_" + currentPosition;
        // Exceptions from the handwriting view are printed and swallowed, so progress and
        // animation still run when loading the name fails.
        try {
            bsvView.setText(name);
            bsvView.setDrawListener(this);
            bsvView.setTouchWrongListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reports the total of 20 and the current index, for example (20, 3).
        if (mListener != null) {
            mListener.onProgressChanged(imgRes.length, currentPosition);
        }
        // Position 0 appears without the scale-in; every other position replays it on each call.
        if (this.currentPosition != 0) {
            addAnimation();
        }
    }

    //构建左右抖动动画
    @Override
    public void touchWrong() {
        // Moves rlView between +15 and -15 px horizontally. 100 ms per pass with two reversing
        // repeats gives three passes, about 300 ms in all.
        TranslateAnimation mAnimation = new TranslateAnimation(15f, -15f, 0f, 0f);
        mAnimation.setInterpolator(new OvershootInterpolator());
        mAnimation.setDuration(100);
        mAnimation.setRepeatCount(2);
        mAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        rlView.startAnimation(mAnimation);
    }

    public void setListener(ProgressListener mListener) {
        this.mListener = mListener;
    }

    public void setNextListener(NextLessonListener mNextListener) {
        this.mNextListener = mNextListener;
    }
}
