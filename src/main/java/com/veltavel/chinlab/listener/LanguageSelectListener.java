package com.veltavel.chinlab.listener;

/**
 * 语言选择回调
 *
 */
public interface LanguageSelectListener {
     /**
      * The selected language arrives as a single string.
      */
     public void onLanguageSelected(String language);
}
