package com.veltavel.chinlab.widget.ticker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Text that rolls to a new value like a counter: each character column scrolls through its
 * character list (see {@link TickerUtils}) from the old character to the new one. Characters not
 * in any list, or texts set before anything is shown, change at once. The text size, colour and
 * gravity come from android:textSize, android:textColor and android:gravity.
 */
public class TickerView extends View {
    /**
     * android:textSize, android:textColor and android:gravity, in ascending id order as
     * obtainStyledAttributes needs.
     */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.gravity};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] characterLists = new String[0];
    private String text = "";
    private char[] fromChars = new char[0];
    private char[] toChars = new char[0];
    private float progress = 1f;
    private long animationDuration = 350;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private int gravity = Gravity.START;
    private ValueAnimator animator;

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        int textColor = Color.BLACK;
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        textSize = a.getDimension(0, textSize);
        textColor = a.getColor(1, textColor);
        gravity = a.getInt(2, gravity);
        a.recycle();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    /**
     * Each string is one ordered list of characters a column can roll through, e.g. the digits.
     */
    public void setCharacterLists(String... characterLists) {
        this.characterLists = characterLists;
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Horizontal placement of the text in the view: Gravity.START, CENTER_HORIZONTAL or END.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /**
     * The text shown once the roll ends.
     */
    public String getText() {
        return text;
    }

    /**
     * Shows the text, rolling from the current one when the view is already on screen. The two
     * texts are lined up at their right ends, so the digits of numbers of different lengths match.
     */
    public void setText(String newText) {
        if (newText == null) {
            newText = "";
        }
        if (newText.equals(text)) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        removeCallbacks(startRoll);
        int length = Math.max(text.length(), newText.length());
        fromChars = padStart(text, length);
        toChars = padStart(newText, length);
        text = newText;
        requestLayout();

        if (!isShown() || getWidth() == 0) {
            progress = 1f;
            invalidate();
            return;
        }
        progress = 0f;
        // Started on the next pass, so a duration or interpolator set right after setText applies.
        post(startRoll);
    }

    private final Runnable startRoll = new Runnable() {
        @Override
        public void run() {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(animationDuration);
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
    };

    /**
     * The text with empty columns (char 0) in front to the given length.
     */
    private static char[] padStart(String s, int length) {
        char[] chars = new char[length];
        int offset = length - s.length();
        for (int i = 0; i < s.length(); i++) {
            chars[offset + i] = s.charAt(i);
        }
        return chars;
    }

    private String findList(char from, char to) {
        for (String list : characterLists) {
            if (list.indexOf(from) >= 0 && list.indexOf(to) >= 0) {
                return list;
            }
        }
        return null;
    }

    private float charWidth(char c) {
        return c == 0 ? 0 : paint.measureText(String.valueOf(c));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(startRoll);
        if (animator != null) {
            animator.end();
        }
        progress = 1f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(text)) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float baseline = getPaddingTop() - fm.ascent;

        // Column widths move from the old character's to the new one's as the roll goes on.
        float[] widths = new float[toChars.length];
        float total = 0;
        for (int i = 0; i < toChars.length; i++) {
            widths[i] = charWidth(fromChars[i]) + (charWidth(toChars[i]) - charWidth(fromChars[i])) * Math.min(1f, progress);
            total += widths[i];
        }
        float x;
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
        } else if (horizontal == Gravity.RIGHT) {
            x = getWidth() - getPaddingRight() - total;
        } else {
            x = getPaddingLeft();
        }

        canvas.save();
        canvas.clipRect(0, getPaddingTop(), getWidth(), getPaddingTop() + lineHeight);
        for (int i = 0; i < toChars.length; i++) {
            drawColumn(canvas, fromChars[i], toChars[i], x, baseline, lineHeight);
            x += widths[i];
        }
        canvas.restore();
    }

    /**
     * Draws one column: the characters of its list between from and to, scrolled upwards by the
     * progress, or simply the new character when the two are not in one list.
     */
    private void drawColumn(Canvas canvas, char from, char to, float x, float baseline, float lineHeight) {
        String list = progress >= 1f || from == to ? null : findList(from, to);
        if (list == null) {
            if (to != 0) {
                canvas.drawText(String.valueOf(to), x, baseline, paint);
            }
            return;
        }
        int fromIndex = list.indexOf(from);
        int toIndex = list.indexOf(to);
        // Fractional position in the list; an overshooting interpolator may pass toIndex a little.
        float position = fromIndex + (toIndex - fromIndex) * progress;
        int lower = (int) Math.floor(position);
        float fraction = position - lower;
        // Later characters of the list sit below earlier ones, so rolling to a later character
        // moves the column up and rolling back moves it down.
        for (int k = 0; k <= 1; k++) {
            int index = lower + k;
            if (index < 0 || index >= list.length()) {
                continue;
            }
            float offset = (k - fraction) * lineHeight;
            canvas.drawText(String.valueOf(list.charAt(index)), x, baseline + offset, paint);
        }
    }
}
