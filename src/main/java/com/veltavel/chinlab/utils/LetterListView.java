/*
 * Draws the 26 letters A to Z in equal cells down the view, highlights the one at selectedIndex,
 * and maps each touch's height to a cell. Touching reports a letter to the listener, while
 * setTouchIndex only moves the highlight, so the list can follow the finger and the column can
 * follow the list without feeding back into each other. The touch index and the drawn highlight
 * share selectedIndex.
 */
package com.veltavel.chinlab.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Column of the letters A to Z beside a sorted list. Touching or sliding over it reports the letter
 * under the finger; the letter of the list's first visible entry is highlighted.
 */
public class LetterListView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private static final int TEXT_COLOR = 0xFF666666;
    private static final int SELECTED_COLOR = 0xFF0099FF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    /**
     * -1 means no letter is highlighted; otherwise it is an index into LETTERS.
     */
    private int selectedIndex = -1;

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnWordsChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights the letter without reporting it, e.g. while the list scrolls. A letter outside A
     * to Z clears the highlight.
     */
    public void setTouchIndex(String letter) {
        // Stays -1 when nothing matches, including a null letter, since equalsIgnoreCase(null) is
        // false; that is how an unknown letter clears the highlight.
        int index = -1;
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equalsIgnoreCase(letter)) {
                index = i;
                break;
            }
        }
        // Redraws only on a real change, so calling this on every scroll step costs nothing when
        // the first entry's letter stays the same.
        if (index != selectedIndex) {
            selectedIndex = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cellHeight = height / (float) LETTERS.length;
        // The font fits the smaller of cell height and width, e.g. 520 px of height gives 20 px
        // cells and 16 px text when the view is at least 20 px wide.
        paint.setTextSize(Math.min(cellHeight * 0.8f, getWidth() * 0.8f));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centre of the view works as the x position because the paint was set to Align.CENTER in
        // the constructor.
        float x = getWidth() / 2.0f;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean selected = i == selectedIndex;
            paint.setColor(selected ? SELECTED_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(selected);
            // Centres the letter vertically in its cell.
            float y = getPaddingTop() + cellHeight * i + cellHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Keeps the parent from taking over the gesture, so sliding down the column is not
                // turned into a scroll of the surrounding view.
                getParent().requestDisallowInterceptTouchEvent(true);
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                // Scales the finger's height to a cell, e.g. with no top padding and 520 px of
                // height, y = 130 gives 130 / 520 * 26 = 6.5, cut to 6, "G".
                int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
                // A finger dragged above or below the view would give an index below 0 or above
                // 25; this clamps it to A or Z.
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // A fresh touch always reports, even on the letter already highlighted, so tapping
                // it again jumps the list again; a move reports only when the cell changes.
                if (index != selectedIndex || event.getAction() == MotionEvent.ACTION_DOWN) {
                    selectedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Gives interception back to the parent once the finger lifts or the gesture is
                // cancelled.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Told the letter the user touched.
     */
    public interface OnLetterChangeListener {
        void onLetterChanged(String letter);
    }
}
