/*
 * Plays short view effects: a pulse and a shake built with NineOldAndroids animator sets, and
 * horizontal slide-ins built with TranslateAnimation. The two slide-ins use mirrored offsets but
 * different start helpers, and only the slide from the right makes the view visible before it
 * starts.
 */
package com.veltavel.chinlab.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class ViewAnimations {
    public static void playScaleAnimation(Context context, View viewToAnimate) {
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        // The duration set on the set applies to each child animator.
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new LinearInterpolator());

        //设置缩放动画
        com.nineoldandroids.animation.Animator scaleYAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(viewToAnimate, "scaleY", new float[]{1.0f, 1.1f, 1.0f});
        com.nineoldandroids.animation.Animator scaleXAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(viewToAnimate, "scaleX", new float[]{1.0f, 1.1f, 1.0f});

        // Both axes grow by 10 % and return to normal size within the same second, so the view
        // pulses about its pivot.
        animatorSet.playTogether(scaleYAnimator, scaleXAnimator);
        animatorSet.start();
    }


    /**
     * slide the view from right to left
     *
     * @param view
     * @param durationMillis
     * @param offset
     * @param animationListener
     */
    public static void slideInFromRight(View view, long durationMillis, long offset, Animation.AnimationListener animationListener) {
        // Starts one full view width to the right and ends at the view's own place, with no
        // vertical movement.
        TranslateAnimation mAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // offset delays the start in milliseconds, and durationMillis covers only the movement.
        startAnimation(view, mAnimation, durationMillis, offset);

        if (animationListener != null) {
            mAnimation.setAnimationListener(animationListener);
        }

    }

    private static void startAnimation(View view, Animation animation, long durationMillis, long offset) {
        animation.setDuration(durationMillis);
        animation.setStartOffset(offset);
        // The view is made visible first, so a hidden view can slide in.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    public static void playShakeAnimation(Context context, View viewToAnimate) {
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new LinearInterpolator());

        //设置抖动效果
        com.nineoldandroids.animation.Animator shakeAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(viewToAnimate, "translationX",
                new float[]{0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f});
        // Offsets are in pixels and shrink from 25 to 6 before settling at 0. Ten values spread
        // evenly over 1000 ms give about 111 ms per step.
        animatorSet.playTogether(shakeAnimator);
        animatorSet.start();
    }

    /**
     * slide the view from left to right
     *
     * @param view
     * @param durationMillis
     * @param offset
     * @param animationListener
     */
    public static void slideInFromLeft(View view, long durationMillis, long offset, Animation.AnimationListener animationListener) {
        // This moves the view from one full width to its left (-1.0 of self) to its own place (0).
        // It is the mirror of slideInFromRight.
        TranslateAnimation mAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        startAnimation2(view, mAnimation, durationMillis, offset);

        if (animationListener != null) {
            mAnimation.setAnimationListener(animationListener);
        }

    }

    private static void startAnimation2(View view, Animation animation, long durationMillis, long offset) {
        animation.setDuration(durationMillis);
        animation.setStartOffset(offset);
        // Visibility is not changed here, so the view must already be visible for the slide to be
        // seen.
        view.startAnimation(animation);
    }
}
