/*
 * Draws the text shifted up by the gap between the font's top and ascent metrics, so the glyphs
 * sit closer to the view's top edge than the default font padding leaves. The metrics are read
 * from the paint on the first draw and reused on every later draw.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ClearPadddingTextView extends AppCompatTextView{
    /**
     * Filled only once, on the first draw while adjustTopForAscent is true. Later draws reuse it
     * even if the paint's text size changes.
     */
    Paint.FontMetricsInt fontMetricsInt;
    private boolean adjustTopForAscent = true;

    public ClearPadddingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adjustTopForAscent) {
            if (fontMetricsInt == null) {
                fontMetricsInt = new Paint.FontMetricsInt();
                getPaint().getFontMetricsInt(fontMetricsInt);
            }
            // top is at or above ascent, so the offset is zero or negative and moves the text up.
            // For example, top -30 and ascent -26 shift the drawing up by 4 px.
            canvas.translate(0, fontMetricsInt.top - fontMetricsInt.ascent);
        }
        super.onDraw(canvas);
    }
}
