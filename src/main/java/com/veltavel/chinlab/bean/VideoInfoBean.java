/*
 * Wraps a response envelope of data, message, nowtime and state, where data holds only a time node
 * value; neither class implements Serializable.
 */
package com.veltavel.chinlab.bean;

public class VideoInfoBean {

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

    public static class DataBean {

        /**
         * Boxed Long, so it is null when never set, and unboxing it to a long then throws
         * NullPointerException.
         */
        private Long time_node;

        public Long getTime_node() {
            return time_node;
        }

        public void setTime_node(Long time_node) {
            this.time_node = time_node;
        }
    }
}
