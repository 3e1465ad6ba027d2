/*
 * Holds three stage values as strings, stageone, stagetwo and stagethree;
 * StudyPlanReportBean.DataBean holds four of these, one for each of its skill rate fields.
 */
package com.veltavel.chinlab.bean;

public class RateBean {
    private String stageone;
    private String stagetwo;
    private String stagethree;

    public String getStageone() {
        return stageone;
    }

    public String getStagethree() {
        return stagethree;
    }

    public String getStagetwo() {
        return stagetwo;
    }

    public void setStageone(String stageone) {
        this.stageone = stageone;
    }

    public void setStagethree(String stagethree) {
        this.stagethree = stagethree;
    }

    public void setStagetwo(String stagetwo) {
        this.stagetwo = stagetwo;
    }
}
