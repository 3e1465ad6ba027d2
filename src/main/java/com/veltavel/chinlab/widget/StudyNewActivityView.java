package com.veltavel.chinlab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

/**
 * Root view of the pronunciation lesson screen (StudyNewActivity). It can close the soft keyboard
 * that a page's text field opened.
 */
public class StudyNewActivityView extends RelativeLayout {

    public StudyNewActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideInputMethod() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
