package com.veltavel.chinlab.studychinese.message;

/**
 * Posted when pronunciation progress has been saved, so the lesson list reloads. Receivers
 * act only when state is true.
 */
public class EventRefreshMessage {

    private boolean state;

    public EventRefreshMessage(boolean state) {
        this.state = state;
    }

    public boolean isState() {
        return state;
    }
}
