/*
 * Holds a reply whose payload is a list of StudyItemBean entries beside message, nowtime and state
 * strings.
 */
package com.veltavel.chinlab.bean;

import java.util.List;

public class StudyPlanListBean {

    private String message;
    private String nowtime;
    private String state;
    private List<StudyItemBean> data;

    /**
     * Returns the stored list itself, so edits made by a caller are seen through this bean; null
     * when no data was set.
     */
    public List<StudyItemBean> getData() {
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

    public void setData(List<StudyItemBean> data) {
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

    public static class DataBean {
    }
}
