package com.veltavel.chinlab.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns a horizontal fling into left() or right(). Screens set a subclass as
 * the touch listener of their long-clickable main view and move to the next or previous item.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    /**
     * A fling must travel at least this far sideways, in dp, and further sideways than down.
     */
    private static final int MIN_DISTANCE_DP = 50;

    private final GestureDetector gestureDetector;
    private final int minDistance;

    public GestureListener(Context context) {
        gestureDetector = new GestureDetector(context, this);
        minDistance = (int) (MIN_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) < minDistance || Math.abs(dx) < Math.abs(dy)) {
            return false;
        }
        // Finger moving towards the left shows the next item.
        return dx < 0 ? left() : right();
    }

    /**
     * Fling towards the left. Returns whether it was handled.
     */
    public boolean left() {
        return false;
    }

    /**
     * Fling towards the right. Returns whether it was handled.
     */
    public boolean right() {
        return false;
    }
}
