/*
 * Holds a code/msg reply and converts it into an LzyResponse, mapping code to state and copying
 * msg unchanged.
 */
package com.veltavel.chinlab.studychinese.model;

import java.io.Serializable;

public class SimpleResponse implements Serializable {

    private static final long serialVersionUID = -1477609349345966116L;
    public String code;
    public String msg;

    /**
     * Each call builds a new LzyResponse, so edits to the result do not change this object's
     * fields.
     */
    public LzyResponse toLzyResponse() {
        LzyResponse response = new LzyResponse();
        response.state = code;
        response.msg = msg;
        return response;
    }
}
