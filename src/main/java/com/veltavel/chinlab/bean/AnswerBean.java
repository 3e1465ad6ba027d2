/*
 * Holds one answer's text plus four voice_ strings. It is Serializable so it can be stored or
 * passed whole, and MaterialAnswer keeps a list of these.
 */
package com.veltavel.chinlab.bean;

import java.io.Serializable;

public class AnswerBean implements Serializable {
    /**
     * Fixed serial version. Changing it makes instances serialized before the change fail to load.
     */
    private static final long serialVersionUID = 2031195699818358149L;

    private String topicAnswer;
    private String voice_json;
    private String voice_score;
    private String voice_text;
    private String voice_time;

    /**
     * Leaves every field null.
     */
    public AnswerBean() {
    }

    /**
     * Sets only the answer text. The four voice fields stay null until their setters run.
     */
    public AnswerBean(String topicAnswer) {
        this.topicAnswer = topicAnswer;
    }

    public String getTopicAnswer() {
        return topicAnswer;
    }

    public String getVoice_json() {
        return voice_json;
    }

    public String getVoice_score() {
        return voice_score;
    }

    public String getVoice_text() {
        return voice_text;
    }

    public String getVoice_time() {
        return voice_time;
    }

    public void setTopicAnswer(String topicAnswer) {
        this.topicAnswer = topicAnswer;
    }

    public void setVoice_json(String voice_json) {
        this.voice_json = voice_json;
    }

    public void setVoice_score(String voice_score) {
        this.voice_score = voice_score;
    }

    public void setVoice_text(String voice_text) {
        this.voice_text = voice_text;
    }

    public void setVoice_time(String voice_time) {
        this.voice_time = voice_time;
    }
}
