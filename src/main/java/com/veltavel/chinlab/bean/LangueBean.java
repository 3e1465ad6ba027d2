package com.veltavel.chinlab.bean;

import java.io.Serializable;

/**
 * The interface language the user picked: 1 simplified Chinese, 2 English, 3 Korean. Stored
 * serialized through UserBean.putLanguage, so it must stay Serializable.
 */
public class LangueBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;

    public LangueBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
