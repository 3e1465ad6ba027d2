/*
 * Wraps a list of GroupsBean entries with message, nowtime and state strings. Each group holds
 * gm_id, gm_num, learn_time, rate and stars as strings, plus a primitive grouplock and a boxed
 * userIdentification. All of them are set and read through plain accessors with no checks.
 */
package com.veltavel.chinlab.bean;

import java.util.List;

public class MaterialGroupListBean {

    private String message;
    private String nowtime;
    private String state;
    /**
     * Stays null until setData runs. The getter returns the same list reference.
     */
    private List<GroupsBean> data;


    public List<GroupsBean> getData() {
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

    public void setData(List<GroupsBean> data) {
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
     * Static nested, so groups can be created on their own. Unlike the Diamond beans, it is not
     * Serializable.
     */
    public static class GroupsBean {

        private String gm_id;
        private String gm_num;
        /**
         * learn_time, rate and stars are strings, so any numeric use needs parsing, and an unset
         * value is null rather than 0.
         */
        private String learn_time;
        private String rate;
        private String stars;
        /**
         * Primitive int, so an unset lock reads as 0 and cannot be told apart from a real 0.
         */
        private int grouplock;
        /**
         * Boxed Integer, so it is null until set. Unboxing it to int in that state throws
         * NullPointerException.
         */
        private Integer userIdentification;

        public String getGm_id() {
            return gm_id;
        }

        public String getGm_num() {
            return gm_num;
        }

        public String getLearn_time() {
            return learn_time;
        }

        public String getRate() {
            return rate;
        }

        public String getStars() {
            return stars;
        }

        public int getGrouplock() {
            return grouplock;
        }

        public Integer getUserIdentification() {
            return userIdentification;
        }

        public void setGm_id(String gm_id) {
            this.gm_id = gm_id;
        }

        public void setGm_num(String gm_num) {
            this.gm_num = gm_num;
        }

        public void setLearn_time(String learn_time) {
            this.learn_time = learn_time;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }

        public void setGrouplock(int grouplock) {
            this.grouplock = grouplock;
        }


        public void setUserIdentification(Integer userIdentification) {
            this.userIdentification = userIdentification;
        }
    }
}
