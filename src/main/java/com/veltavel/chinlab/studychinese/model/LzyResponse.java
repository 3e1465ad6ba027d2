/*
 * Generic reply envelope with public state, msg and message fields and a payload of type T.
 */
package com.veltavel.chinlab.studychinese.model;

import java.io.Serializable;

public class LzyResponse<T> implements Serializable{

    private static final long serialVersionUID = 5213230387175987834L;

    public String state;

    public String msg;

    public T data;

    public String message;

}
