/*
 * Holds a reply whose DataBean payload carries three strings, group_id, level and user_gard,
 * together with message, nowtime and state.
 */
package com.veltavel.chinlab.bean;

public class QuickResult {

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
     * All three values are strings even where they look numeric, so comparing or sorting them
     * needs parsing first: as strings "10" orders before "9" because '1' is less than '9'. Each
     * stays null until its setter runs.
     */
    public static class DataBean {

        private String group_id;
        private String level;
        private String user_gard;

        public String getGroup_id() {
            return group_id;
        }

        public String getLevel() {
            return level;
        }

        public String getUser_gard() {
            return user_gard;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setUser_gard(String user_gard) {
            this.user_gard = user_gard;
        }
    }
}
