/*
 * Wraps a StatisticsBean with user_id, local_time and two ints, is_local and up_state, so one
 * record travels with its surrounding values.
 */
package com.veltavel.chinlab.bean;

public class StatisticsFatherBean {

    private String user_id;
    private int is_local;
    private String local_time;
    private int up_state;
    private StatisticsBean statistics;

    public String getLocal_time() {
        return local_time;
    }

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Returns the stored int, not a boolean, and gives 0 until setIs_local runs; isUp_state does
     * the same for up_state.
     */
    public int isIs_local() {
        return is_local;
    }

    public int isUp_state() {
        return up_state;
    }

    public void setIs_local(int is_local) {
        this.is_local = is_local;
    }

    public void setLocal_time(String local_time) {
        this.local_time = local_time;
    }

    public void setStatistics(StatisticsBean statistics) {
        this.statistics = statistics;
    }

    public void setUp_state(int up_state) {
        this.up_state = up_state;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
