/*
 * Serializable holder for a reply envelope of message, nowtime and state strings around a nested
 * DataBean that carries a full user record: identity, contact, levels, subscription and service
 * expiry, a session key and counters. Both classes pin their serialVersionUID, so instances
 * written earlier stay readable after compatible field changes. Accessors only read or write their
 * field.
 */
package com.veltavel.chinlab.studychinese.model;

import java.io.Serializable;

public class RegisterBean implements Serializable{
    /**
     * Fixed id: keep it unchanged across compatible edits, and change it only when old serialized
     * data must be rejected.
     */
    private static final long serialVersionUID = 2630764954979744905L;

    /**
     * Written along with the outer object during serialization, which is why DataBean is
     * Serializable as well.
     */
    private DataBean data;
    private String message;
    private String nowtime;
    private String state;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    /**
     * Static nested class with its own serialVersionUID, so its serialized form is versioned
     * separately from the outer class.
     */
    public static class DataBean implements Serializable{
        private static final long serialVersionUID = 4030355184235953044L;

        private String user_id;
        /**
         * Compared with the profile beans in LoginBean and NativePlanBean, this one adds user_num,
         * email, phone, subscription, auth and beta flags, and session and count fields.
         */
        private String user_num;
        private String user_nickname;
        /**
         * subscribe_status is a String here, while OrderListBean keeps subsribe_status as an int.
         */
        private String subscribe_status;
        private String user_age;
        private String user_email;
        private String user_image;
        private String country_id;
        private String user_phone;
        private String learn_time;
        private String user_name;
        private String user_passwd;
        private String lang;
        private String user_curlevel;
        private String user_targetlevel;
        private String user_initlevel;
        /**
         * create_time is a long here, an int in OrderListBean and a String in LoginBean, so
         * convert values when moving them between these beans.
         */
        private long create_time;
        private String user_agent;
        /**
         * is_auth and user_beta are strings, not booleans, so compare their text.
         */
        private String is_auth;
        private String user_beta;
        private String interest;
        private String userclass_identify;
        /**
         * session_key is an ordinary field, so serializing this bean writes it out with the rest.
         */
        private String session_key;
        /**
         * qkt_count is a boxed Integer, so it is null when never set, and unboxing it to int in
         * that case throws NullPointerException.
         */
        private Integer qkt_count;
        /**
         * cross_level is text, like the other level fields.
         */
        private String cross_level;
        /**
         * service_expire_time is a primitive long that reads as 0 when never set, so that 0 cannot
         * be told apart from a real zero.
         */
        private long service_expire_time;
        /**
         * Keep the spelling weChar as it stands; a name-matching mapper reads the field under this
         * exact name.
         */
        private String weChar;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_num() {
            return user_num;
        }

        public void setUser_num(String user_num) {
            this.user_num = user_num;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getSubscribe_status() {
            return subscribe_status;
        }

        public void setSubscribe_status(String subscribe_status) {
            this.subscribe_status = subscribe_status;
        }

        public String getUser_age() {
            return user_age;
        }

        public void setUser_age(String user_age) {
            this.user_age = user_age;
        }

        public String getUser_email() {
            return user_email;
        }

        public void setUser_email(String user_email) {
            this.user_email = user_email;
        }

        public String getUser_image() {
            return user_image;
        }

        public void setUser_image(String user_image) {
            this.user_image = user_image;
        }

        public String getCountry_id() {
            return country_id;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getLearn_time() {
            return learn_time;
        }

        public void setLearn_time(String learn_time) {
            this.learn_time = learn_time;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_passwd() {
            return user_passwd;
        }

        public void setUser_passwd(String user_passwd) {
            this.user_passwd = user_passwd;
        }

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public String getUser_curlevel() {
            return user_curlevel;
        }

        public void setUser_curlevel(String user_curlevel) {
            this.user_curlevel = user_curlevel;
        }

        public String getUser_targetlevel() {
            return user_targetlevel;
        }

        public void setUser_targetlevel(String user_targetlevel) {
            this.user_targetlevel = user_targetlevel;
        }

        public String getUser_initlevel() {
            return user_initlevel;
        }

        public void setUser_initlevel(String user_initlevel) {
            this.user_initlevel = user_initlevel;
        }

        /**
         * Returns 0L if never set; this class does not fix the unit of the value.
         */
        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getUser_agent() {
            return user_agent;
        }

        public void setUser_agent(String user_agent) {
            this.user_agent = user_agent;
        }

        public String getIs_auth() {
            return is_auth;
        }

        public void setIs_auth(String is_auth) {
            this.is_auth = is_auth;
        }

        public String getUser_beta() {
            return user_beta;
        }

        public void setUser_beta(String user_beta) {
            this.user_beta = user_beta;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getUserclass_identify() {
            return userclass_identify;
        }

        public void setUserclass_identify(String userclass_identify) {
            this.userclass_identify = userclass_identify;
        }

        public String getSession_key() {
            return session_key;
        }

        public void setSession_key(String session_key) {
            this.session_key = session_key;
        }

        /**
         * Returns the boxed value, so compare it with equals or check for null before unboxing.
         */
        public Integer getQkt_count() {
            return qkt_count;
        }

        public void setQkt_count(Integer qkt_count) {
            this.qkt_count = qkt_count;
        }

        public String getCross_level() {
            return cross_level;
        }

        public void setCross_level(String cross_level) {
            this.cross_level = cross_level;
        }

        public long getService_expire_time() {
            return service_expire_time;
        }

        public void setService_expire_time(long service_expire_time) {
            this.service_expire_time = service_expire_time;
        }

        public String getWeChar() {
            return weChar;
        }

        public void setWeChar(String weChar) {
            this.weChar = weChar;
        }
    }
}
