/*
 * Compound-stroke lesson view built on ComplexStrokesHandView and complex_strokes_view_1. setData
 * places an invisible button over the stroke's first point. Tapping that button reloads the stroke
 * name with true as the second argument. Tapping elsewhere in rlView shakes it unless
 * isHasAnnition returns true. beforeWord and nextWord move the position, call setData and notify
 * the next-lesson listener. Progress goes to ProgressListener, and completion from the handwriting
 * view is relayed through playComplete.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.BaseActivity;
import com.veltavel.chinlab.listener.NextLessonListener;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.ProgressListener;
import com.veltavel.chinlab.studychinese.view.ComplexStrokesHandView;
import com.veltavel.chinlab.utils.ViewAnimations;

/**
 * onClick serves only the overlay button created in setData. playComplete receives the handwriting
 * view's completion.
 */
public class ComplexStrokesView1 extends LinearLayout implements View.OnClickListener, PlayCompleteListener {
    //复合笔画汉字
    @BindView(R.id.bsv_view)
    ComplexStrokesHandView bsvView;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.iv_name)
    ImageView ivName;
    /**
     * Recreated on every setData call. The previous one is removed from rlView first, so only one
     * overlay exists at a time.
     */
    private Button button;
    private int currentPosition;
    /**
     * Twenty stroke images at indexes 0 to 19. The array length bounds navigation and is the
     * progress total.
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
     * complicated_ plus the position. Stored so that onClick can reload the same stroke.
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

    public ComplexStrokesView1(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public ComplexStrokesView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * Runs only when the container was bound. scaleIn starts the animation, and the posted
     * Runnable calls start() again on the UI thread.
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
     * Called from both constructors, so the bound fields exist before setData uses them.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.complex_strokes_view_1, null);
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
        // Grows from zero to full size around the view's own centre, after making the view
        // visible.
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
     * Does nothing at position 0. mNextListener must be set before navigation, since it is called
     * without a null check.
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
     * From position 19 this moves to 20 and skips setData and the listener. beforeWord then
     * returns to 19.
     */
    public void nextWord() {
        currentPosition++;
        if (currentPosition < imgRes.length) {
            setData(currentPosition);
            mNextListener.onNextLesson(currentPosition);
        }
    }


    /**
     * Reloads the current name passing true, where setData passes false. Errors are printed and
     * ignored.
     */
    @Override
    public void onClick(View view) {
        try {
            bsvView.setText(name, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
     * Precondition: currentPosition is 0 to 19, because imgRes is indexed without a check.
     */
    public void setData(int currentPosition) {
        this.currentPosition = currentPosition;
        // Removing the old button keeps repeated setData calls from stacking overlays in rlView.
        if (button != null) {
            rlView.removeView(button);
        }
        button = new Button(context);
        button.setText("click");
        // Both background and text are transparent, so the button acts as an invisible tap target.
        button.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        button.setTextColor(context.getResources().getColor(R.color.transparent));
        button.setOnClickListener(this);
        ivName.setImageResource(imgRes[currentPosition]);
        name = "complicated_" + currentPosition;
        try {
            // The first point is read only after the name has been loaded into the handwriting
            // view.
            bsvView.setText(name, false);
            Point firstPoint = bsvView.getFirstPosition();
            // context must be a BaseActivity. Otherwise the cast throws ClassCastException, the
            // catch below swallows it, and no button is added.
            DisplayMetrics dm = new DisplayMetrics();
            ((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Half the display density scales the 40 offset. At density 3.0, length is 1.5, so the
            // button's corner sits 60 px left of and above the first point.
            float length = dm.density / 2;
            button.setX(firstPoint.x - 40 * length);
            button.setY(firstPoint.y - 40 * length);
            // The button's X and Y are relative to rlView, the parent it is added to here.
            rlView.addView(button);
            rlView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shakes rlView only while isHasAnnition returns false.
                    if (!bsvView.isHasAnnition()) {
                        ViewAnimations.playShakeAnimation(context, rlView);
                    }

                }
            });
        } catch (Exception e) {
            // Any failure in loading, measuring or placing is printed, and the progress and
            // animation steps still run.
            e.printStackTrace();
        }

        // Reports the total of 20 and the current index, for example (20, 5).
        if (mListener != null) {
            mListener.onProgressChanged(imgRes.length, currentPosition);
        }
        // Position 0 appears without the scale-in; every other position replays it.
        if (this.currentPosition != 0) {
            addAnimation();
        }
    }


    public void setListener(ProgressListener mListener) {
        this.mListener = mListener;
    }

    public void setNextListener(NextLessonListener mNextListener) {
        this.mNextListener = mNextListener;
    }
}
