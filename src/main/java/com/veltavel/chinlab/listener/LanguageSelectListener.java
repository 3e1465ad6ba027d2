package com.veltavel.chinlab.listener;

/**
 * 语言选择回调
 *
 */
public interface LanguageSelectListener {
     /**
      * Receives the id of the selected language.
      */
     public void onLanguageSelected(String language);
}
