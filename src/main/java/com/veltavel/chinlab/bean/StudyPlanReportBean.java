/*
 * Holds a study-plan report reply: message, nowtime and state beside a DataBean with an overall
 * rate and score, a SkillBean of per-skill values, and one RateBean per skill holding three stage
 * values.
 */
package com.veltavel.chinlab.bean;

public class StudyPlanReportBean {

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
     * Compared with StageReportBean.DataBean, it adds the four RateBean fields listenrate,
     * readrate, speckrate and writerate. Each is null when absent, so reaching a stage value such
     * as getListenrate().getStageone() means checking both the payload and that RateBean first.
     */
    public static class DataBean {

        private RateBean listenrate;
        /**
         * A string like the other figures; nothing in this class derives this overall rate from
         * the four RateBean values, so it is stored exactly as given.
         */
        private String rate;
        private RateBean readrate;
        private String score;
        private SkillBean skill;
        private RateBean speckrate;
        private RateBean writerate;

        public RateBean getListenrate() {
            return listenrate;
        }

        public String getRate() {
            return rate;
        }

        public RateBean getReadrate() {
            return readrate;
        }

        public String getScore() {
            return score;
        }

        public SkillBean getSkill() {
            return skill;
        }

        public RateBean getSpeckrate() {
            return speckrate;
        }

        public RateBean getWriterate() {
            return writerate;
        }

        public void setListenrate(RateBean listenrate) {
            this.listenrate = listenrate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setReadrate(RateBean readrate) {
            this.readrate = readrate;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSkill(SkillBean skill) {
            this.skill = skill;
        }

        public void setSpeckrate(RateBean speckrate) {
            this.speckrate = speckrate;
        }

        public void setWriterate(RateBean writerate) {
            this.writerate = writerate;
        }

    }
}
