/*
 * Ties a list of AnswerBean answers to a material_id and an hsk_type string. It is Serializable,
 * and the AnswerBean elements are too, so the whole list is written with it.
 */
package com.veltavel.chinlab.bean;

import java.io.Serializable;
import java.util.List;

public class MaterialAnswer implements Serializable {
    /**
     * Changing this value makes instances serialized earlier fail to load.
     */
    private static final long serialVersionUID = -3712352445726668285L;

    private String hsk_type;
    private String material_id;
    private List<AnswerBean> answer;

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public String getHsk_type() {
        return hsk_type;
    }

    public String getMaterial_id() {
        return material_id;
    }

    public void setAnswer(List<AnswerBean> answer) {
        this.answer = answer;
    }

    public void setHsk_type(String hsk_type) {
        this.hsk_type = hsk_type;
    }

    public void setMaterial_id(String material_id) {
        this.material_id = material_id;
    }
}
