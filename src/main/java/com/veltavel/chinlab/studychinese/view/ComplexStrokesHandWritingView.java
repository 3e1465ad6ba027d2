package com.veltavel.chinlab.studychinese.view;

import android.content.Context;
import android.util.AttributeSet;

import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.listener.TouchWrongListener;

/**
 * Writing square in which the learner traces a compound stroke with a finger (see
 * {@link StrokeTracingView}).
 */
public class ComplexStrokesHandWritingView extends StrokeTracingView {

    public ComplexStrokesHandWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the named stroke to trace (see {@link StrokeData} for the asset), nothing traced yet.
     */
    public void setText(String name) {
        load(name);
        restart();
    }

    /**
     * Told when the stroke has been traced to its end.
     */
    public void setDrawListener(PlayCompleteListener drawListener) {
        this.drawListener = drawListener;
    }

    /**
     * Told when a trace starts away from the stroke, leaves it or stops short.
     */
    public void setTouchWrongListener(TouchWrongListener touchWrongListener) {
        this.touchWrongListener = touchWrongListener;
    }
}
