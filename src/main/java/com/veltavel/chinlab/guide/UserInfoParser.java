/*
 * Turns a JSON user record into a UserInfo by copying named string values, through a single lazily
 * created parser instance. getString throws JSONException when a key is missing, so the record
 * must carry every key read here.
 */
package com.veltavel.chinlab.guide;

import com.veltavel.chinlab.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser {

    private static UserInfoParser instance;

    private UserInfoParser() {

    }

    public static UserInfoParser getInstance() {
        // Both the check and the creation run under the class lock, so concurrent first calls all
        // receive the same instance.
        synchronized (UserInfoParser.class) {
            if (instance == null) {
                instance = new UserInfoParser();
            }
            return instance;
        }
    }

    public UserInfo parseUserInfo(JSONObject data) throws JSONException {
        UserInfo userInfo = new UserInfo();
        userInfo.setPicture(data.getString("Picture"));
        userInfo.setName(data.getString("Name"));
        userInfo.setNickname(data.getString("Nickname"));
        userInfo.setEmail(data.getString("Email"));

        // The Email value is stored a second time, in nemail.
        userInfo.setNemail(data.getString("Email"));

        userInfo.setImage(data.getString("Avatars"));
        userInfo.setEndTime(data.getString("EndTime"));
        userInfo.setRole(data.getString("Role"));
        userInfo.setBalance(data.getString("Balance"));
        userInfo.setUid(data.getString("Uid"));

        // Avatars is copied again here, as it was into image above.
        userInfo.setAvatars(data.getString("Avatars"));

        userInfo.setEndDate(data.getString("Enddate"));
        return userInfo;
    }
}
