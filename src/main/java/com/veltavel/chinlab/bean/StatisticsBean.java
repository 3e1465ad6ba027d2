/*
 * Holds one statistics record as three strings, module_id, report_time and time_difference.
 * StatisticsFatherBean wraps it with user_id, local_time and two int values, and all three fields
 * stay null until set.
 */
package com.veltavel.chinlab.bean;

public class StatisticsBean {

    private String time_difference;
    private String report_time;
    private String module_id;

    public String getModule_id() {
        return module_id;
    }

    public String getReport_time() {
        return report_time;
    }

    public String getTime_difference() {
        return time_difference;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    public void setTime_difference(String time_difference) {
        this.time_difference = time_difference;
    }
}
