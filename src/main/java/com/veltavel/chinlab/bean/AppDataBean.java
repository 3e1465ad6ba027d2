/*
 * Describes one learning item: its character, pinyin, phone and tone strings, audio and picture
 * file names, and numeric type, group, weight and id. It inherits a success flag and a message
 * from BaseBean. Unset strings read as the four-letter text "null" and unset ints read as -1,
 * never as Java null or 0, so callers test for those sentinels.
 */
package com.veltavel.chinlab.bean;

public class AppDataBean extends BaseBean {

    /**
     * The default is the string "null", not a null reference, so a check such as getAudioName() ==
     * null is false on a fresh instance. The same holds for every string field below.
     */
    private String audioName = "null";
    private String chinese = "null";
    /**
     * The -1 default marks an unset number. Any real value the caller stores replaces it with no
     * range check.
     */
    private int groupID = -1;
    private int id = -1;
    private String phone = "null";
    private String picName = "null";
    private String pinyin = "null";
    private String tone = "null";
    private int type = -1;
    private int weight = -1;

    public String getAudioName() {
        return audioName;
    }

    public String getChinese() {
        return chinese;
    }

    public int getGroupID() {
        return groupID;
    }

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicName() {
        return picName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getTone() {
        return tone;
    }

    public int getType() {
        return type;
    }

    public int getWeight() {
        return weight;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setTone(String tone) {
        this.tone = tone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
	public String toString() {
		// Prints all ten fields in a fixed order joined by " -- ". A fresh instance prints
		// "chinese: null -- pinyin: null ..." with -1 for each number.
		return "chinese: " + chinese + " -- pinyin: " + pinyin + " -- phone: " + phone + " -- tone: " + tone + " -- audioName: " +
				audioName + " -- picName: " + picName + " -- type: " + type + " -- groupID: " + groupID + " -- weight: " + weight + " -- id: " + id;
	}


}
