/*
 * Holds a reply envelope whose DataBean payload pairs two string codes, class_code and
 * terrace_num, with the message, nowtime and state strings.
 */
package com.veltavel.chinlab.bean;

public class NumberCodeBean {

    private DataBean data;
    private String message;
    private String nowtime;
    private String state;

    public DataBean getData() {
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

    /**
     * getData returns null until this is called, so code reading the two codes must check the
     * payload first.
     */
    public void setData(DataBean data) {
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

    /**
     * Both codes are kept as strings, so leading zeros or non-digit characters survive unchanged;
     * each stays null until its setter runs.
     */
    public static class DataBean {

        private String class_code;
        private String terrace_num;

        public String getClass_code() {
            return class_code;
        }

        public String getTerrace_num() {
            return terrace_num;
        }

        public void setClass_code(String class_code) {
            this.class_code = class_code;
        }

        public void setTerrace_num(String terrace_num) {
            this.terrace_num = terrace_num;
        }
    }
}
