/*
 * Carries an int error code and two bytes, a retry count and a priority, at JCE tags 0 to 2.
 * WrapperPacket nests it at its tag 0. equals and hashCode delegate to fieldsEqual and keyHashCode
 * so the wrapper can compare it by value.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VersionInfo extends JceStruct implements Cloneable {

    private static final boolean __validate = true;
    public int errorCode;
    public byte retryCount;
    public byte priority;

    public VersionInfo() {
        errorCode = 0;
        retryCount = 0;
        priority = 0;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(errorCode, 0);
        _os.write(retryCount, 1);
        _os.write(priority, 2);
    }

    /**
     * All three tags are optional, and each missing one keeps its field's current value, which is
     * 0 for a new instance.
     */
    public void readFrom(JceInputStream _is) {
        errorCode = _is.read(errorCode, 0, false);
        retryCount = _is.read(retryCount, 1, false);
        priority = _is.read(priority, 2, false);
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
     * True when the error code, retry count and priority all match. A null argument gives false.
     */
    public boolean fieldsEqual(Object _o) {
        if (_o == null) {
            return false;
        }
        VersionInfo _o1 = (VersionInfo) _o;
        return JceUtil.equals(errorCode, _o1.errorCode) && JceUtil.equals(retryCount, _o1.retryCount) && JceUtil.equals(priority, _o1.priority);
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
     * Field copy via super.clone of three primitives. Null is returned when cloning throws.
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
