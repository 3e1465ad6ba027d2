/*
 * Response struct for command 3, whose id is 128 | 3 = 131. It holds a long notification id at tag
 * 0 and string content at tag 1.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NotifyPacket extends JceStruct implements Cloneable {

    private static final boolean __validate = true;
    public long notifyId;
    public String content;

    public NotifyPacket() {
        notifyId = 0L;
        content = "";
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(notifyId, 0);
        _os.write(content, 1);
    }

    /**
     * Both tags are optional. A missing id tag keeps notifyId's current value, and a missing
     * content tag does not fail the read.
     */
    public void readFrom(JceInputStream _is) {
        notifyId = _is.read(notifyId, 0, false);
        content = _is.readString(1, false);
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
     * Compares both fields with JceUtil.equals. A null argument gives false.
     */
    public boolean fieldsEqual(Object _o) {
        if (_o == null) {
            return false;
        }
        NotifyPacket _o1 = (NotifyPacket) _o;
        return JceUtil.equals(notifyId, _o1.notifyId) && JceUtil.equals(content, _o1.content);
    }

    /**
     * Shallow copy with shared content string. Null is returned if cloning throws, because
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
