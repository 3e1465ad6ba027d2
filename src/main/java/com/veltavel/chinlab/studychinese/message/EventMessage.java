/*
 * Mutable message that bundles a MaterialAnswer with an int position, two boolean flags and an
 * lgmt_id string; the constructor sets every value, and each one has a setter.
 */
package com.veltavel.chinlab.studychinese.message;

import com.veltavel.chinlab.bean.MaterialAnswer;

public class EventMessage {
    private MaterialAnswer data;
    private boolean state;
    private boolean upload;
    private int position;
    private String lgmt_id;
    /**
     * Argument order is data, position, state, upload, lgmt_id, which differs from the field
     * order; swapping the two booleans still compiles, so check call sites.
     */
    public EventMessage(MaterialAnswer data, int position, boolean state, boolean upload, String lgmt_id) {
        this.data = data;
        this.state = state;
        this.upload = upload;
        this.position = position;
        this.lgmt_id = lgmt_id;
    }

    public MaterialAnswer getData() {
        return data;
    }

    public String getLgmt_id() {
        return lgmt_id;
    }

    public int getPosition() {
        return position;
    }

    public boolean isState() {
        return state;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setData(MaterialAnswer data) {
        this.data = data;
    }

    public void setLgmt_id(String lgmt_id) {
        this.lgmt_id = lgmt_id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
