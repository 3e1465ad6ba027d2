package com.veltavel.chinlab.bean;

/**
 * Reply of register_getToken.php. data is the token itself, sent later as the Authorization
 * header.
 */
public class TokenBean extends HttpBaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
