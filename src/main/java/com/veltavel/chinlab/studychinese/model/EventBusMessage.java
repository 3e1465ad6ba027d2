package com.veltavel.chinlab.studychinese.model;

/**
 * EventBus message from the WeChat callback activities: id 555 carries the auth code of a WeChat
 * login, id 666 the result of a WeChat payment.
 */
public class EventBusMessage {

    private int id;
    private Object msg;

    public EventBusMessage(int id, Object msg) {
        this.id = id;
        this.msg = msg;
    }

    public int getId() {
        return id;
    }

    public Object getMsg() {
        return msg;
    }
}
