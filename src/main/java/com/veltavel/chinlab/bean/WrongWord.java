/*
 * Pairs a word with a time string, which is stored as given and never parsed here, and can be
 * written with Java object serialization.
 */
package com.veltavel.chinlab.bean;

import java.io.Serializable;

/**
 * 错题本
 */

public class WrongWord implements Serializable {
    private static final long serialVersionUID = 5501555933030680349L;

    private String word;
    private String time;

    /**
     * Both values are required; no no-argument constructor is needed for Java serialization
     * because the superclass is Object.
     */
    public WrongWord(String word, String time) {
        this.word = word;
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public String getWord() {
        return word;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
