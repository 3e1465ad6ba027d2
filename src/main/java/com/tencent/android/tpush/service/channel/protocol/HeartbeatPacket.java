/*
 * Response struct for command 5, whose id is 128 | 5 = 133. It holds a single byte state at tag 0.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class HeartbeatPacket extends JceStruct implements Cloneable {

    private static final boolean __validate = true;
    public byte state;

    public HeartbeatPacket() {
        state = 0;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(state, 0);
    }

    public void readFrom(JceInputStream _is) {
        // The tag is required here, so an empty payload fails the read and decode throws a
        // CommandMappingException.
        state = _is.read(state, 0, true);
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
     * Equal when the state bytes match. A null argument gives false, and another type throws
     * ClassCastException.
     */
    public boolean fieldsEqual(Object _o) {
        if (_o == null) {
            return false;
        }
        HeartbeatPacket _o1 = (HeartbeatPacket) _o;
        return JceUtil.equals(state, _o1.state);
    }

    /**
     * Field copy via super.clone, or null when cloning throws, because __validate is true.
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
