/*
 * Plain holder for a reply with state, message, server time (nowtime) and data, all Strings with
 * matching getters and setters. Unlike the other reply wrappers here, data is a single String
 * rather than a nested DataBean, and the class does not implement Serializable.
 */
package com.veltavel.chinlab.studychinese.model;

public class SubscribeBean {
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
