package com.veltavel.chinlab.studychinese.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.veltavel.chinlab.listener.PlayCompleteListener;

/**
 * Writing square of the compound strokes lesson: shows a stroke in grey, and writes it in ink when
 * the learner taps its start (the screen puts a button there, at getFirstPosition). When the
 * writing ends, the nearest enclosing view that is a {@link PlayCompleteListener} is told, which
 * plays the star.
 */
public class ComplexStrokesHandView extends StrokeCanvasView {

    public ComplexStrokesHandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the named stroke (see {@link StrokeData} for the asset).
     *
     * @param animate true writes it from nothing; false shows only its grey model
     */
    public void setText(String name, boolean animate) {
        load(name);
        if (animate) {
            replay(new Runnable() {
                @Override
                public void run() {
                    notifyComplete();
                }
            });
        } else {
            setAllInked(0);
        }
    }

    /**
     * Start of the first stroke in the parent's coordinates (this view's position plus the point
     * in it); (0, 0) when there are no strokes.
     */
    public Point getFirstPosition() {
        if (data.strokes.isEmpty()) {
            return new Point(0, 0);
        }
        float[] xy = data.strokes.get(0);
        PointF p = toView(xy[0], xy[1]);
        return new Point(getLeft() + (int) p.x, getTop() + (int) p.y);
    }

    /**
     * Whether the stroke is being written right now.
     */
    public boolean isHasAnnition() {
        return isReplaying();
    }

    private void notifyComplete() {
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof PlayCompleteListener) {
                ((PlayCompleteListener) parent).playComplete();
                return;
            }
        }
    }
}
