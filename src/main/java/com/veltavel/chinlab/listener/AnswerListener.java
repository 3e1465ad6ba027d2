/*
 * Callback handing over the chosen MaterialAnswer through its single method.
 */
package com.veltavel.chinlab.listener;

import com.veltavel.chinlab.bean.MaterialAnswer;

/**
 * 选择答案监听器
 *
 */
public interface AnswerListener {
     void onAnswer(MaterialAnswer answer);
}
