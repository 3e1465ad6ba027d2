/*
 * An EditText that keeps the caret pinned after the last character and ignores any touch-down that
 * arrives within 500 ms of the previous one.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyEditText extends AppCompatEditText{
	private long lastTime = 0;
	public MyEditText(Context context)
	{
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd)
	{
		super.onSelectionChanged(selStart, selEnd);
		// Any selection change, including one from a tap, is replaced by a caret at the end of the
		// text.
		setSelection(getText().length());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				long currentTime = System.currentTimeMillis();
				// Downs at 0, 300 and 700 ms: the last two are swallowed, because lastTime also
				// updates on a swallowed down.
				if (currentTime - lastTime < 500) {
					lastTime = currentTime;
					return true;
				}
				lastTime = currentTime;
				break;
		}
		return super.onTouchEvent(event);
	}
}
