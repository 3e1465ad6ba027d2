/*
 * Holds message, nowtime and state strings plus a VedioBean list. It is Serializable with a fixed
 * serial version.
 */
package com.veltavel.chinlab.bean;

import java.io.Serializable;
import java.util.List;

public class DiamondVideoBean implements Serializable {
    private static final long serialVersionUID = -4746069215746408630L;

    private String message;
    private String nowtime;
    private String state;
    /**
     * Null until setData is called. Serializing this bean also writes the list and each element in
     * it.
     */
    private List<VedioBean> data;

    public List<VedioBean> getData() {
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

    public void setData(List<VedioBean> data) {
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
