/*
 * Holds a stage-report reply: message, nowtime and state beside a DataBean that carries an overall
 * rate, a score and a SkillBean with the four per-skill values.
 */
package com.veltavel.chinlab.bean;

public class StageReportBean {

    private DataBean data;
    private String message;
    private String nowtime;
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
     * rate and score are strings, so "85" and "85.0" differ under equals and must be parsed before
     * comparing. Unlike StudyPlanReportBean.DataBean, it has no per-stage RateBean breakdowns.
     */
    public static class DataBean {

        private String rate;
        private String score;
        private SkillBean skill;

        public String getRate() {
            return rate;
        }

        public String getScore() {
            return score;
        }

        public SkillBean getSkill() {
            return skill;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSkill(SkillBean skill) {
            this.skill = skill;
        }
    }
}
