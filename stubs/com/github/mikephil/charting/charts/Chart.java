/* Stand-in for Chart (com.github.mikephil.charting, MPAndroidChart 3.x), which no registry serves: only the calls this app makes, written from its callers. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * A view that keeps the data it is given and draws it in {@link #onDraw}: the subclass draws the
 * data and its axes, this class the legend under them.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T data;
    protected final float density;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private boolean touchEnabled = true;
    private int maxVisibleValueCount = 100;
    /** Share of each value drawn, from 0 to 1; below 1 while {@link #animateY} runs. */
    protected float phaseY = 1f;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Keeps the data and redraws.
     */
    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /**
     * Whether the chart takes touches. It has no touch gestures, so false only lets touches go on
     * to the views under it.
     */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    /**
     * Values are drawn only for data sets with fewer entries than this.
     */
    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    protected boolean shouldDrawValues(IDataSet<? extends Entry> set) {
        return set.isDrawValuesEnabled() && set.getEntryCount() < maxVisibleValueCount;
    }

    /**
     * Grows the values from 0 to their full size over the given time.
     */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Sets the text paint to a component's text size and colour.
     */
    protected void useText(float sizeDp, int color) {
        textPaint.setTextSize(sizeDp * density);
        textPaint.setColor(color);
    }

    protected float textHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Height the legend takes at the bottom of the view, 0 when it is off or has nothing to show.
     */
    protected float legendHeight() {
        if (data == null || !legend.isEnabled()) {
            return 0;
        }
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                useText(legend.getTextSize(), legend.getTextColor());
                return textHeight() * 1.5f;
            }
        }
        return 0;
    }

    /**
     * Draws the legend along the bottom: a square in each labelled data set's colour, then its
     * label.
     */
    protected void drawLegend(Canvas canvas) {
        float height = legendHeight();
        if (height == 0) {
            return;
        }
        useText(legend.getTextSize(), legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float square = textPaint.getTextSize();
        float x = getPaddingLeft() + square / 2;
        float centerY = getHeight() - getPaddingBottom() - height / 2;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().length() == 0) {
                continue;
            }
            fillPaint.setColor(set.getColor());
            canvas.drawRect(x, centerY - square / 2, x + square, centerY + square / 2, fillPaint);
            x += square * 1.5f;
            canvas.drawText(set.getLabel(), x, centerY - (fm.ascent + fm.descent) / 2, textPaint);
            x += textPaint.measureText(set.getLabel()) + square;
        }
    }

    /**
     * Draws an entry's value centred at x, with its baseline at y.
     */
    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, float value, float x, float y) {
        useText(set.getValueTextSize(), set.getValueTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(AxisBase.formatNumber(value), x, y, textPaint);
    }
}
