/*
 * Wraps a single MaterialAnswer in a mutable message object; the setter can replace it after
 * construction, and nothing checks it for null.
 */
package com.veltavel.chinlab.studychinese.message;

import com.veltavel.chinlab.bean.MaterialAnswer;

public class EventMaterialAnswerMessage {

    private MaterialAnswer materialAnswer;

    public EventMaterialAnswerMessage(MaterialAnswer materialAnswer) {
        this.materialAnswer = materialAnswer;
    }

    public MaterialAnswer getMaterialAnswer() {
        return materialAnswer;
    }

    public void setMaterialAnswer(MaterialAnswer materialAnswer) {
        this.materialAnswer = materialAnswer;
    }
}
