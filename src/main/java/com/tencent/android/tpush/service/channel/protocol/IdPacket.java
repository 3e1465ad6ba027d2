/*
 * Request struct for command 3, which is id 3. It holds one long message id at tag 0.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class IdPacket extends JceStruct implements Cloneable {

    private static final boolean __validate = true;
    public long msgId;

    public IdPacket() {
        msgId = 0L;
    }

    /**
     * Sets the default first, then stores the given id.
     */
    public IdPacket(long msgId) {
        this.msgId = 0L;
        this.msgId = msgId;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(msgId, 0);
    }

    /**
     * The tag is optional: if it is absent, msgId keeps its current value, which is 0 for a new
     * instance.
     */
    public void readFrom(JceInputStream _is) {
        msgId = _is.read(msgId, 0, false);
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
     * Equal when the ids match. A null argument gives false, and another type throws
     * ClassCastException.
     */
    public boolean fieldsEqual(Object _o) {
        if (_o == null) {
            return false;
        }
        IdPacket _o1 = (IdPacket) _o;
        return JceUtil.equals(msgId, _o1.msgId);
    }

    /**
     * Field copy via super.clone. A CloneNotSupportedException gives null, because __validate is
     * true.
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
