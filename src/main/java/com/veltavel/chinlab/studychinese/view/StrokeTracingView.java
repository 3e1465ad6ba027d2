package com.veltavel.chinlab.studychinese.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.TouchWrongListener;

/**
 * Writing square in which the learner traces the strokes in order with a finger. A red dot marks
 * where the next stroke starts; a trace must begin near it and stay near the stroke, and the ink
 * follows the finger. A trace that reaches the stroke's end writes it; one that starts elsewhere,
 * leaves the stroke or stops short tells the touch-wrong listener and the stroke starts over.
 * After the last stroke the draw listener is told.
 */
abstract class StrokeTracingView extends StrokeCanvasView {
    private static final int HINT_COLOR = 0xFFFF3300;

    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentStroke;
    private boolean tracing;
    /**
     * How far along the current stroke the finger has come, in pixels.
     */
    private float traced;
    protected PlayCompleteListener drawListener;
    protected TouchWrongListener touchWrongListener;

    StrokeTracingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintPaint.setColor(HINT_COLOR);
    }

    /**
     * Back to the first stroke with nothing written.
     */
    protected void restart() {
        currentStroke = 0;
        tracing = false;
        traced = 0;
        setAllInked(0);
    }

    /**
     * How far from the stroke a finger may be, in pixels.
     */
    private float tolerance() {
        return Math.max(penWidth() * 1.2f, side() * 0.08f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentStroke >= paths.length) {
            // Nothing (left) to trace: the touch goes to the parent, e.g. its swipe.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] sample = samples[currentStroke];
                if (distance(x, y, sample[0], sample[1]) > tolerance()) {
                    touchWrong();
                    return false;
                }
                tracing = true;
                traced = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracing) {
                    follow(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracing) {
                    tracing = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    finishStroke();
                }
                return true;
        }
        return true;
    }

    /**
     * Moves the ink to the point of the stroke nearest the finger, looking a little behind and
     * ahead of where it is, so the stroke must be followed from its start in its own direction.
     */
    private void follow(float x, float y) {
        float tolerance = tolerance();
        float[] sample = samples[currentStroke];
        float best = Float.MAX_VALUE;
        float bestDistance = traced;
        for (int k = 0; k < sample.length; k += 3) {
            float along = sample[k + 2];
            if (along < traced - tolerance || along > traced + 2 * tolerance) {
                continue;
            }
            float d = distance(x, y, sample[k], sample[k + 1]);
            if (d < best) {
                best = d;
                bestDistance = along;
            }
        }
        if (best > tolerance) {
            tracing = false;
            getParent().requestDisallowInterceptTouchEvent(false);
            inked[currentStroke] = 0;
            invalidate();
            touchWrong();
            return;
        }
        traced = Math.max(traced, bestDistance);
        inked[currentStroke] = lengths[currentStroke] > 0 ? traced / lengths[currentStroke] : 1f;
        invalidate();
    }

    private void finishStroke() {
        if (traced < lengths[currentStroke] - tolerance()) {
            inked[currentStroke] = 0;
            invalidate();
            touchWrong();
            return;
        }
        inked[currentStroke] = 1f;
        currentStroke++;
        invalidate();
        if (currentStroke >= paths.length && drawListener != null) {
            drawListener.playComplete();
        }
    }

    private void touchWrong() {
        if (touchWrongListener != null) {
            touchWrongListener.touchWrong();
        }
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentStroke < paths.length && !tracing) {
            float[] xy = data.strokes.get(currentStroke);
            PointF start = toView(xy[0], xy[1]);
            canvas.drawCircle(start.x, start.y, penWidth() * 0.35f, hintPaint);
        }
    }
}
