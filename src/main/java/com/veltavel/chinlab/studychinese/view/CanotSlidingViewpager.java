/*
 * Blocks rightward swipes on a ViewPager while the flag is false. dispatchTouchEvent records the x
 * of each down event. During a move it consumes the event, without passing it on, when the finger
 * is more than 8 pixels right of that point. Leftward moves reset the reference point, so a later
 * reversal is measured from the furthest-left position.
 */
package com.veltavel.chinlab.studychinese.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

// 禁止  向右  滑动   的VIIewpager
public class CanotSlidingViewpager extends ViewPager {
    /**
     * When true, every touch event goes straight to ViewPager unchanged; it is set through
     * setScrollbleRight.
     */
    private boolean isCanScroll = true;

    public CanotSlidingViewpager(Context context) {
        super(context);
    }

    public CanotSlidingViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollbleRight(boolean value) {
        isCanScroll = value;
    }

    public boolean isScrollble() {
        return isCanScroll;
    }

    private float beforeX;
    private int lastX;
    private int lastY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isCanScroll) {
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                beforeX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:

                float nowX = event.getX();
                float offX = nowX - beforeX;
                // Example: a down at x=100 and a move to x=109 give offX=9, which is above 8, so
                // true is returned and the pager never sees this move.
                if (offX > 8.0f) {// 向右滑动
                    Log.e("禁止右滑", "" + offX);
                    return true;
                } else {
                    Log.e("禁止右滑", "" + offX);
                }
                // 向左的移动以当前位置作为下一次比较的起点
                if (offX < 0) {
                    beforeX = nowX;
                }
                break;

        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (isCanScroll) {
            return super.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }
}
