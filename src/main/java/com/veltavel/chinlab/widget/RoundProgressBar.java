package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring drawn round a play or record button; its arc shows how far the audio has played or how
 * long the recording has run. setMax and setProgress may be called from a worker thread.
 */
public class RoundProgressBar extends View {
    private static final int RING_COLOR = 0x33000000;
    private static final int PROGRESS_COLOR = 0xFF0099FF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float ringWidth;
    private volatile int max = 100;
    private volatile int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = 3 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public synchronized void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    /**
     * Values past the maximum draw a full ring.
     */
    public synchronized void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2.0f - ringWidth / 2;
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setColor(RING_COLOR);
        canvas.drawCircle(cx, cy, radius, paint);

        if (max > 0 && progress > 0) {
            float sweep = 360.0f * Math.min(progress, max) / max;
            paint.setColor(PROGRESS_COLOR);
            // The arc starts at twelve o'clock and runs clockwise.
            canvas.drawArc(oval, -90, sweep, false, paint);
        }
    }
}
