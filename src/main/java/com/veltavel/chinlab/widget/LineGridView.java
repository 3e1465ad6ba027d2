/*
 * GridView that draws white separator lines over its cells after they are drawn, swallows move
 * gestures and, by default, measures itself tall enough for all rows. The column count comes from
 * the first child's width. Which lines a cell gets depends on its place in its row and on whether
 * it lies before the last partial row.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.veltavel.chinlab.R;

public class LineGridView extends GridView {
	/**
	 * 行数
	 */
	private int rownum;
	public boolean hasScrollBar = true;

	public LineGridView(Context context) {
		super(context);

	}

	public LineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		super.dispatchDraw(canvas);
		if (getChildCount() > 0) {

			View cellItem = getChildAt(0);

			// A width of 900 with a cell width of 300 gives 3 columns.
			int columns = getWidth() / cellItem.getWidth();

			// 视图总数
			int childCount = getChildCount();
			System.out.println("子view的总数childCount==" + childCount);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(getContext().getResources().getColor(
					R.color.white));

			for (int j = 0; j < childCount; j++) {
				cellItem = getChildAt(j);
				if (j < 3) {
					canvas.drawLine(0, 0, 0, 0, paint);
				}
				// With 7 cells and 3 columns, cells 2 and 5 end a row and get a bottom line. Cells
				// 0, 1, 3 and 4 come before 6 (7 minus 1 leftover) and get a right line from the
				// top plus a bottom line from the left edge. Cell 6 gets only its right edge.
				if ((j + 1) % columns == 0) {
					canvas.drawLine(cellItem.getLeft(), cellItem.getBottom(),
							cellItem.getRight(), cellItem.getBottom(),
							paint);
				} else if ((j + 1) < (childCount - childCount % columns)
						|| (j == childCount)) {
					canvas.drawLine(cellItem.getRight(), 0,
							cellItem.getRight(),
							cellItem.getBottom() + cellItem.getTop(),
							paint);
					canvas.drawLine(0, cellItem.getBottom(), cellItem.getRight()
							+ cellItem.getLeft(), cellItem.getBottom(),
							paint);
				} else {
					canvas.drawLine(cellItem.getRight(), cellItem.getTop(),
							cellItem.getRight(), cellItem.getBottom(),
							paint);
				}

			}

		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Move events are consumed here and never reach the children or the grid's own scrolling.
		if (ev.getAction() == MotionEvent.ACTION_MOVE)
			return true;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// With hasScrollBar false the grid measures normally and scrolls within its given height.
		if (!hasScrollBar) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		// Integer.MAX_VALUE >> 2 still fits in a MeasureSpec's size bits, and AT_MOST with that
		// size lets the grid take as much height as all rows need.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));

	}

}
