/*
 * Holds one entry as four strings: name, link_url, lgmt_id and type. All are null until set, and
 * none is checked or parsed.
 */
package com.veltavel.chinlab.bean;

public class DownLoadBean {

    private String name;
    private String link_url;
    private String lgmt_id;
    private String type;

    public String getName() {
        return name;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getLgmt_id() {
        return lgmt_id;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setLgmt_id(String lgmt_id) {
        this.lgmt_id = lgmt_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
