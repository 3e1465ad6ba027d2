/*
 * Wraps message, nowtime and state strings around one DataBean of counters, times and two
 * VedioBean lists. The outer and nested classes are both Serializable with fixed serial versions,
 * so the whole tree is written and read as one object.
 */
package com.veltavel.chinlab.bean;

import java.io.Serializable;
import java.util.List;

public class DiamondDetailBean implements Serializable {
    private static final long serialVersionUID = -6776887827912542642L;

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
     * Static nested, so it serializes without its outer instance. It keeps its own
     * serialVersionUID, which must stay the same for earlier serialized data to load.
     */
    public static class DataBean implements Serializable{
        private static final long serialVersionUID = 770888820877858039L;

        /**
         * The three time fields use boxed Long, so they are null until set. The int counters
         * default to 0 instead.
         */
        private Long create_time;
        private Long current_time;
        private int learn_time;
        private int minus_stars;
        private int num;
        private Long protect_time;
        private int stars;
        private int unread;
        /**
         * Two separate lists of the same element type. Each stays null until its setter runs, and
         * each getter returns the stored reference.
         */
        private List<VedioBean> userUnLockData;
        private List<VedioBean> vu_list;

        /**
         * Unboxing this return into a primitive long while it is still null throws
         * NullPointerException. The same applies to getCurrent_time and getProtect_time.
         */
        public Long getCreate_time() {
            return create_time;
        }

        public Long getCurrent_time() {
            return current_time;
        }


        public int getLearn_time() {
            return learn_time;
        }

        public int getMinus_stars() {
            return minus_stars;
        }

        public int getNum() {
            return num;
        }

        public Long getProtect_time() {
            return protect_time;
        }

        public int getStars() {
            return stars;
        }

        public int getUnread() {
            return unread;
        }

        public List<VedioBean> getUserUnLockData() {
            return userUnLockData;
        }

        public List<VedioBean> getVu_list() {
            return vu_list;
        }

        /**
         * Accepts null, unlike the int setters, which can only take a number.
         */
        public void setCreate_time(Long create_time) {
            this.create_time = create_time;
        }

        public void setCurrent_time(Long current_time) {
            this.current_time = current_time;
        }


        public void setLearn_time(int learn_time) {
            this.learn_time = learn_time;
        }

        public void setMinus_stars(int minus_stars) {
            this.minus_stars = minus_stars;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setProtect_time(Long protect_time) {
            this.protect_time = protect_time;
        }

        public void setStars(int stars) {
            this.stars = stars;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public void setUserUnLockData(List<VedioBean> userUnLockData) {
            this.userUnLockData = userUnLockData;
        }

        public void setVu_list(List<VedioBean> vu_list) {
            this.vu_list = vu_list;
        }


    }
}
