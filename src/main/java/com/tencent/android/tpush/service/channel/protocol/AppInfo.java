/*
 * Packs four string identifiers for an app under JCE tags 0 to 3 and reads them back in the same
 * order. equals and hashCode delegate to fieldsEqual and keyHashCode. As a result, instances
 * compare by their fields but all share one hash code.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class AppInfo extends JceStruct implements Cloneable {

    private static final boolean __validate = true;
    public String packageName;
    public String appKey;
    public String deviceId;
    public String token;

    /**
     * All four strings start empty rather than null.
     */
    public AppInfo() {
        packageName = "";
        appKey = "";
        deviceId = "";
        token = "";
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(packageName, 0);
        _os.write(appKey, 1);
        _os.write(deviceId, 2);
        _os.write(token, 3);
    }

    /**
     * Every tag is optional, so a payload missing any of them still reads without failing.
     */
    public void readFrom(JceInputStream _is) {
        packageName = _is.readString(0, false);
        appKey = _is.readString(1, false);
        deviceId = _is.readString(2, false);
        token = _is.readString(3, false);
    }

    public int keyHashCode() {
        // No key fields are defined, so the error is only reported.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception _ex) {
            _ex.printStackTrace();
        }
        return 0;
    }

    /**
     * True only when all four strings match under JCE's equality. A null argument gives false.
     */
    public boolean fieldsEqual(Object _o) {
        if (_o == null) {
            return false;
        }
        AppInfo _o1 = (AppInfo) _o;
        return JceUtil.equals(packageName, _o1.packageName) && JceUtil.equals(appKey, _o1.appKey) && JceUtil.equals(deviceId, _o1.deviceId) && JceUtil.equals(token, _o1.token);
    }

    /** As fieldsEqual, so that the structs nesting this one compare it by its fields. */
    public boolean equals(Object _o) {
        return fieldsEqual(_o);
    }

    /** As keyHashCode, which agrees with equals. */
    public int hashCode() {
        return keyHashCode();
    }

    /**
     * Shallow copy whose strings are shared. A CloneNotSupportedException results in null because
     * __validate is true.
     */
    public Object copy() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            if (!__validate) {
                throw new AssertionError();
            }
        }
        return null;
    }
}
