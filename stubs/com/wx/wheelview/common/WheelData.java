/* Stand-in for WheelData (com.wx.wheelview.common, venshine/WheelView), which no registry serves: only what this app uses, written from its callers. */
package com.wx.wheelview.common;

/**
 * One wheel entry: a name and an id (the app keeps a drawable resource id in it).
 */
public class WheelData {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
