/*
 * Wraps a list of DownLoadBean entries with message, nowtime and state strings. These are the
 * three fields HttpBaseBean holds, but this class declares its own copies rather than extending
 * it.
 */
package com.veltavel.chinlab.bean;

import java.util.List;

public class DownLoadListBean {

    private String message;
    private String nowtime;
    private String state;
    /**
     * Null until setData runs, so code that iterates getData must check for null first.
     */
    private List<DownLoadBean> data;

    public List<DownLoadBean> getData() {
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

    public void setData(List<DownLoadBean> data) {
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
