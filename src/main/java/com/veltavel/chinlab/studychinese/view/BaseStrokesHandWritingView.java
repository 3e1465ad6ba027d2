package com.veltavel.chinlab.studychinese.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Writing square of the basic strokes lesson: shows a stroke written out, and on request writes it
 * again before the learner's eyes over its grey model.
 */
public class BaseStrokesHandWritingView extends StrokeCanvasView {

    public BaseStrokesHandWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the named strokes (see {@link StrokeData} for the asset).
     *
     * @param animate true writes them stroke by stroke from nothing; false shows them finished
     */
    public void setText(String name, boolean animate) {
        load(name);
        if (animate) {
            replay(null);
        } else {
            setAllInked(1);
        }
    }
}
