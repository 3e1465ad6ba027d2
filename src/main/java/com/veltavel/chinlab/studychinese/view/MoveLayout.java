package com.veltavel.chinlab.studychinese.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Panel of a {@link DragView} (the sub-questions under a picture or text). Dragging its top edge
 * up or down makes it taller or shorter between the minimum and maximum height, its bottom staying
 * put; a fixed-size panel is moved as a whole instead. Touches below the top edge go to the
 * panel's content, e.g. a list that scrolls.
 */
public class MoveLayout extends RelativeLayout {
    /**
     * Height of the grip band along the top edge, in dp.
     */
    private static final int GRIP_DP = 32;

    private final int gripHeight;
    private int minWidth;
    private int minHeight;
    private int maxHeight = Integer.MAX_VALUE;
    private boolean fixedSize;
    private int identity;
    private int parentWidth;
    private int parentHeight;
    private int deleteWidth;
    private int deleteHeight;

    private boolean dragging;
    private float downRawX;
    private float downRawY;
    private int downLeft;
    private int downTop;
    private int downBottom;

    public MoveLayout(Context context) {
        super(context);
        gripHeight = (int) (GRIP_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * Narrowest width; only the height changes when the panel is resized.
     */
    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * true: the panel keeps its size and is moved; false: dragging the top edge resizes it.
     */
    public void setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }

    /**
     * Number DragView gives each panel in the order they are added.
     */
    public void setIdentity(int identity) {
        this.identity = identity;
    }

    /**
     * Size of the DragView, which the panel stays inside.
     */
    public void setViewWidthHeight(int width, int height) {
        parentWidth = width;
        parentHeight = height;
    }

    /**
     * Size of DragView's delete area (DragView adds no delete area, so it has no effect).
     */
    public void setDeleteWidthHeight(int width, int height) {
        deleteWidth = width;
        deleteHeight = height;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() <= gripHeight) {
            startDrag(ev);
            return true;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (ev.getY() <= gripHeight) {
                    startDrag(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    drag(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        downLeft = getLeft();
        downTop = getTop();
        downBottom = getBottom();
    }

    private void drag(MotionEvent ev) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (!(params instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
        int dx = (int) (ev.getRawX() - downRawX);
        int dy = (int) (ev.getRawY() - downRawY);
        int boundHeight = parentHeight > 0 ? parentHeight : ((ViewGroup) getParent()).getHeight();
        int boundWidth = parentWidth > 0 ? parentWidth : ((ViewGroup) getParent()).getWidth();

        if (fixedSize) {
            int width = getWidth();
            int height = getHeight();
            lp.leftMargin = clamp(downLeft + dx, 0, Math.max(0, boundWidth - width));
            lp.topMargin = clamp(downTop + dy, 0, Math.max(0, boundHeight - height));
        } else {
            // The bottom edge stays where it was; the top edge follows the finger.
            int highest = Math.max(0, downBottom - maxHeight);
            int lowest = downBottom - Math.max(minHeight, 0);
            int top = clamp(downTop + dy, highest, Math.max(highest, lowest));
            lp.topMargin = top;
            lp.height = Math.max(downBottom - top, minHeight);
        }
        setLayoutParams(lp);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
