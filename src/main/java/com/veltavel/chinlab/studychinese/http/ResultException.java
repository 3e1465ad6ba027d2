/*
 * Carries a server-reported state code and message as an IOException, so it travels the same error
 * path as network failures. getMessage is overridden to return the server's message rather than
 * one passed to the superclass.
 */
package com.veltavel.chinlab.studychinese.http;

import java.io.IOException;

public class ResultException extends IOException {

    private static final long serialVersionUID = 6893236369214483017L;
    private String state;
    private String message;

    public ResultException(String state, String message) {
        this.state = state;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getState() {
        return state;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(String state) {
        this.state = state;
    }
}
