/*
 * Shows one stroke-order lesson at a time from eight image entries, using an inflated layout whose
 * children ButterKnife binds into the fields. setData(index) shows the image, replaces the
 * tappable hand image inside rlView at a per-index offset, passes bsvView the name "base_bishun_"
 * plus the index, starts the hand's fade, reports progress, and scales in the lower container for
 * indices above 0. nextWord and beforeWord step currentPosition, call setData and then the
 * NextLessonListener, which must be set first since it is called without a null check. Tapping the
 * hand makes bsvView play the entry and hides the hand for several seconds.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.BaseActivity;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.studychinese.view.BaseWordHandWritingView;

public class BaseWordView extends LinearLayout implements View.OnClickListener {

    /**
     * setData passes name here with false, and a tap on the hand passes it with true.
     */
    @BindView(R.id.bsv_view)
    BaseWordHandWritingView bsvView;

    @BindView(R.id.rl_view)
    RelativeLayout rlView;

    @BindView(R.id.tv_1)
    TextView tv1;

    @BindView(R.id.tv_2)
    TextView tv2;

    @BindView(R.id.tv_3)
    TextView tv3;

    @BindView(R.id.tv_4)
    TextView tv4;


    @BindView(R.id.iv_name)
    ImageView ivName;

    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;

    private String name;
    private int currentPosition;
    /**
     * One image per entry; its length of 8 bounds navigation and is the total reported to
     * onProgressChanged. Some drawables repeat across indices.
     */
    private int[] imgRes = new int[]{
            R.drawable.bishun_py_xzhy,
            R.drawable.bishun_py_xshx,
            R.drawable.bishun_py_xhhs,
            R.drawable.bishun_py_xzhy,
            R.drawable.bishun_py_xzhb,
            R.drawable.bishun_py_xwhn,
            R.drawable.bishun_py_xwhn,
            R.drawable.bishun_py_xwhn,
    };
    /**
     * Tap target that each setData recreates, null before the first call; this view is its click
     * listener.
     */
    ImageView ivHandClick;

    private Context context;
    private ProgressListener mListener = null;
    private NextLessonListener mNextListener = null;

    public BaseWordView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public BaseWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * Latest fade on the hand, cancelled before a tap replays the entry or setData replaces the
     * hand.
     */
    private AlphaAnimation alphaAnimation1;

    /**
     * Scales rl_contstrction_parient up from nothing around its centre over 1000 ms with no delay;
     * scaleIn hands the animation back cancelled, so the posted start() is what runs it.
     */
    private void addAnimation() {
        if(rl_contstrction_parient!=null) {

            //加个动画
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


    private void initViews(Context context) {
        // Binding uses the inflated layout as source before it is added, so the fields are set by
        // the time setData runs.
        View view = LayoutInflater.from(context).inflate(R.layout.base_word_view, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    /**
     * Fades from 10% to full opacity over 1000 ms, repeated twice for about 3 s in all; it needs
     * the hand that setData creates.
     */
    private void setFirstAnimation() {

        alphaAnimation1 = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation1.reset();
        alphaAnimation1.setDuration(1000);
        alphaAnimation1.setRepeatCount(2);
        ivHandClick.setAnimation(alphaAnimation1);
        alphaAnimation1.start();
    }

    /**
     * Stops at 0; after nextWord has overshot the end, the length check keeps setData from running
     * until the index is back below 8.
     */
    public void beforeWord() {
        if(currentPosition<=0){
            return;
        }
        currentPosition--;
        if (currentPosition < imgRes.length) {
            setData(currentPosition);
            mNextListener.onNextLesson(currentPosition);
        }
    }

    /**
     * From 7 the index becomes 8 and nothing else happens; further calls keep raising it.
     */
    public void nextWord() {
        currentPosition++;
        if (currentPosition < imgRes.length) {
            setData(currentPosition);
            mNextListener.onNextLesson(currentPosition);
        }
    }

    @Override
    public void onClick(View v) {

        try {
            if (alphaAnimation1 != null)
                alphaAnimation1.cancel();
            bsvView.setText(name, true);

            // The hand reappears after 5000 ms on indices 0 to 5 and after 10000 ms on 6 and 7.
            ivHandClick.setVisibility(View.GONE);
            ivHandClick.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivHandClick.setVisibility(View.VISIBLE);
                }
            }, currentPosition <= 5 ? 5000 : 10000);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setData(int index) {
        // index must be 0 to 7; currentPosition changes before the array read, so a bad index
        // throws with it already set.
        this.currentPosition = index;
        this.ivName.setImageResource(imgRes[index]);
        // For example, index 6 gives "base_bishun_6".
        name = "base_bishun_" + index;
        if (ivHandClick != null) {

            if (alphaAnimation1 != null) {
                alphaAnimation1.cancel();
            }

            rlView.removeView(ivHandClick);
            if (alphaAnimation1 != null) {
                alphaAnimation1.cancel();
            }

        }
        ivHandClick = new ImageView(context);
        ivHandClick.setImageResource(R.drawable.hand);
        ivHandClick.setOnClickListener(this);

        ivHandClick.setVisibility(View.VISIBLE);
        bsvView.setVisibility(View.VISIBLE);
        // The cast is outside any try, so a context that is not a BaseActivity makes setData throw
        // here, after the old hand has been removed.
        DisplayMetrics dm = new DisplayMetrics();
        ((BaseActivity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Offsets are N times density / 2 pixels from the new view's position of 0; with density 2
        // the factor is 1, so index 2 puts the hand 50 px right and 260 px down.
        float scale = (dm.density);
        if (index == 0) {
            ivHandClick.setX(ivHandClick.getX() + 80 * (scale / 2));
            ivHandClick.setY(ivHandClick.getY() + 100 * (scale / 2));

        } else if (index == 1) {
            ivHandClick.setX(ivHandClick.getX() + 80 * (scale / 2));
            ivHandClick.setY(ivHandClick.getY() + 150 * (scale / 2));

        } else if (index == 2) {
            ivHandClick.setX(ivHandClick.getX() + 50 * (scale / 2));
            ivHandClick.setY(ivHandClick.getY() + 260 * (scale / 2));

        } else if (index == 3) {
            ivHandClick.setX(ivHandClick.getX() + 150 * (scale / 2));
            ivHandClick.setY(ivHandClick.getY() + 60 * (scale / 2));

        } else if (index == 4) {
            ivHandClick.setX(ivHandClick.getX() + 150 * (scale / 2));
            ivHandClick.setY(ivHandClick.getY() + 80 * (scale / 2));
        } else if (index == 5) {
            ivHandClick.setX(ivHandClick.getX() + 100 * (scale / 2));
            ivHandClick.setY(ivHandClick.getY() + 80 * (scale / 2));
        } else if (index == 6) {
            ivHandClick.setX(ivHandClick.getX() + 60 * (scale / 2));
            ivHandClick.setY(ivHandClick.getY() + 90 * (scale / 2));
        } else if (index == 7) {
            ivHandClick.setX(ivHandClick.getX() + 10 * (scale / 2));
            ivHandClick.setY(ivHandClick.getY() + 140 * (scale / 2));
        }

        // The hand is added after it is positioned, and its fade then starts on the view already
        // in rlView.
        rlView.addView(ivHandClick);


        setFirstAnimation();

        try {
            ivHandClick.setVisibility(View.VISIBLE);
            // Errors from bsvView.setText are printed and not rethrown, so progress is still
            // reported.
            bsvView.setText(name, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reports a total of eight and the current index.
        if (mListener != null) {
            mListener.onProgressChanged(imgRes.length, currentPosition);
        }

        // Index 0 shows without the container scale-in.
        if(currentPosition!=0){
            addAnimation();
        }


    }


    public void setListener(ProgressListener listener) {
        this.mListener = listener;
    }

    public void setNextListener(NextLessonListener nextListener) {
        mNextListener = nextListener;

    }

    private Animation.AnimationListener wordViewAnimListener = null;
    private Animation chooseViewAnimation = null;
    long durationMillis = 1000;
    long delayMillis = 0;

    /**
     * Returns a scale-from-zero animation that startAnimation has already attached to the view and
     * that is then cancelled, so it only plays when the caller calls start().
     */
    private Animation scaleIn(final View view, long duration, long delay,
                              final Animation.AnimationListener al) {
        Animation animation = new ScaleAnimation(0.0f, 1f, 0.0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(duration);
        animation.setStartOffset(delay);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
        animation.setAnimationListener(al);
        animation.cancel();
        return animation;
    }

    /**
     * Same as scaleIn but ends at twice the size; fill-after is not set, so the view then returns
     * to its normal size.
     */
    private Animation scaleBigIn(final View view, long duration, long delay,
                                 final Animation.AnimationListener al) {
        Animation animation = new ScaleAnimation(0.0f, 2f, 0.0f, 2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(duration);
        animation.setStartOffset(delay);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
        animation.setAnimationListener(al);
        animation.cancel();

        return animation;
    }

}
