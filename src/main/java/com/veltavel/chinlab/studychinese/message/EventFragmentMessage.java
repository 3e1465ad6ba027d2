package com.veltavel.chinlab.studychinese.message;

/**
 * Posted when a group's analysis has been reported as studied, so the plan screens reload
 * their stages. Receivers act only when state is true.
 */
public class EventFragmentMessage {

    private boolean state;

    public EventFragmentMessage(boolean state) {
        this.state = state;
    }

    public boolean isState() {
        return state;
    }
}
