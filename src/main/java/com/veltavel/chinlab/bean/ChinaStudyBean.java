/*
 * Groups a score and a total count, both kept as strings, with a list of ChinaStudyBeanItem
 * results. Nothing ties totalcount to the list's size, so the two can differ.
 */
package com.veltavel.chinlab.bean;

import java.util.List;

public class ChinaStudyBean {

    private String score;
    private String totalcount;
    private List<ChinaStudyBeanItem> data;

    public String getScore() {
        return score;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public List<ChinaStudyBeanItem> getData() {
        return data;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public void setData(List<ChinaStudyBeanItem> data) {
        this.data = data;
    }
}
