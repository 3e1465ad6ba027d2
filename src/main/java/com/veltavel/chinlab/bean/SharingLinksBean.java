/*
 * Holds a reply whose data is a single string rather than a nested object, beside message, nowtime
 * and state, so the payload must arrive as one string value.
 */
package com.veltavel.chinlab.bean;

public class SharingLinksBean {

    private String data;
    private String message;
    private String nowtime;
    private String state;

    public String getData() {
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

    public void setData(String data) {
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
