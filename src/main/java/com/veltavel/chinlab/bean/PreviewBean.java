/*
 * Holds a reply whose DataBean payload carries a single module_name string beside the message,
 * nowtime and state strings.
 */
package com.veltavel.chinlab.bean;

public class PreviewBean {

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
     * module_name is null until set, and a reply without data also leaves getData null, so callers
     * need two null checks before reading the name.
     */
    public static class DataBean {

        private String module_name;

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }
    }
}
