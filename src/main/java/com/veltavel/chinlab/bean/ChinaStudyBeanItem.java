/*
 * Records one question: the pinyin, the correct character, the character picked and a right flag.
 */
package com.veltavel.chinlab.bean;

public class ChinaStudyBeanItem {

    private String pinyin;
    private String rightHanzi;
    private String seleteHanzi;
    private boolean right;

    public String getPinyin() {
        return pinyin;
    }

    public String getRightHanzi() {
        return rightHanzi;
    }

    public String getSeleteHanzi() {
        return seleteHanzi;
    }

    /**
     * right is stored on its own, not derived by comparing rightHanzi with seleteHanzi. Setting
     * either string leaves the flag as it was, so callers must keep them consistent.
     */
    public boolean isRight() {
        return right;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setRightHanzi(String rightHanzi) {
        this.rightHanzi = rightHanzi;
    }

    public void setSeleteHanzi(String seleteHanzi) {
        this.seleteHanzi = seleteHanzi;
    }

    public void setRight(boolean right) {
        this.right = right;
    }
}
