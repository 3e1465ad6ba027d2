/*
 * Serializable test-result container: an int state, an int totalcount and a list of DataBean
 * entries, each holding pinyin and tone strings for one item plus a boolean flag. UserBean saves
 * and reloads whole instances under the "testResultBean" key, so the nested DataBean is stored
 * along with it.
 */
package com.veltavel.chinlab.studychinese.model;

import java.io.Serializable;
import java.util.List;

public class TextRecultBean implements Serializable {

    /**
     * Both ints default to 0 when never set, which cannot be told apart from an explicit zero.
     */
    private int state;
    private int totalcount;
    /**
     * Stays null until setData is called; getData returns the same list reference, so changes made
     * through it change this object.
     */
    private List<DataBean> data;

    private static final long serialVersionUID = 584687643070843923L;


    public List<DataBean> getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    /**
     * Static nested class, so entries can be created and serialized without an enclosing
     * TextRecultBean.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 8800360569993612623L;

        private String clicktone;
        private String clicktoneDown;
        private String rightPy;
        private String wrongPy;
        private String righttone;
        private String righttoneDown;
        /**
         * Exposed through isBooleanFlag and setBooleanFlag, following the boolean accessor
         * convention; it defaults to false.
         */
        private boolean isBooleanFlag;

        public String getClicktone() {
            return clicktone;
        }

        public String getClicktoneDown() {
            return clicktoneDown;
        }

        public String getRightPy() {
            return rightPy;
        }

        public String getRighttone() {
            return righttone;
        }

        public String getRighttoneDown() {
            return righttoneDown;
        }

        public String getWrongPy() {
            return wrongPy;
        }

        public boolean isBooleanFlag() {
            return isBooleanFlag;
        }

        public void setBooleanFlag(boolean booleanFlag) {
            isBooleanFlag = booleanFlag;
        }

        public void setClicktone(String clicktone) {
            this.clicktone = clicktone;
        }

        public void setClicktoneDown(String clicktoneDown) {
            this.clicktoneDown = clicktoneDown;
        }

        public void setRightPy(String rightPy) {
            this.rightPy = rightPy;
        }

        public void setRighttone(String righttone) {
            this.righttone = righttone;
        }

        public void setRighttoneDown(String righttoneDown) {
            this.righttoneDown = righttoneDown;
        }

        public void setWrongPy(String wrongPy) {
            this.wrongPy = wrongPy;
        }
    }
}
