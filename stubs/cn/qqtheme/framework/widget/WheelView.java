/* Stand-in for WheelView (cn.qqtheme.framework.widget, AndroidPicker 1.5.6), which no registry serves: only the calls this app makes, written from its callers. */
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. The selected item sits in the middle row between two divider
 * lines, with {@code offset} rows above and below it. Dragging moves the items by whole rows, a
 * tap on a row above or below selects that row, and the listener hears the new index when the
 * finger is lifted on a different item.
 */
public class WheelView extends View {

    /**
     * The look of the two lines around the selected row.
     */
    public static class DividerConfig {
        private int color = 0xFF83CDE6;
        private int alpha = 220;
        private float ratio = 0f;
        private float thick = 2f;

        /**
         * Line colour; its own alpha is replaced by {@link #setAlpha(int)}.
         */
        public void setColor(int color) {
            this.color = color;
        }

        /**
         * Fraction of the wheel's width left empty at each end of a line: 0 draws full-width
         * lines.
         */
        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        /**
         * Line opacity, 0 (invisible) to 255.
         */
        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        /**
         * Line thickness in pixels.
         */
        public void setThick(float thick) {
            this.thick = thick;
        }
    }

    /**
     * Hears the index of the item that became the selected one.
     */
    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    private final List<String> items = new ArrayList<String>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private int selectedIndex;
    private int offset = 1;
    private int textColorNormal = Color.GRAY;
    private int textColorFocus = Color.BLACK;
    private float lineSpaceMultiplier = 2f;
    private boolean cycleDisable = true;
    private DividerConfig dividerConfig = new DividerConfig();
    private String label;
    private OnItemSelectListener onItemSelectListener;
    /** How far, in pixels, the rows are dragged away from the rest position of the selected row. */
    private float dragOffset;
    private float downY;
    private float lastY;
    private int downIndex;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        dividerPaint.setStyle(Paint.Style.STROKE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Replaces the items and selects the one at index (clamped into the list).
     */
    public void setItems(List<String> newItems, int index) {
        items.clear();
        items.addAll(newItems);
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    /**
     * Colours of the selected row and of the other rows.
     */
    public void setTextColor(int colorFocus, int colorNormal) {
        this.textColorNormal = colorNormal;
        this.textColorFocus = colorFocus;
        invalidate();
    }

    /**
     * Row height as a multiple of the text height.
     */
    public void setLineSpaceMultiplier(float multiplier) {
        this.lineSpaceMultiplier = multiplier;
        requestLayout();
        invalidate();
    }

    /**
     * Number of rows shown above and below the selected row.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
        invalidate();
    }

    /**
     * True stops the wheel at its first and last items; false lets it go round.
     */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        invalidate();
    }

    public void setDividerConfig(DividerConfig config) {
        this.dividerConfig = config;
        invalidate();
    }

    /**
     * Text drawn after the selected item, e.g. a unit.
     */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // A text engine that reports no metrics (a host without fonts) gets the text size.
        float textHeight = fm.descent - fm.ascent > 0 ? fm.descent - fm.ascent : textPaint.getTextSize();
        return textHeight * lineSpaceMultiplier;
    }

    private float labelWidth() {
        return label == null ? 0 : textPaint.measureText(label);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (String item : items) {
            maxText = Math.max(maxText, textPaint.measureText(item));
        }
        int wantedWidth = (int) Math.ceil(maxText + 2 * labelWidth() + textPaint.getTextSize() * 2)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(itemHeight() * (2 * offset + 1))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    /**
     * The item index k rows away from the selected one, or -1 when the wheel does not reach it.
     */
    private int indexAt(int k) {
        int size = items.size();
        if (size == 0) {
            return -1;
        }
        int index = selectedIndex + k;
        if (!cycleDisable) {
            return ((index % size) + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = itemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        for (int k = -offset - 1; k <= offset + 1; k++) {
            int index = indexAt(k);
            if (index < 0) {
                continue;
            }
            float rowCenter = centerY + k * rowHeight + dragOffset;
            boolean focused = Math.abs(rowCenter - centerY) < rowHeight / 2f;
            textPaint.setColor(focused ? textColorFocus : textColorNormal);
            String text = items.get(index);
            canvas.drawText(text, centerX, rowCenter + baselineShift, textPaint);
            if (focused && label != null) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, centerX + textPaint.measureText(text) / 2f
                        + textPaint.getTextSize() / 4f, rowCenter + baselineShift, textPaint);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
        dividerPaint.setColor(dividerConfig.color);
        dividerPaint.setAlpha(dividerConfig.alpha);
        dividerPaint.setStrokeWidth(dividerConfig.thick);
        float startX = getWidth() * dividerConfig.ratio;
        float endX = getWidth() * (1 - dividerConfig.ratio);
        canvas.drawLine(startX, centerY - rowHeight / 2f, endX, centerY - rowHeight / 2f, dividerPaint);
        canvas.drawLine(startX, centerY + rowHeight / 2f, endX, centerY + rowHeight / 2f, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        float rowHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = event.getY();
                lastY = downY;
                downIndex = selectedIndex;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    dragOffset += event.getY() - lastY;
                    lastY = event.getY();
                    // A row dragged more than half a row past the middle becomes the selected one.
                    while (dragOffset > rowHeight / 2f && indexAt(-1) >= 0) {
                        selectedIndex = indexAt(-1);
                        dragOffset -= rowHeight;
                    }
                    while (dragOffset < -rowHeight / 2f && indexAt(1) >= 0) {
                        selectedIndex = indexAt(1);
                        dragOffset += rowHeight;
                    }
                    // At the first or last item of a wheel that does not go round.
                    if ((dragOffset > 0 && indexAt(-1) < 0) || (dragOffset < 0 && indexAt(1) < 0)) {
                        dragOffset = 0;
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    float centerY = getPaddingTop()
                            + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int k = Math.round((event.getY() - centerY) / rowHeight);
                    if (indexAt(k) >= 0) {
                        selectedIndex = indexAt(k);
                    }
                }
                finishTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                finishTouch();
                return true;
            default:
                return true;
        }
    }

    private void finishTouch() {
        dragOffset = 0;
        dragging = false;
        invalidate();
        if (selectedIndex != downIndex && onItemSelectListener != null) {
            onItemSelectListener.onSelected(selectedIndex);
        }
    }
}
