/*
 * Carries one profile of six strings and one boolean through plain getters and setters that do no
 * checks.
 */
package com.veltavel.chinlab.bean;

public class AnonymityBean {

    /**
     * Field names start with a capital while the setter parameters are lowercase, so the setters
     * assign without this.
     */
    private String Avatars;
    private String Email;
    /**
     * Defaults to false when never set, and its getter is isEnabled rather than getEnabled.
     */
    private boolean Enabled;
    private String Enddate;
    private String Nickname;
    /**
     * Kept in memory as a plain string and returned unchanged by getPassword.
     */
    private String Password;
    private String Uid;

    public String getAvatars() {
        return Avatars;
    }

    public String getEmail() {
        return Email;
    }

    public String getEnddate() {
        return Enddate;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getPassword() {
        return Password;
    }

    public String getUid() {
        return Uid;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setAvatars(String avatars) {
        Avatars = avatars;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setEnabled(boolean enabled) {
        Enabled = enabled;
    }

    public void setEnddate(String enddate) {
        Enddate = enddate;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setUid(String uid) {
        Uid = uid;
    }
}
