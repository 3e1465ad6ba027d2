package com.veltavel.chinlab.adapter;

import com.veltavel.chinlab.bean.AnswerBean;

/**
 * Callback for a tap on an answer, given the tapped bean and its position.
 */
public interface AnswerClickListener {

    public void onClick(AnswerBean bean, int pos);
}
