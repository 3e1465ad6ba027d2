/*
 * Serializable holder of user profile strings (ids, levels, age, sex, language, image and login
 * fields) with one getter and one setter per field and no other logic. Every value, including age
 * and the levels, is kept as a String, so any number parsing or checking happens in callers.
 */
package com.veltavel.chinlab.studychinese.model;

import java.io.Serializable;

/**
 * The fields are package-private rather than private, so classes in this package can read or write
 * them directly and bypass the accessors.
 */
public class SpMessage implements Serializable {
    String create_time; //创建时间
    String initlevel;   //初始化等级（最开始定的等级）
    String county_id;   //国家ID
    String user_curlevel;   //当前用户等级
    String user_targetlevel; //目标用户等级
    String user_id;     //用户ID
    String user_age;    //用户年龄
    String user_agent;
    String user_initlevel;  //用户初始等级，（最开始定的等级）
    String user_name;   //用户姓名
    String user_nickname;   //用户昵称
    String user_passwd; //用户密码
    String lang;        //语言编码
    String user_sex;    //用户性别
    String user_img;    //用户头像地址

    /**
     * The fixed serialVersionUID of 1 lets stored copies load after compatible changes; changing
     * this number makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The field and accessor say county_id, while UpdataPersonInfoBean and UserPortrayal use
     * country_id, so values do not carry over between these types by name.
     */
    public String getCounty_id() {
        return county_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getInitlevel() {
        return initlevel;
    }

    public String getLang() {
        return lang;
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

    public String getUser_id() {
        return user_id;
    }

    /**
     * The image field is user_img here but user_image in the other profile beans.
     */
    public String getUser_img() {
        return user_img;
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

    public String getUser_sex() {
        return user_sex;
    }

    public String getUser_targetlevel() {
        return user_targetlevel;
    }

    /**
     * Setters store the reference as given with no validation; a null is accepted and later
     * returned unchanged by the matching getter.
     */
    public void setCounty_id(String county_id) {
        this.county_id = county_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setInitlevel(String initlevel) {
        this.initlevel = initlevel;
    }

    public void setLang(String lang) {
        this.lang = lang;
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

    public void setUser_img(String user_img) {
        this.user_img = user_img;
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

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public void setUser_targetlevel(String user_targetlevel) {
        this.user_targetlevel = user_targetlevel;
    }
}
