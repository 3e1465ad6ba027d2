/*
 * Wraps one learned string, set in the constructor and replaceable later; the field is declared
 * below the methods that use it.
 */
package com.veltavel.chinlab.bean;

public class LearnState {


    public LearnState(String learned) {
        this.learned = learned;
    }

    public String getLearned() {
        return learned;
    }

    public void setLearned(String learned) {
        this.learned = learned;
    }

    private String learned;


}
