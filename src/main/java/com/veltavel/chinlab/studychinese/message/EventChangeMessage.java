package com.veltavel.chinlab.studychinese.message;

/**
 * Posted when the user's avatar or nickname has changed, so the screens that show them
 * reload. Receivers act only when state is true.
 */
public class EventChangeMessage {

    private boolean state;

    public EventChangeMessage(boolean state) {
        this.state = state;
    }

    public boolean isState() {
        return state;
    }
}
