package com.veltavel.chinlab.studychinese.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Text that flows round the views placed in it: the reading passage with its picture. The
 * children are laid out as in a RelativeLayout, and each line of text takes the widest free stretch
 * beside them; '\n' starts a new paragraph. Text size and colour come from android:textSize and
 * android:textColor, and the view grows to the height the text needs.
 */
public class MixtureTextView extends RelativeLayout {
    /**
     * android:textSize and android:textColor, in ascending id order as obtainStyledAttributes
     * needs.
     */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private final List<Line> lines = new ArrayList<>();
    /**
     * Children's bounds from the last layout, and the bounds the current lines were laid round.
     */
    private final List<Rect> obstacles = new ArrayList<>();
    private final List<Rect> usedObstacles = new ArrayList<>();
    private int textHeight;

    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        int textColor = Color.BLACK;
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        textSize = a.getDimension(0, textSize);
        textColor = a.getColor(1, textColor);
        a.recycle();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutText(getMeasuredWidth());
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = Math.max(getMeasuredHeight(), textHeight);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        obstacles.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                obstacles.add(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
            }
        }
        // The children are placed only now, so the text is laid out again round their real bounds.
        if (!obstacles.equals(usedObstacles)) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                    invalidate();
                }
            });
        }
    }

    /**
     * Breaks the text into lines for the given width, going round the children's last bounds.
     */
    private void layoutText(int width) {
        lines.clear();
        usedObstacles.clear();
        usedObstacles.addAll(obstacles);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = paint.getFontSpacing();
        float minWidth = paint.measureText("中");
        int left = getPaddingLeft();
        int right = width - getPaddingRight();
        float y = getPaddingTop();
        if (right - left < minWidth) {
            textHeight = (int) y + getPaddingBottom();
            return;
        }
        String[] paragraphs = text.split("\n", -1);
        // A trailing '\n' ends the last paragraph rather than starting an empty one.
        int count = text.endsWith("\n") ? paragraphs.length - 1 : paragraphs.length;
        for (int p = 0; p < count; p++) {
            String paragraph = paragraphs[p];
            int index = 0;
            do {
                int[] free = widestFreeStretch(left, right, (int) y, (int) (y + lineHeight));
                if (free[1] - free[0] < minWidth) {
                    // Nothing fits beside the children on this line; try the next one.
                    y += lineHeight;
                    continue;
                }
                int fit = paint.breakText(paragraph, index, paragraph.length(), true, free[1] - free[0], null);
                if (fit == 0 && index < paragraph.length()) {
                    // A character wider than the stretch still takes a line of its own.
                    fit = 1;
                }
                lines.add(new Line(paragraph, index, index + fit, free[0], y - fm.ascent));
                index += fit;
                y += lineHeight;
            } while (index < paragraph.length());
        }
        textHeight = (int) Math.ceil(y) + getPaddingBottom();
    }

    /**
     * The widest stretch of [left, right] that no child covers between top and bottom.
     */
    private int[] widestFreeStretch(int left, int right, int top, int bottom) {
        List<int[]> stretches = new ArrayList<>();
        stretches.add(new int[]{left, right});
        for (Rect r : usedObstacles) {
            if (r.bottom <= top || r.top >= bottom) {
                continue;
            }
            List<int[]> next = new ArrayList<>();
            for (int[] s : stretches) {
                if (r.right <= s[0] || r.left >= s[1]) {
                    next.add(s);
                    continue;
                }
                if (r.left > s[0]) {
                    next.add(new int[]{s[0], r.left});
                }
                if (r.right < s[1]) {
                    next.add(new int[]{r.right, s[1]});
                }
            }
            stretches = next;
        }
        int[] widest = new int[]{left, left};
        for (int[] s : stretches) {
            if (s[1] - s[0] > widest[1] - widest[0]) {
                widest = s;
            }
        }
        return widest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Line line : lines) {
            canvas.drawText(line.paragraph, line.start, line.end, line.x, line.baseline, paint);
        }
    }

    private static class Line {
        final String paragraph;
        final int start;
        final int end;
        final float x;
        final float baseline;

        Line(String paragraph, int start, int end, float x, float baseline) {
            this.paragraph = paragraph;
            this.start = start;
            this.end = end;
            this.x = x;
            this.baseline = baseline;
        }
    }
}
