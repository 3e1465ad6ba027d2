/*
 * A layout that decides on each move whether its parent may take the gesture. It blocks parent
 * interception on touch-down and keeps it blocked for mostly vertical moves, but releases it for
 * clearly horizontal ones.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class NoLeftRelativeLayout extends RelativeLayout
{
    private int lastX;
    private int lastY;

    public NoLeftRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Raw screen coordinates are used, so the comparison does not depend on where this layout
        // sits on screen.
        int xPosition = (int)ev.getRawX();
        int yPosition = (int)ev.getRawY();
        switch (ev.getAction())
        {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = xPosition;
                lastY = yPosition;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = 0;
                deltaX += Math.abs(xPosition - lastX);
                int deltaY = 0;
                deltaY += Math.abs(yPosition - lastY);
                // Deltas are measured from the previous event, not from the down point. A step of
                // dx 12, dy 4 releases the parent, since 12 >= 4 + 5, while dx 8, dy 4 keeps it
                // blocked.
                if (deltaX >= deltaY + 5)
                {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    Log.e("ScrollViewY", "应该左右滑动dealtX" + deltaX);
                    Log.e("ScrollViewY", "应该左右滑动dealtY" + deltaY);
                }
                else
                {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    Log.e("ScrollViewY", "上下滑动dealtX" + deltaX);
                    Log.e("ScrollViewY", "上下滑动dealtY" + deltaY);
                }
                lastX = xPosition;
                lastY = yPosition;
        }

        return super.dispatchTouchEvent(ev);
    }
}
