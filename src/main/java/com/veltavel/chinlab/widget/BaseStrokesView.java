/*
 * Shows one basic-stroke lesson at a time from six entries, using an inflated layout whose
 * children ButterKnife binds into the fields. setData(index) is the central step. It shows the
 * image and text for that index, replaces the tappable hand image inside rlView at a per-index
 * offset, passes bsvView the name "base_" plus the index, reports progress and runs the entry
 * animations. nextWord and beforeWord move currentPosition, call setData and then notify the
 * NextLessonListener, which must be set beforehand because it is called without a null check.
 * Tapping the hand makes bsvView play the stroke and hides the hand for a while.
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
import com.veltavel.chinlab.studychinese.view.BaseStrokesHandWritingView;

public class BaseStrokesView extends LinearLayout implements View.OnClickListener {

    /**
     * setData passes name here with false to show the entry, and a tap on the hand passes it with
     * true.
     */
    @BindView(R.id.bsv_view)
    BaseStrokesHandWritingView bsvView;

    /**
     * Holds the hand image; each setData removes the previous hand from it and adds a new one.
     */
    @BindView(R.id.rl_view)
    RelativeLayout rlView;

    /**
     * tv1 to tv4 are shown at once for indices above zero, and for index 0 they are scaled in one
     * after another.
     */
    @BindView(R.id.tv_1)
    TextView tv1;

    @BindView(R.id.tv_2)
    TextView tv2;

    @BindView(R.id.tv_3)
    TextView tv3;

    @BindView(R.id.tv_4)
    TextView tv4;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.iv_name)
    ImageView ivName;

    /**
     * addAnimation scales this in each time setData shows an index other than 0.
     */
    @BindView(R.id.rl_contstrction_parient)
    RelativeLayout rl_contstrction_parient;

    private String name;
    /**
     * Index of the entry on screen; setData sets it, and nextWord and beforeWord step it by one.
     */
    private int currentPosition;
    /**
     * imgRes and descArr are read with the same index, so keep them the same length. imgRes.length
     * also bounds navigation and is the total sent to onProgressChanged.
     */
    private int[] imgRes = new int[]{
            R.drawable.bihua_py_h,
            R.drawable.bihua_py_s,
            R.drawable.bihua_py_p,
            R.drawable.bihua_py_n,
            R.drawable.bihua_py_t,
            R.drawable.bihua_py_d,
    };
    private String[] descArr = new String[]{
            "12（左->右）",
            "13（上->下）",
            "23（右上->左下）",
            "14（左上->右下）",
            "12（左下->右上）",
            "13（上->下）"
    };
    /**
     * Tap target that every setData recreates, so it is null until the first call; this view is
     * its click listener.
     */
    ImageView ivHandClick;

    /**
     * Used to create each hand image and, cast to BaseActivity, to read the display density.
     */
    private Context context;
    private ProgressListener mListener = null;
    private NextLessonListener mNextListener = null;

    public BaseStrokesView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public BaseStrokesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * The hand's current fade, cancelled before the hand is tapped or replaced.
     */
    private AlphaAnimation alphaAnimation1;

    /**
     * Scales rl_contstrction_parient from nothing to full size around its centre, over
     * durationMillis (1000 ms) after delayMillis (0 ms); the listener's callbacks are empty.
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
            // scaleIn returns the animation already cancelled, so this posted start() is what runs
            // it, once the view's message queue reaches it.
            rl_contstrction_parient.post(new Runnable() {
                @Override
                public void run() {
                    chooseViewAnimation.start();
                }
            });
        }
    }

    private void initViews(Context context) {
        // Binding uses the inflated view as source before it is added, so all fields are set
        // before setData can run; with a null root, addView gives the layout this LinearLayout's
        // default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.base_strokes_view, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    /**
     * Fades the hand from 10% to full opacity over 1000 ms and repeats twice, three runs or about
     * 3 s in all; ivHandClick must already exist, so this only runs after setData has created it.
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
     * Does nothing at index 0. The length check only matters after nextWord has pushed
     * currentPosition past the end: from 7 it steps to 6, which is not below 6, so nothing is
     * shown.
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
     * Past the last entry the index keeps growing while the screen stays the same: from 5 it
     * becomes 6, and setData and the listener are skipped.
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

            // The hand stays hidden for 2000 ms on indices 0 to 3 and for 1000 ms on indices 4 and
            // 5, then shows again.
            ivHandClick.setVisibility(View.GONE);
            ivHandClick.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivHandClick.setVisibility(View.VISIBLE);
                }
            }, currentPosition <= 3 ? 2000 : 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setData(int index) {
        // index must be 0 to 5; currentPosition is assigned before the array reads, so an
        // out-of-range index throws with currentPosition already changed.
        this.currentPosition = index;
        this.ivName.setImageResource(imgRes[index]);
        this.tvDesc.setText(descArr[index]);

        name = "base_" + index;
        // The previous hand's fade is cancelled and the hand is removed from rlView before a new
        // one replaces it.
        if (ivHandClick != null) {

            if (alphaAnimation1 != null)
                alphaAnimation1.cancel();
            rlView.removeView(ivHandClick);
            if (alphaAnimation1 != null)
                alphaAnimation1.cancel();


        }
        ivHandClick = new ImageView(context);
        ivHandClick.setImageResource(R.drawable.hand);
        ivHandClick.setOnClickListener(this);

        //添加动画
        if (index == 0) {
            // Index 0 hides the hand and writing view, then scales tv1 to tv4 from nothing to
            // double size, 500 ms each, with start offsets of 500, 1000, 1500 and 2000 ms so they
            // appear in turn.
            ivHandClick.setVisibility(View.GONE);
            bsvView.setVisibility(View.GONE);

            Animation wordViewWrodAnimator = scaleBigIn(tv1, 500, 500, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ivHandClick.setVisibility(View.GONE);
                    bsvView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            Animation wordViewWrodAnimator2 = scaleBigIn(tv2, 500, 1000, null);
            Animation wordViewWrodAnimator3 = scaleBigIn(tv3, 500, 1500, null);
            Animation wordViewWrodAnimator4 = scaleBigIn(tv4, 500, 2000, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When tv4 finishes, about 2500 ms after start, the hand and writing view
                    // appear and the hand's fade begins.
                    ivHandClick.setVisibility(View.VISIBLE);
                    bsvView.setVisibility(View.VISIBLE);
                    setFirstAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // scaleBigIn returned each animation cancelled, so these calls are what run them, with
            // the offsets counted from now.
            wordViewWrodAnimator.start();
            wordViewWrodAnimator2.start();
            wordViewWrodAnimator3.start();
            wordViewWrodAnimator4.start();

        } else {
            // Other indices show everything at once and start the fade straight away.
            ivHandClick.setVisibility(View.VISIBLE);
            bsvView.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv4.setVisibility(View.VISIBLE);
            setFirstAnimation();

        }

        try {
            ivHandClick.setVisibility(View.VISIBLE);
            bsvView.setText(name, false);
            DisplayMetrics dm = new DisplayMetrics();
            ((BaseActivity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Offsets are N times density / 2 pixels, and a new ImageView sits at 0, so they act
            // as positions in rlView; with density 3, index 0 puts the hand 280 × 1.5 = 420 px
            // down.
            float scale = (dm.density);
            if (index == 0) {
                ivHandClick.setX(ivHandClick.getX());
                ivHandClick.setY(ivHandClick.getY() + 280 * (scale / 2));
            } else if (index == 1) {
                ivHandClick.setX(ivHandClick.getX() + 100 * (scale / 2));
                ivHandClick.setY(ivHandClick.getY() + 50 * (scale / 2));
            } else if (index == 2) {
                ivHandClick.setX(ivHandClick.getX() + 100 * (scale / 2));
                ivHandClick.setY(ivHandClick.getY() + 50 * (scale / 2));
            } else if (index == 3) {
                ivHandClick.setX(ivHandClick.getX() + 80 * (scale / 2));
                ivHandClick.setY(ivHandClick.getY() + 200 * (scale / 2));
            } else if (index == 4) {
                ivHandClick.setX(ivHandClick.getX() + 80 * (scale / 2));
                ivHandClick.setY(ivHandClick.getY() + 300 * (scale / 2));
            } else if (index == 5) {
                ivHandClick.setX(ivHandClick.getX() + 100 * (scale / 2));
                ivHandClick.setY(ivHandClick.getY() + 180 * (scale / 2));
            }

            // The hand is added only after it is positioned; if the cast above fails because the
            // context is not a BaseActivity, the catch skips this line and no hand is shown.
            rlView.addView(ivHandClick);


        } catch (Exception e) {
            e.printStackTrace();
        }


      // Reports a total of six entries and the current index.
      if (mListener != null) {
          mListener.onProgressChanged(imgRes.length, currentPosition);
      }


        if(currentPosition!=0){
            addAnimation();
        }

    }


    public void setListener(ProgressListener listener) {
        mListener = listener;
    }

    public void setNextListener(NextLessonListener nextListener) {
        mNextListener = nextListener;

    }


    private Animation.AnimationListener wordViewAnimListener = null;
    private Animation chooseViewAnimation = null;
    long durationMillis = 1000;
    long delayMillis = 0;

    /**
     * Builds a scale from zero to full size around the view's centre, makes the view visible and
     * attaches the animation with startAnimation, then cancels it, so the caller must call start()
     * to run it.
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
     * Works like scaleIn but grows to twice the size; fill-after is not set, so the view returns
     * to its normal size when the animation ends.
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
