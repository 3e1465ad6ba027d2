/*
 * Holds a reply whose payload is a list of StudyBean entries beside message, nowtime and state
 * strings.
 */
package com.veltavel.chinlab.bean;

import java.util.ArrayList;

public class MaterialListBean {

    private String message;
    private String nowtime;
    private String state;
    private ArrayList<StudyBean> data;

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * what every holder of this bean sees; null until setData runs.
     */
    public ArrayList<StudyBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getNowtime() {
        return nowtime;
    }

    public String getState() {
        return state;
    }

    public void setData(ArrayList<StudyBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    public void setState(String state) {
        this.state = state;
    }
}
