package com.veltavel.chinlab.studychinese.view;

import android.content.Context;
import android.util.AttributeSet;

import com.veltavel.chinlab.bean.WordBean;
import com.veltavel.chinlab.listener.PlayCompleteListener;
import com.veltavel.chinlab.utils.GsonUtil;

/**
 * Writing square of the character lesson: the learner traces a character stroke by stroke in the
 * right order (see {@link StrokeTracingView}); the word's details come from the same asset.
 */
public class ComplexWordHandWritingView extends StrokeTracingView {

    public ComplexWordHandWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the named character to trace (see {@link StrokeData} for the asset), nothing traced
     * yet.
     *
     * @return the word from the asset's "data", or null when it has none
     */
    public WordBean setText(String name) {
        StrokeData strokeData = load(name);
        restart();
        if (strokeData.json == null) {
            return null;
        }
        WordBean wordBean = (WordBean) GsonUtil.getInstance().fromJson2(strokeData.json, WordBean.class);
        if (wordBean == null || wordBean.getData() == null || wordBean.getData().isEmpty()) {
            return null;
        }
        return wordBean;
    }

    /**
     * Told when the last stroke has been traced.
     */
    public void setDrawListener(PlayCompleteListener drawListener) {
        this.drawListener = drawListener;
    }
}
