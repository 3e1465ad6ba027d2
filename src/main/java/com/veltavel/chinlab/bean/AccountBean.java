/*
 * Holds a response with three string fields, message, nowtime and state, plus a list of Account
 * entries that each carry six string fields. Every field is read and written through plain
 * accessors with no checks or conversion. Each field starts null and returns exactly what the last
 * setter stored.
 */
package com.veltavel.chinlab.bean;

import java.util.List;

public class AccountBean {

    private String message;
    private String nowtime;
    private String state;
    /**
     * Stays null until setData is called. The getter hands back the same list reference, so
     * changes a caller makes to that list show up here.
     */
    private List<Account> data;

    public List<Account> getData() {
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

    public void setData(List<Account> data) {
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
     * Static nested, so an Account can be built without an AccountBean instance. All six fields
     * are strings, including is_auth and create_time, so callers must parse any flag or time
     * themselves.
     */
    public static class Account{

        private String create_time;
        private String is_auth;
        private String three_token;
        private String type;
        private String user_id;
        private String user_identity;

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_auth() {
            return is_auth;
        }

        public String getThree_token() {
            return three_token;
        }

        public String getType() {
            return type;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_identity() {
            return user_identity;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIs_auth(String is_auth) {
            this.is_auth = is_auth;
        }

        public void setThree_token(String three_token) {
            this.three_token = three_token;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_identity(String user_identity) {
            this.user_identity = user_identity;
        }
    }
}
