/*
 * Pairs a rate, kept as a string, with a LearnStateBean; both stay null until their setters run.
 */
package com.veltavel.chinlab.bean;

public class ProgressDataBean {
    private String rate;
    private LearnStateBean data;

    public LearnStateBean getData() {
        return data;
    }

    public String getRate() {
        return rate;
    }

    public void setData(LearnStateBean data) {
        this.data = data;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
