/*
 * Bundles two maps, a timestamp, a token and two lists as one JCE struct under tags 0 to 5, in
 * declaration order. The collections use raw types, so their element and entry types are whatever
 * readFrom decoded. All six tags are optional on read.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Map;

public final class BatchPacket extends JceStruct implements Cloneable {

    private static final boolean __validate = true;
    public Map attributes;
    public Map extras;
    public long timestamp;
    public String token;
    public ArrayList items;
    public ArrayList tags;

    /**
     * The maps and lists start as null rather than empty. The token starts empty and the timestamp
     * at 0.
     */
    public BatchPacket() {
        attributes = null;
        extras = null;
        timestamp = 0L;
        token = "";
        items = null;
        tags = null;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(attributes, 0);
        _os.write(extras, 1);
        _os.write(timestamp, 2);
        _os.write(token, 3);
        _os.write(items, 4);
        _os.write(tags, 5);
    }

    /**
     * Each collection read passes the current field as the template for its type. The result is
     * then cast to Map or ArrayList.
     */
    public void readFrom(JceInputStream _is) {
        attributes = (Map) _is.read(attributes, 0, false);
        extras = (Map) _is.read(extras, 1, false);
        // An absent tag 2 leaves the timestamp at its current value.
        timestamp = _is.read(timestamp, 2, false);
        token = _is.readString(3, false);
        items = (ArrayList) _is.read(items, 4, false);
        tags = (ArrayList) _is.read(tags, 5, false);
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
     * Delegates each field, collections included, to JceUtil.equals. A null argument gives false.
     */
    public boolean fieldsEqual(Object _o) {
        if (_o == null) {
            return false;
        }
        BatchPacket _o1 = (BatchPacket) _o;
        return JceUtil.equals(attributes, _o1.attributes) && JceUtil.equals(extras, _o1.extras) && JceUtil.equals(timestamp, _o1.timestamp) && JceUtil.equals(token, _o1.token) && JceUtil.equals(items, _o1.items) && JceUtil.equals(tags, _o1.tags);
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
     * Shallow copy: the maps and lists are the same objects as in the original, so changing them
     * through the copy also changes the original. With __validate true, failure returns null.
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
