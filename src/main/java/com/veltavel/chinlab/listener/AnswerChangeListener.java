package com.veltavel.chinlab.listener;

/**
 * 用户答案改变回调监听器
 *
 */
public interface AnswerChangeListener {

}
