/*
 * Records one practice item: its type, up to two user inputs and chosen tones, the matching
 * expected pinyin and tones, a result string and an int right. Instances are Serializable, so they
 * can be written out and read back as whole objects.
 */
package com.veltavel.chinlab.bean;

import java.io.Serializable;

public class PracticeBean implements Serializable {
    private int type;
    private int right;
    private String result;
    private String input_1;
    private String input_2;
    private String choose_tone_1;
    private String choose_tone_2;
    private String right_pinyin_1;
    private String right_pinyin_2;
    private String right_tone_1;
    private String right_tone_2;
    /**
     * Must stay fixed for the class to read previously serialized instances; changing it makes
     * Java deserialization reject them with InvalidClassException.
     */
    private static final long serialVersionUID = 9057513266871289204L;

    /**
     * Sets every String field to "" and right to 0 through the setters, so a fresh instance never
     * returns null from its getters; only type comes from the argument, taken without any range
     * check.
     */
    public PracticeBean(int type) {
        this.type = type;
        this.setChoose_tone_1("");
        this.setChoose_tone_2("");
        this.setInput_1("");
        this.setInput_2("");
        this.setRight_pinyin_1("");
        this.setRight_pinyin_2("");
        this.setRingt_tone_1("");
        this.setRingt_tone_2("");
        this.setResult("");
        this.setRight(0);
    }

    public String getChoose_tone_1() {
        return choose_tone_1;
    }

    public String getChoose_tone_2() {
        return choose_tone_2;
    }

    public String getInput_1() {
        return input_1;
    }

    public String getInput_2() {
        return input_2;
    }

    public String getResult() {
        return result;
    }

    public int getRight() {
        return right;
    }

    public String getRight_pinyin_1() {
        return right_pinyin_1;
    }

    public String getRight_pinyin_2() {
        return right_pinyin_2;
    }

    /**
     * Reads right_tone_1; the getRingt_tone_* and setRingt_tone_* pairs are the only accessors of
     * the right_tone_* fields.
     */
    public String getRingt_tone_1() {
        return right_tone_1;
    }

    public String getRingt_tone_2() {
        return right_tone_2;
    }

    public int getType() {
        return type;
    }

    public void setChoose_tone_1(String choose_tone_1) {
        this.choose_tone_1 = choose_tone_1;
    }

    public void setChoose_tone_2(String choose_tone_2) {
        this.choose_tone_2 = choose_tone_2;
    }

    public void setInput_1(String input_1) {
        this.input_1 = input_1;
    }

    public void setInput_2(String input_2) {
        this.input_2 = input_2;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setRight_pinyin_1(String right_pinyin_1) {
        this.right_pinyin_1 = right_pinyin_1;
    }

    public void setRight_pinyin_2(String right_pinyin_2) {
        this.right_pinyin_2 = right_pinyin_2;
    }

    public void setRingt_tone_1(String right_tone_1) {
        this.right_tone_1 = right_tone_1;
    }

    public void setRingt_tone_2(String right_tone_2) {
        this.right_tone_2 = right_tone_2;
    }

    public void setType(int type) {
        this.type = type;
    }
}
