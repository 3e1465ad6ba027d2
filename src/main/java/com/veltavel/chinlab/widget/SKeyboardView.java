package com.veltavel.chinlab.widget;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.veltavel.chinlab.R;

/**
 * The pinyin keyboard of the writing questions, shown in place of the system keyboard by
 * {@link EditView}. Keyboard 1 has the letters (with ü), keyboard 0 the vowels with their tone
 * marks; the mode key on each switches to the other.
 */
public class SKeyboardView extends KeyboardView {
    private final Keyboard[] keyboards;
    private int current;

    public SKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyboards = new Keyboard[]{
                new Keyboard(context, R.xml.keyboard_pinyin_tone),
                new Keyboard(context, R.xml.keyboard_pinyin_letter)
        };
        // No key preview pop-ups above the keys.
        setPreviewEnabled(false);
        setCurrentKeyboard(1);
    }

    /**
     * 0 for the tone-marked vowels, 1 for the letters.
     */
    public void setCurrentKeyboard(int index) {
        current = index;
        setKeyboard(keyboards[index]);
    }

    /**
     * Shows the other keyboard; the mode key calls this.
     */
    void switchKeyboard() {
        setCurrentKeyboard(current == 0 ? 1 : 0);
    }
}
