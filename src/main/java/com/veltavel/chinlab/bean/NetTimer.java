package com.veltavel.chinlab.bean;

/**
 * Reply of date_time: a bare {"time": "<epoch seconds>"} with no state envelope.
 */
public class NetTimer {

    private String time;

    public String getTime() {
        return time;
    }
}
