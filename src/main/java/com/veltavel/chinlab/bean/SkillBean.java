/*
 * Holds four per-skill values as strings, listen, speck, read and write, with no parsing or range
 * checks; StageReportBean and StudyPlanReportBean each embed one as their skill field.
 */
package com.veltavel.chinlab.bean;

public class SkillBean {
    private String listen;
    private String speck;
    private String read;
    private String write;

    public String getListen() {
        return listen;
    }

    public String getRead() {
        return read;
    }

    public String getSpeck() {
        return speck;
    }

    public String getWrite() {
        return write;
    }

    public void setListen(String listen) {
        this.listen = listen;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setSpeck(String speck) {
        this.speck = speck;
    }

    public void setWrite(String write) {
        this.write = write;
    }
}
