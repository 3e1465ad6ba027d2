/*
 * Serializable reply wrapper carrying state, message, nowtime and a nested DataBean with the
 * user's profile fields as strings. Its field set matches UpdataPersonInfoBean except that
 * DataBean has no interest field. Every member is a plain accessor with no checks, so values a
 * caller sets to null, or never sets, come back as null.
 */
package com.veltavel.chinlab.studychinese.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes the identifier from the class structure;
 * adding, removing or renaming any field changes it and previously serialized copies then fail to
 * load.
 */
public class UserPortrayal implements Serializable {

    /**
     * data is null until setData is called; the getter returns the same instance, so changes made
     * through it affect this object.
     */
    private DataBean data;
    private String message;
    private String nowtime;
    /**
     * state, nowtime and message are all Strings; any numeric or time handling is left to callers.
     */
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
     * Static nested, so entries can be built and serialized without an outer UserPortrayal; it
     * also lacks a serialVersionUID, so the same structural rule applies to it.
     */
    public static class DataBean implements Serializable {

        /**
         * country_id is spelled in full here, whereas SpMessage uses county_id, so values do not
         * map across by name.
         */
        private String country_id;
        private String create_time;
        private String lang;
        private String learn_time;
        private String user_age;
        private String user_agent;
        private String user_curlevel;
        private String user_id;
        /**
         * The image field is user_image here but user_img in SpMessage.
         */
        private String user_image;
        private String user_initlevel;
        private String user_name;
        private String user_nickname;
        private String user_passwd;
        private String user_targetlevel;

        public String getCountry_id() {
            return country_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getLang() {
            return lang;
        }

        public String getLearn_time() {
            return learn_time;
        }

        public String getUser_age() {
            return user_age;
        }

        public String getUser_agent() {
            return user_agent;
        }

        public String getUser_curlevel() {
            return user_curlevel;
        }

        /**
         * Returns whatever was last set; nothing here checks that the id is present or non-empty.
         */
        public String getUser_id() {
            return user_id;
        }

        public String getUser_image() {
            return user_image;
        }

        public String getUser_initlevel() {
            return user_initlevel;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_passwd() {
            return user_passwd;
        }

        public String getUser_targetlevel() {
            return user_targetlevel;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setLearn_time(String learn_time) {
            this.learn_time = learn_time;
        }

        public void setUser_age(String user_age) {
            this.user_age = user_age;
        }

        public void setUser_agent(String user_agent) {
            this.user_agent = user_agent;
        }

        public void setUser_curlevel(String user_curlevel) {
            this.user_curlevel = user_curlevel;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_image(String user_image) {
            this.user_image = user_image;
        }

        public void setUser_initlevel(String user_initlevel) {
            this.user_initlevel = user_initlevel;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public void setUser_passwd(String user_passwd) {
            this.user_passwd = user_passwd;
        }

        public void setUser_targetlevel(String user_targetlevel) {
            this.user_targetlevel = user_targetlevel;
        }
    }
}
