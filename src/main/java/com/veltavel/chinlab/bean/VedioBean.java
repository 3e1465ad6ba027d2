/*
 * Holds one video record as plain fields with getters and setters. A nested type carrying Chinese,
 * English and Korean strings is used for both the source-file and title fields. Both classes
 * implement Serializable, so a whole record, nested objects included, can be written with Java
 * object serialization. The nested class must stay Serializable, or writing a record whose
 * src_file or v_title is non-null fails with NotSerializableException.
 */
package com.veltavel.chinlab.bean;

import java.io.Serializable;

public class VedioBean implements Serializable {
    /**
     * Changing this value makes records serialized earlier fail to deserialize with
     * InvalidClassException, and renaming or retyping fields also affects streams written before.
     */
    private static final long serialVersionUID = 8110195052978551876L;

    /**
     * The int fields here default to 0 when never set, so a stored 0 cannot be told apart from a
     * value that was never assigned.
     */
    private int create_time;
    private String image_name;
    private int is_read;
    private String level;
    private int play_time;
    private SrcFileBean src_file;
    private int time_node;
    private int totalCount;
    private String user_id;
    private String v_id;
    private String v_name;
    /**
     * Same type as src_file, so a title carries three language strings rather than a single
     * string.
     */
    private SrcFileBean v_title;
    private String video_stars;

    public int getCreate_time() {
        return create_time;
    }

    public String getImage_name() {
        return image_name;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getLevel() {
        return level;
    }

    public int getPlay_time() {
        return play_time;
    }

    public SrcFileBean getSrc_file() {
        return src_file;
    }

    public int getTime_node() {
        return time_node;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getV_id() {
        return v_id;
    }

    public String getV_name() {
        return v_name;
    }

    public SrcFileBean getV_title() {
        return v_title;
    }

    public String getVideo_stars() {
        return video_stars;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPlay_time(int play_time) {
        this.play_time = play_time;
    }

    public void setSrc_file(SrcFileBean src_file) {
        this.src_file = src_file;
    }

    public void setTime_node(int time_node) {
        this.time_node = time_node;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
    }

    public void setV_name(String v_name) {
        this.v_name = v_name;
    }

    public void setV_title(SrcFileBean v_title) {
        this.v_title = v_title;
    }

    public void setVideo_stars(String video_stars) {
        this.video_stars = video_stars;
    }

    /**
     * Declared static, so it holds no reference to an enclosing VedioBean and can be serialized on
     * its own.
     */
    public static class SrcFileBean implements Serializable {
        /**
         * This stream identifier is separate from the outer class's and must stay fixed for the
         * same reason.
         */
        private static final long serialVersionUID = -8159452617555852430L;

        private String chinese;
        private String english;
        private String korean;

        public String getChinese() {
            return chinese;
        }

        public String getEnglish() {
            return english;
        }

        public String getKorean() {
            return korean;
        }

        public void setChinese(String chinese) {
            this.chinese = chinese;
        }

        public void setEnglish(String english) {
            this.english = english;
        }

        public void setKorean(String korean) {
            this.korean = korean;
        }
    }
}
