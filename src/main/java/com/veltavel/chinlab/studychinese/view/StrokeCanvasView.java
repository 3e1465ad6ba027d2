package com.veltavel.chinlab.studychinese.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

/**
 * Writing square (田字格) that draws the strokes of a {@link StrokeData}: every stroke in light
 * grey as the model, and over it in ink the part of each stroke that is written so far. The
 * strokes are scaled into the largest centred square of the view. Subclasses decide how the ink
 * grows: replayed by an animation here, or traced by the learner.
 */
abstract class StrokeCanvasView extends View {
    private static final int GRID_COLOR = 0xFFF0B4B4;
    private static final int MODEL_COLOR = 0xFFDDDDDD;
    private static final int INK_COLOR = 0xFF333333;
    /**
     * Replay speed: a fixed part per stroke plus a part for a stroke as long as the square's side.
     */
    private static final long STROKE_BASE_MS = 300;
    private static final long STROKE_SIDE_MS = 1000;
    private static final long STROKE_PAUSE_MS = 150;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint modelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path segment = new Path();

    protected StrokeData data = StrokeData.empty();
    /**
     * Per stroke, in view pixels: the path, its length, and points along it as x, y, distance
     * from the start.
     */
    protected Path[] paths = new Path[0];
    protected float[] lengths = new float[0];
    protected float[][] samples = new float[0][];
    /**
     * Written part of each stroke, 0 to 1.
     */
    protected float[] inked = new float[0];
    private ValueAnimator animator;

    StrokeCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(GRID_COLOR);
        gridPaint.setStrokeWidth(1.5f * density);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setColor(GRID_COLOR);
        dashPaint.setStrokeWidth(density);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        for (Paint paint : new Paint[]{modelPaint, inkPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }
        modelPaint.setColor(MODEL_COLOR);
        inkPaint.setColor(INK_COLOR);
    }

    /**
     * Reads the named strokes, with nothing written yet.
     */
    protected StrokeData load(String name) {
        cancelReplay();
        data = StrokeData.load(getContext(), name);
        inked = new float[data.strokes.size()];
        buildPaths();
        invalidate();
        return data;
    }

    protected void setAllInked(float value) {
        for (int i = 0; i < inked.length; i++) {
            inked[i] = value;
        }
        invalidate();
    }

    /**
     * Side of the writing square. Before the first layout it is taken from the layout width, or
     * the screen width, so positions can be asked for straight after load.
     */
    protected float side() {
        if (getWidth() > 0 && getHeight() > 0) {
            return Math.min(getWidth(), getHeight());
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.width > 0) {
            return lp.height > 0 ? Math.min(lp.width, lp.height) : lp.width;
        }
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A point of the data's box in view pixels.
     */
    protected PointF toView(float x, float y) {
        float side = side();
        float scale = side / data.size;
        float left = getWidth() > 0 ? (getWidth() - side) / 2 : 0;
        float top = getHeight() > 0 ? (getHeight() - side) / 2 : 0;
        return new PointF(left + x * scale, top + y * scale);
    }

    protected float penWidth() {
        return data.width * side() / data.size;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildPaths();
    }

    private void buildPaths() {
        int count = data.strokes.size();
        paths = new Path[count];
        lengths = new float[count];
        samples = new float[count][];
        float step = Math.max(2f, side() / 200);
        float[] pos = new float[2];
        for (int i = 0; i < count; i++) {
            float[] xy = data.strokes.get(i);
            Path path = new Path();
            PointF p = toView(xy[0], xy[1]);
            path.moveTo(p.x, p.y);
            for (int j = 2; j < xy.length; j += 2) {
                p = toView(xy[j], xy[j + 1]);
                path.lineTo(p.x, p.y);
            }
            PathMeasure measure = new PathMeasure(path, false);
            float length = measure.getLength();
            int n = (int) (length / step) + 2;
            float[] sample = new float[n * 3];
            for (int k = 0; k < n; k++) {
                float distance = Math.min(length, k * length / (n - 1));
                measure.getPosTan(distance, pos, null);
                sample[k * 3] = pos[0];
                sample[k * 3 + 1] = pos[1];
                sample[k * 3 + 2] = distance;
            }
            paths[i] = path;
            lengths[i] = length;
            samples[i] = sample;
        }
        modelPaint.setStrokeWidth(penWidth());
        inkPaint.setStrokeWidth(penWidth());
    }

    /**
     * Writes the strokes one after another from nothing, then runs onEnd (when not null) unless
     * the replay was cancelled. Without strokes nothing happens.
     */
    protected void replay(final Runnable onEnd) {
        cancelReplay();
        setAllInked(0);
        final int count = paths.length;
        if (count == 0) {
            return;
        }
        final long[] starts = new long[count];
        final long[] durations = new long[count];
        long total = 0;
        float side = side();
        for (int i = 0; i < count; i++) {
            starts[i] = total;
            durations[i] = STROKE_BASE_MS + (long) (STROKE_SIDE_MS * lengths[i] / side);
            total += durations[i] + STROKE_PAUSE_MS;
        }
        animator = ValueAnimator.ofFloat(0f, total);
        animator.setDuration(total);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float time = (Float) animation.getAnimatedValue();
                for (int i = 0; i < count && i < inked.length; i++) {
                    inked[i] = Math.max(0f, Math.min(1f, (time - starts[i]) / durations[i]));
                }
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
                if (cancelled) {
                    return;
                }
                setAllInked(1);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    protected boolean isReplaying() {
        return animator != null && animator.isRunning();
    }

    protected void cancelReplay() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelReplay();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
        for (Path path : paths) {
            canvas.drawPath(path, modelPaint);
        }
        for (int i = 0; i < paths.length && i < inked.length; i++) {
            if (inked[i] >= 1f) {
                canvas.drawPath(paths[i], inkPaint);
            } else if (inked[i] > 0f) {
                segment.reset();
                new PathMeasure(paths[i], false).getSegment(0, lengths[i] * inked[i], segment, true);
                canvas.drawPath(segment, inkPaint);
            }
        }
    }

    /**
     * The square's border and its dashed middle lines.
     */
    private void drawGrid(Canvas canvas) {
        float side = side();
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        float inset = gridPaint.getStrokeWidth() / 2;
        canvas.drawRect(left + inset, top + inset, left + side - inset, top + side - inset, gridPaint);
        canvas.drawLine(left + side / 2, top, left + side / 2, top + side, dashPaint);
        canvas.drawLine(left, top + side / 2, left + side, top + side / 2, dashPaint);
    }
}
