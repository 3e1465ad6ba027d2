/*
 * Maps the base gesture listener's left callback to the next word and its right callback to the
 * previous word of a StudyWordsView, reporting both as handled.
 */
package com.veltavel.chinlab.widget;

import android.content.Context;

public class MyGestureListener extends GestureListener
{
    private StudyWordsView mView;

    public MyGestureListener(Context context, StudyWordsView view)
    {
        super(context);
        this.mView = view;
    }

    public boolean left()
    {
        this.mView.nextWord();
        return true;
    }

    public boolean right()
    {
        this.mView.beforeWord();
        return true;
    }
}
