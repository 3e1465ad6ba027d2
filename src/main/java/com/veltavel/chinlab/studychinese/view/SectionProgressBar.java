package com.veltavel.chinlab.studychinese.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress bar split into one section per page of a test. Sections up to the current page are
 * filled, and the next one fills as the pager is dragged towards it.
 */
public class SectionProgressBar extends View {
    private static final int EMPTY_COLOR = 0xFFE5E5E5;
    private static final int FILLED_COLOR = 0xFF0099FF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float gap;
    private int segmentationNum = 1;
    private float current = 1;

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = 3 * getResources().getDisplayMetrics().density;
    }

    /**
     * Number of sections; values below 1 are drawn as one.
     */
    public void setSegmentation_num(int segmentationNum) {
        this.segmentationNum = Math.max(1, segmentationNum);
        invalidate();
    }

    /**
     * Takes the pager's page and scroll offset (as in onPageScrolled): position 2 with offset 0.5
     * fills three and a half sections.
     */
    public void setCurrent(int position, float positionOffset) {
        current = position + 1 + positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float available = getWidth() - getPaddingLeft() - getPaddingRight() - gap * (segmentationNum - 1);
        float sectionWidth = available / segmentationNum;
        float radius = (bottom - top) / 2;
        for (int i = 0; i < segmentationNum; i++) {
            float x = left + i * (sectionWidth + gap);
            rect.set(x, top, x + sectionWidth, bottom);
            paint.setColor(EMPTY_COLOR);
            canvas.drawRoundRect(rect, radius, radius, paint);
            float filled = Math.max(0f, Math.min(1f, current - i));
            if (filled > 0) {
                rect.set(x, top, x + sectionWidth * filled, bottom);
                paint.setColor(FILLED_COLOR);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        }
    }
}
