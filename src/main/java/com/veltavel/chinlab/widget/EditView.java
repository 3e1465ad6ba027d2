package com.veltavel.chinlab.widget;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * Text field that types with the app's pinyin keyboard ({@link SKeyboardView}) instead of the
 * system one. setEditView gives it the keyboard and the layout that holds it; touching the field
 * shows that layout, the done key hides it, and the listener hears both so the question
 * can scroll the field clear of the keyboard.
 */
public class EditView extends AppCompatEditText {
    private ViewGroup keyboardLayout;
    private SKeyboardView keyboardView;
    private OnKeyboardListener onKeyboardListener;

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setShowSoftInputOnFocus(false);
        }
    }

    /**
     * @param keyboardLayout the layout holding the keyboard, shown and hidden as a whole
     * @param keyboardView   the keyboard this field types with
     * @param showNow        whether to show the keyboard straight away
     */
    public void setEditView(ViewGroup keyboardLayout, SKeyboardView keyboardView, boolean showNow) {
        this.keyboardLayout = keyboardLayout;
        this.keyboardView = keyboardView;
        if (showNow) {
            show();
        }
    }

    public void setOnKeyboardListener(OnKeyboardListener onKeyboardListener) {
        this.onKeyboardListener = onKeyboardListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && !isShow()) {
            show();
        }
        return handled;
    }

    /**
     * Connects the keyboard to this field and shows it.
     */
    private void show() {
        if (keyboardLayout == null || keyboardView == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        keyboardView.setOnKeyboardActionListener(actionListener);
        keyboardLayout.setVisibility(View.VISIBLE);
        if (onKeyboardListener != null) {
            onKeyboardListener.onShow();
        }
    }

    /**
     * Hides the keyboard.
     *
     * @param isClick true when it closes on a tap (the done key or a choice), passed on to onHide
     */
    public void hide(boolean isClick) {
        if (keyboardLayout != null) {
            keyboardLayout.setVisibility(View.GONE);
        }
        if (onKeyboardListener != null) {
            onKeyboardListener.onHide(isClick);
        }
    }

    public boolean isShow() {
        return keyboardLayout != null && keyboardLayout.getVisibility() == View.VISIBLE;
    }

    private final KeyboardView.OnKeyboardActionListener actionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
            if (onKeyboardListener != null) {
                onKeyboardListener.onPress(primaryCode);
            }
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = getText();
            int start = Math.max(getSelectionStart(), 0);
            int end = Math.max(getSelectionEnd(), 0);
            switch (primaryCode) {
                case Keyboard.KEYCODE_DELETE:
                    if (start != end) {
                        editable.delete(Math.min(start, end), Math.max(start, end));
                    } else if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                    break;
                case Keyboard.KEYCODE_DONE:
                    if (isShow()) {
                        hide(true);
                    }
                    break;
                case Keyboard.KEYCODE_MODE_CHANGE:
                    keyboardView.switchKeyboard();
                    break;
                default:
                    editable.replace(Math.min(start, end), Math.max(start, end),
                            String.valueOf((char) primaryCode));
                    break;
            }
        }

        @Override
        public void onText(CharSequence text) {
            int start = Math.max(getSelectionStart(), 0);
            int end = Math.max(getSelectionEnd(), 0);
            getText().replace(Math.min(start, end), Math.max(start, end), text);
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * Told when the keyboard shows or hides and when a key is pressed.
     */
    public interface OnKeyboardListener {
        void onShow();

        /**
         * @param isClick true when it was closed by a tap (see {@link #hide(boolean)})
         */
        void onHide(boolean isClick);

        /**
         * @param primaryCode the key's code: a character, or a Keyboard.KEYCODE_* value
         */
        void onPress(int primaryCode);
    }
}
