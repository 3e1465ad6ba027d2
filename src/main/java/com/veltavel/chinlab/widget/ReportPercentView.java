package com.veltavel.chinlab.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Score ring of the course reports: a coloured disc, a ring that fills to the correct rate, the
 * rate as a percentage in the middle and the "score x/y" text under it.
 */
public class ReportPercentView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint percentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;

    private float rate;
    private float shownRate;
    private int ringColor = Color.LTGRAY;
    private int progressColor = Color.GREEN;
    private Drawable centerDrawable;
    private String scoreText = "";
    private ValueAnimator animator;

    public ReportPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        percentPaint.setTextAlign(Paint.Align.CENTER);
        percentPaint.setFakeBoldText(true);
        scorePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param rate          correct rate, 0 to 1 (0.8 shows 80%)
     * @param ringColorRes  colour resource of the ring's unfilled part
     * @param drawableRes   drawable resource painted inside the ring
     * @param colorRes      colour resource of the filled part and of the texts
     * @param score         text under the percentage
     */
    public void setPbvData(float rate, int ringColorRes, int drawableRes, int colorRes, String score) {
        this.rate = Math.max(0f, Math.min(1f, rate));
        this.ringColor = getResources().getColor(ringColorRes);
        this.progressColor = getResources().getColor(colorRes);
        this.centerDrawable = getResources().getDrawable(drawableRes);
        this.scoreText = score == null ? "" : score;

        if (animator != null) {
            animator.cancel();
        }
        // The ring fills from empty to the rate in one second.
        animator = ValueAnimator.ofFloat(0f, this.rate);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownRate = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2.0f;
        float cy = getHeight() / 2.0f;
        float ringWidth = size / 14;
        float radius = size / 2 - ringWidth / 2;

        if (centerDrawable != null) {
            int inner = (int) (radius - ringWidth / 2);
            centerDrawable.setBounds((int) cx - inner, (int) cy - inner, (int) cx + inner, (int) cy + inner);
            centerDrawable.draw(canvas);
        }

        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(ringColor);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setColor(progressColor);
        canvas.drawArc(oval, -90, 360 * shownRate, false, ringPaint);

        percentPaint.setColor(progressColor);
        percentPaint.setTextSize(size / 5);
        canvas.drawText(Math.round(shownRate * 100) + "%", cx, cy, percentPaint);

        scorePaint.setColor(progressColor);
        scorePaint.setTextSize(Math.max(12 * density, size / 12));
        canvas.drawText(scoreText, cx, cy + size / 6, scorePaint);
    }
}
