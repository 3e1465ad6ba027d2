package com.veltavel.chinlab.studychinese.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Writing square of the stroke order rules lesson: shows a whole character, and on request writes
 * it again stroke by stroke in the right order. It works as {@link BaseStrokesHandWritingView}
 * does, on character assets (base_bishun_N).
 */
public class BaseWordHandWritingView extends BaseStrokesHandWritingView {

    public BaseWordHandWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
