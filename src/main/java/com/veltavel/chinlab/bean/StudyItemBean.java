/*
 * Holds one study-plan entry: plan_id, plan_name, stars, stage_rate, count and rate as strings,
 * plus a boxed Integer userIdentification. StudyPlanListBean keeps a list of these as its payload.
 */
package com.veltavel.chinlab.bean;

public class StudyItemBean {
    private String stars;
    private String plan_name;
    private String stage_rate;
    /**
     * A string, so "10" sorts before "9" if entries are ordered by count without parsing.
     */
    private String count;
    private String plan_id;
    private String rate;
    /**
     * Boxed, so it is null until set; assigning getUserIdentification() to an int while it is null
     * throws a NullPointerException during unboxing.
     */
    private Integer userIdentification;

    public String getCount() {
        return count;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public String getRate() {
        return rate;
    }

    public String getStage_rate() {
        return stage_rate;
    }

    public String getStars() {
        return stars;
    }

    public Integer getUserIdentification() {
        return userIdentification;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setStage_rate(String stage_rate) {
        this.stage_rate = stage_rate;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setUserIdentification(Integer userIdentification) {
        this.userIdentification = userIdentification;
    }
}
