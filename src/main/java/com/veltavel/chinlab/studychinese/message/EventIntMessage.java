package com.veltavel.chinlab.studychinese.message;

/**
 * Asks the plan screen to move its stage pager by position pages (negative moves back).
 */
public class EventIntMessage {

    private int position;

    public EventIntMessage(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
