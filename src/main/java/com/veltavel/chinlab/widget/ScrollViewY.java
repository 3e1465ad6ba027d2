/*
 * Decides for each touch gesture whether the parent may take it over. On press this scroll view
 * blocks parent interception. On each move it compares the horizontal and vertical distance since
 * the previous event, handing mostly horizontal drags to the parent and keeping the rest for its
 * own scrolling. The last touch position is kept in two fields between calls.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class ScrollViewY extends NestedScrollView {

    public ScrollViewY(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int lastX, lastY;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int curX = (int) ev.getRawX();
        int curY = (int) ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = curX;
                lastY = curY;
                break;

            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the previous event, not from the press; e.g. a step
                // of 12 px across and 6 px down gives 12 >= 11, which releases the parent.
                int dealtX = 0;
                dealtX += Math.abs(curX - lastX);
                int dealtY = 0;
                dealtY += Math.abs(curY - lastY);

                // Mostly horizontal drags go to the parent, vertical ones stay here
                if (dealtX >= dealtY + 5) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    Log.e("ScrollViewY", "应该左右滑动" + "dealtX" + dealtX);
                    Log.e("ScrollViewY", "应该左右滑动" + "dealtY" + dealtY);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    Log.e("ScrollViewY", "上下滑动" + "dealtX" + dealtX);
                    Log.e("ScrollViewY", "上下滑动" + "dealtY" + dealtY);
                }

                lastX = curX;
                lastY = curY;
                break;
        }

        // The decision only sets the parent's interception flag, and the event always continues to
        // the normal scroll handling.
        return super.dispatchTouchEvent(ev);
    }


}
