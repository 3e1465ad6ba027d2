/*
 * Holds a reply whose payload is a list of QuestionType entries, each pairing a name with a
 * feedback_cate string, beside message, nowtime and state.
 */
package com.veltavel.chinlab.bean;

import java.util.List;

public class QuestionTypeBean {

    private String message;
    private String nowtime;
    private String state;
    private List<QuestionType> data;

    /**
     * Returns the stored list itself, so changes made by a caller are shared; null until setData
     * runs.
     */
    public List<QuestionType> getData() {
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

    public void setData(List<QuestionType> data) {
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
     * Both values are strings with no checks, so duplicates or empty names pass through as given.
     */
    public static class QuestionType {

        private String feedback_cate;
        private String name;

        public String getFeedback_cate() {
            return feedback_cate;
        }

        public String getName() {
            return name;
        }

        public void setFeedback_cate(String feedback_cate) {
            this.feedback_cate = feedback_cate;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
