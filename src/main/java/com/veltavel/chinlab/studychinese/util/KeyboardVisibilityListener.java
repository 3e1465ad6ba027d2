package com.veltavel.chinlab.studychinese.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 *
 * util to check the android keyboard visibility
 */
public class KeyboardVisibilityListener {
    private OnKeyboardChangeListener listener;
    private View decorView;
    int previousHeight;

    /**
     * this method will keep listening for the keyboard visibility change and
     * detect in it changes and notify if is closed or opened
     * @param activity
     * @param listener listener to be attached for visibility change for the
     * keyboard
     */
    public static void  attachListener(Activity activity,OnKeyboardChangeListener listener)
    {
        // No reference needs keeping here: the layout listener registered in the constructor holds
        // this instance for as long as the decor view's observer keeps that listener.
        new KeyboardVisibilityListener(activity).setOnSoftKeyBoardChangeListener(listener);
    }

    /**
     * registers a layout listener on the activity's decor view
     * @param activity
     */
    public KeyboardVisibilityListener(Activity activity){
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        final Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        final int currentDisplayHeight = rect.height();
                        System.out.println("" + currentDisplayHeight);
                        // Zero means no height has been recorded yet, so the first layout only
                        // stores the baseline and notifies no one.
                        if (previousHeight != 0) {
                            // Only a change of more than 200 px counts. Going from 1800 to 1000
                            // reports shown(800), and going from 1000 to 1800 reports hidden(800).
                            if (previousHeight == currentDisplayHeight) {
                                return;
                            } else if ((previousHeight - currentDisplayHeight) > 200) {
                                //keyboard was opened
                                if(listener!=null)
                                    listener.onKeyboardShown(previousHeight - currentDisplayHeight);
                            } else if ((currentDisplayHeight - previousHeight) > 200) {
                                //keyboard was closed
                                if(listener!=null)
                                    listener.onKeyboardHidden(currentDisplayHeight - previousHeight);
                            } else {
                                // Smaller changes return before the baseline is updated. Several
                                // small shifts therefore add up against the old height until one
                                // of them crosses 200.
                                return;
                            }

                        }
                        previousHeight = currentDisplayHeight;
                    }
                });
    }

    private void setOnSoftKeyBoardChangeListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The int passed is always the positive height difference in pixels.
     */
    public interface OnKeyboardChangeListener {

        void onKeyboardShown(int i);

        void onKeyboardHidden(int i);
    }


}
