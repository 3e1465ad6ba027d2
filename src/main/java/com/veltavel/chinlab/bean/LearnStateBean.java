/*
 * Holds a nested list of LearnState values exactly as passed in, with no copy and no null check.
 */
package com.veltavel.chinlab.bean;

import java.util.List;

public class LearnStateBean {

    public LearnStateBean(List<List<LearnState>> lists) {
        this.lists = lists;
    }

    public List<List<LearnState>> getLists() {
        return lists;
    }

    public void setLists(List<List<LearnState>> lists) {
        this.lists = lists;
    }

    private List<List<LearnState>> lists;
}
