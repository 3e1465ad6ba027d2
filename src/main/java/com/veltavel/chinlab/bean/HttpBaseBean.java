/*
 * Holds only the message, nowtime and state strings that the list-style beans here also carry. All
 * three start null and come back unchanged.
 */
package com.veltavel.chinlab.bean;

public class HttpBaseBean {

    private String message;
    private String nowtime;
    private String state;

    public String getMessage() {
        return message;
    }

    public String getNowtime() {
        return nowtime;
    }

    public String getState() {
        return state;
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
