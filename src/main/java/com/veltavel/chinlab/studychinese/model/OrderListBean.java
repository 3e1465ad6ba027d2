/*
 * Holder for a reply whose data is a list of DataBean records, each with subscription state, order
 * and sub ids, a price string and start, create and expire times. The outer and inner classes only
 * store values, and unlike the other reply beans here, neither is Serializable.
 */
package com.veltavel.chinlab.studychinese.model;

import java.util.List;

public class OrderListBean {

    private String message;
    private String nowtime;
    private String state;
    /**
     * Null until set. setData keeps the given list itself and getData returns that same list, so
     * changes a caller makes show up here.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an OrderListBean instance.
     */
    public static class DataBean {

        /**
         * The status, auto_subs, buy_way and time fields are primitive ints, so a value that is
         * never set reads as 0, not null, and cannot be told apart from a real zero.
         */
        private int subsribe_status;
        private int auto_subs;
        private int buy_way;
        /**
         * Keep the spellings as they stand, subsribe_status alongside subsrib_name and subsrib_id;
         * a name-matching mapper needs each one exactly as written.
         */
        private String subsrib_name;
        private String user_id;
        /**
         * The times are ints, so values above 2147483647 do not fit; delayed_time is a String,
         * unlike the other times.
         */
        private int expire_time;
        private int create_time;
        private String sub_id;
        private String subsrib_id;
        private String order_id;
        private int start_time;
        /**
         * The price is text, so parse it before any arithmetic.
         */
        private String real_price;
        private String delayed_time;

        public int getSubsribe_status() {
            return subsribe_status;
        }

        public void setSubsribe_status(int subsribe_status) {
            this.subsribe_status = subsribe_status;
        }

        public int getAuto_subs() {
            return auto_subs;
        }

        public void setAuto_subs(int auto_subs) {
            this.auto_subs = auto_subs;
        }

        public int getBuy_way() {
            return buy_way;
        }

        public void setBuy_way(int buy_way) {
            this.buy_way = buy_way;
        }

        public String getSubsrib_name() {
            return subsrib_name;
        }

        public void setSubsrib_name(String subsrib_name) {
            this.subsrib_name = subsrib_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(int expire_time) {
            this.expire_time = expire_time;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public String getSub_id() {
            return sub_id;
        }

        public void setSub_id(String sub_id) {
            this.sub_id = sub_id;
        }

        public String getSubsrib_id() {
            return subsrib_id;
        }

        public void setSubsrib_id(String subsrib_id) {
            this.subsrib_id = subsrib_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public String getReal_price() {
            return real_price;
        }

        public void setReal_price(String real_price) {
            this.real_price = real_price;
        }

        public String getDelayed_time() {
            return delayed_time;
        }

        public void setDelayed_time(String delayed_time) {
            this.delayed_time = delayed_time;
        }
    }
}
