package com.veltavel.chinlab.studychinese.message;

/**
 * Posted by a question view once its audio has played in a test, so the screen starts its
 * countdown. Receivers act only when state is true.
 */
public class EventTimeStartMessage {

    private boolean state;

    public EventTimeStartMessage(boolean state) {
        this.state = state;
    }

    public boolean isState() {
        return state;
    }
}
